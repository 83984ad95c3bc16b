/*
 * Shows the details of one booked lesson and lets the student act on it. initView reads the
 * booking ids, background colour and picture from the launching intent. initData then calls
 * getData, whose callback fills the text views and configures the main button. Online lessons
 * (course type 3) go to setDataTextOnline. Other lessons show a card-swipe button only for fee
 * type 100. The top-right menu reaches customer service by chat or phone, and depending on the
 * class status it offers a test sheet or cancellation. mClassDetailBean stays null until the first
 * successful fetch, and the EventBus registration lasts from initView to onDestroy.
 */
package com.dalnelix.student.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ScreenUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.bean.ReplayNewsBean;
import com.dalnelix.student.factory.ClassDetailsFactory;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.CancleClassBeanRequest;
import com.dalnelix.student.network.model.ClassDetailBean;
import com.dalnelix.student.network.model.ClassDetailBeanRequest;
import com.dalnelix.student.network.model.CustomerNumberBean;
import com.dalnelix.student.network.model.CustomerNumberBeanRequest;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.present.ChatHelper;
import com.dalnelix.student.utils.ActivityManagerUtils;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.OkGoUtil;
import com.dalnelix.student.utils.StringUtils;
import com.dalnelix.student.view.VoiceView;
import com.dalnelix.student.view.XTextView;
import com.michael.easydialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class ClassDetailNewActivity extends BaseActivity {

    /**
     * Background picture, loaded from the picUrl intent extra in initView.
     */
    @BindView(R.id.iv_bg)
    SimpleDraweeView mIvBg;
    /**
     * Shows the course type text passed in the classCourseTypeText extra.
     */
    @BindView(R.id.TypeText)
    TextView mTypeText;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    /**
     * Class status text. Besides getting its text in getData, it is moved by startDismissAnim and
     * startShowAnim.
     */
    @BindView(R.id.tv_class_status)
    TextView tvClassStatus;
    /**
     * Teaching-plan entry. getData shows it only under several conditions, setDataTextOnline may
     * override its visibility, and onClick opens a plan screen from it.
     */
    @BindView(R.id.tv_class_status1)
    TextView mTvClassstatus1;
    @BindView(R.id.tv_class_pay)
    TextView tvClassPay;
    @BindView(R.id.tv_class_time)
    TextView tvClassTime;
    @BindView(R.id.tv_class_teacher)
    TextView tvClassTeacher;
    @BindView(R.id.tv_class_location)
    TextView tvClassLocation;
    /**
     * Swipe-state label whose text is set from mClassStatus each time the menu popup is wired in
     * onShowUiShow.
     */
    @BindView(R.id.tv_sk)
    TextView mTv_sk;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    /**
     * Loading overlay shown while the customer-service contact request runs, and hidden again on
     * both success and error.
     */
    @BindView(R.id.layout_ll_loading_no_text)
    LinearLayout mLayoutLlLoadingNoText;
    /**
     * Main action button. Its text, colour, enabled state and click listener are all rebuilt on
     * every getData success.
     */
    @BindView(R.id.button)
    XTextView mButton;
    /**
     * Container of the action button. It is hidden entirely for offline lessons whose fee type is
     * not 100.
     */
    @BindView(R.id.button_layout)
    LinearLayout button_layout;
    @BindView(R.id.button_vov)
    VoiceView mButton_vov;
    /**
     * Video icon, made visible only for the replay state in setDataTextOnline.
     */
    @BindView(R.id.button_iv)
    ImageView mButton_iv;

    /**
     * Null until getData succeeds for the first time; the popup, plan, test-sheet and cancel
     * handlers all read from it.
     */
    private ClassDetailBean mClassDetailBean;
    /**
     * Recreated on each menu click; the item listeners in onShowUiShow dismiss whichever instance
     * is current.
     */
    private PopupWindow mCustomPopup;
    private int mFlag = 0;
    private String mTeacherId;
    /**
     * Falls back to -1 when the extra is missing. It is sent both in the detail request and in the
     * cancel request.
     */
    private int mBookingDetailId = -1;
    private String mClassStatusText = "";
    private boolean isFirst = true;
    /**
     * Copied from the fetched bean; selects how onShowUiShow fills the popup's third item and the
     * swipe label.
     */
    private int mClassStatus;


    /**
     * Booking id from the intent (-1 if absent). It is used for live room entry and replay lookup,
     * and is passed on to LearningActivity.
     */
    private int mBookingId;


    /**
     * Must hold a string that Color.parseColor accepts, such as "#RRGGBB", because initView parses
     * it without a guard.
     */
    private String bgColor;
    private String picUrl;
    private String mClassCourseTypeText;
    private FragmentManager fragmentManager;
    /**
     * Teacher id from the intent (-1 if absent), forwarded as a string to LearningActivity.
     */
    private int mtTeacherId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail_new;
    }

    /**
     * Runs before initData, so the booking ids and styling extras are in place before getData
     * builds its request.
     */
    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; toScan receives events only between the two.
        EventBus.getDefault().register(this);
        initToolBar("");
        rlToolbar.setBackgroundColor(getResources().getColor(R.color.base_transparent));
        lineHor.setVisibility(View.GONE);
        int padding = ScreenUtils.dip2px(this, 16);
        ivBack.setPadding(padding, padding, padding, padding);
        ivBack.setImageURI("res:///2131624038");
        ivRight.setImageURI("res:///2131624044");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
        // Kept unclickable until details load; the getData callback enables it on success and
        // disables it again on error.
        ivRight.setClickable(false);

        setStatusBarBgFull();
        mTvClassstatus1.setOnClickListener(this);

        // Expects the launching intent to carry extras. Each int id defaults to -1 and each string
        // to null when its key is absent.
        Bundle bundle = getIntent().getExtras();
        mBookingDetailId = bundle.getInt("bookingDetailId", -1);
        mBookingId = bundle.getInt("bookingId", -1);
        mtTeacherId =  bundle.getInt("teacherId", -1);
        picUrl = bundle.getString("picUrl");
        bgColor = bundle.getString("bgColor");
        mClassCourseTypeText = bundle.getString("classCourseTypeText");
        mTypeText.setText(mClassCourseTypeText);
        // Throws if bgColor is missing or malformed, so callers must always pass a parseable
        // colour.
        mRlRoot.setBackgroundColor(Color.parseColor(bgColor));
        mIvBg.setImageURI(picUrl);
        fragmentManager = getSupportFragmentManager();
    }




    /**
     * Loading starts here; the same getData is called again after a successful swipe to refresh
     * the screen.
     */
    @Override
    protected void initData() {

        getData();

    }

    /**
     * Requests the booking detail by mBookingDetailId. On success it fills the static texts,
     * decides the teaching-plan entry, then configures the action button for either an online or
     * an offline lesson.
     */
    private void getData() {
        // The timestamp is milliseconds multiplied by 1000 and sent as text, so 1500000000000 ms
        // becomes "1500000000000000".
        ClassDetailBeanRequest request = new ClassDetailBeanRequest(mBookingDetailId, System.currentTimeMillis() * 1000 + "");
        mNetManager.getData(ServerApi.Api.GET_BOOKING_DETAIL_BY_ID, request, new JsonCallback<ClassDetailBean>(ClassDetailBean.class) {
            @Override
            public void onSuccess(final ClassDetailBean classDetailBean, Call call, Response response) {

                // Enabling the menu here means its popup can rely on mClassDetailBean being set.
                ivRight.setClickable(true);
                mClassDetailBean = classDetailBean;
                mTvClassName.setText(classDetailBean.getCourseName());
                Log.e("-----classDetailBean--",classDetailBean.getCourseName());
                tvClassStatus.setText(classDetailBean.getClassStatusText());
                mClassStatus = classDetailBean.getClassStatus();
                tvClassPay.setText(mClassDetailBean.getFeeText());
                tvClassTime.setText(mClassDetailBean.getCourseTimeText());
                tvClassTeacher.setText(mClassDetailBean.getTeacherName());
                tvClassLocation.setText(mClassDetailBean.getClassRoom());
                    // The plan entry needs all of these: swiping done (1), plan visibility "1",
                    // and an upload flag that is present and non-zero. The null check comes before
                    // the comparison so a missing upload flag is never unboxed. Its label is the
                    // confirm text when isAppraise is 0, otherwise the view text.
                    if (mClassDetailBean.getIsSwiping() ==1&&classDetailBean.getTeachingPlanVisible()!=null&&classDetailBean.getTeachingPlanVisible().equals("1")&&classDetailBean.getIsUpLoadPlan() != null && classDetailBean.getIsUpLoadPlan() != 0) {
                        mTvClassstatus1.setVisibility(View.VISIBLE);
                        mTvClassstatus1.setText(classDetailBean.getIsAppraise()==0?"确认教学计划":"查看教学计划");
                        mTvClassstatus1.setEnabled(true);
                    } else {
                        mTvClassstatus1.setVisibility(View.GONE);
                    }
                // Course type 3 hands the whole button setup to setDataTextOnline; every other
                // type uses the card-swipe logic below.
                if (mClassDetailBean.getClassCourseType()==3){
                    setDataTextOnline(mClassDetailBean);
                }else {
                    mButton_vov.setVisibility(View.GONE);
                    // Only fee type 100 gets a swipe button; any other fee type hides the whole
                    // button row.
                    if (mClassDetailBean.getFeeType() == 100) {
                        switch (mClassDetailBean.getIsSwiping()) {
                            // -1 and 0 are both treated as not swiped yet, so both get the enabled
                            // swipe button.
                            case -1:
                            case 0:
                                mButton.setText("刷卡");
                                mButton.setBackgroundResource(R.drawable.shape_pay_button_bg);
                                mButton.setTextColor(Color.parseColor("#000000"));
                                mButton.setEnabled(true);
                                mButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Asks for confirmation first; only the positive choice
                                        // sends the swipe request.
                                        showDialog(false, "是否确认刷卡", "确认", "取消", new CommonDialog.OnClickBottomListener() {
                                            @Override
                                            public void onPositiveClick(String message) {
                                                // Sends the booking detail id together with the
                                                // bean's encrypted school value. On success getData
                                                // runs again, so a server state of 1 redraws the
                                                // button as the disabled swiped state.
                                                OkGoUtil.getInstance().oldGET("/api/mofifybookingatschool/mofifyBookingAtSchool.do").addStudentId()
                                                        .params("bookingDetailId", String.valueOf(mClassDetailBean.getBookingDetailId()))
                                                        .params("scanning", classDetailBean.getEncryptSchool()).request(true, new RequestCallback() {
                                                    @Override
                                                    public void success(String json) {
                                                        getData();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onNegtiveClick() {

                                            }


                                        });
                                    }
                                });
                                break;

                            // Already swiped: the button keeps its label but is disabled, so no
                            // further request can be sent.
                            case 1:
                                mButton.setText("已刷卡");
                                mButton.setBackgroundResource(R.drawable.shape_pay_button_bg6);
                                mButton.setEnabled(false);

                                break;
                            default:
                                break;
                        }
                    } else {
                        button_layout.setVisibility(View.GONE);
                    }

                }
                }

            // On failure the menu stays disabled and the server message is shown as a toast.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ivRight.setClickable(false);
                super.onErrors(erroCode, erroMessage);
                ToastUtils.showToast(ClassDetailNewActivity.this, erroMessage);
            }
        });
    }

    /**
     * Delivered on the main thread because it starts view animations; only the tag below triggers
     * anything, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toScan(MessageEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "ClassDetialsFragment_toScan":

                // Slides the menu icon up 50 dp and the status text down 30 dp over 300 ms.
                startDismissAnim();
                break;
        }
    }

    /**
     * Handles the back icon, the menu icon and the teaching-plan entry; all other ids fall through
     * without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_right:
                // A fresh popup and view are inflated on every click, so the item listeners must
                // be attached again each time.
                View popupView = LayoutInflater.from(ClassDetailNewActivity.this).inflate(R.layout.popup_custom, null);
                mCustomPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup is anchored below the menu icon and shifted left by 60 dp converted to
                // pixels, so it does not run off the right edge.
                int offset = StringUtils.dip2px(this, 60);
                mCustomPopup.setFocusable(true);
                // From API 23 the popup gets an elevation shadow. Below that a transparent
                // background is set, which older PopupWindow versions need before outside touches
                // dismiss it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mCustomPopup.setElevation(20);
                } else {
                    mCustomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                mCustomPopup.setOutsideTouchable(true);
                mCustomPopup.showAsDropDown(ivRight, -offset, 0);
                // Item listeners and the status-dependent third item are wired only once details
                // exist; otherwise the popup shows its layout defaults.
                if (mClassDetailBean != null) {
                    onShowUiShow(popupView);
                }
                break;
            // Opens the uploaded plan page when the bean has a plan URL; otherwise opens
            // LearningActivity with the three ids as strings. The entry is only visible after a
            // successful load, so the bean is set here.
            case R.id.tv_class_status1: {
                if (!TextUtils.isEmpty(mClassDetailBean.getBookingPlanUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("avatar_img_url", mClassDetailBean.getBookingPlanUrl());
                    startActivity(TeachPlanActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bookingId", String.valueOf(mBookingId));
                    bundle.putString("mBookingDetailId", String.valueOf(mBookingDetailId));
                    bundle.putString("teacherId", String.valueOf(mtTeacherId));
                    startActivity(LearningActivity.class, bundle);
                }
            }
            break;
        }
    }

    /**
     * Plays when the scan event arrives. Both views move at the same time over 300 ms.
     */
    private void startDismissAnim() {
        ObjectAnimator translationRight = ObjectAnimator.ofFloat(ivRight, "translationY", 0, -ScreenUtils.dip2px(ClassDetailNewActivity.this, 50));
        translationRight.setDuration(300);
        translationRight.start();

        ObjectAnimator translationTvStatus = ObjectAnimator.ofFloat(tvClassStatus, "translationY", 0, ScreenUtils.dip2px(ClassDetailNewActivity.this, 30));
        translationTvStatus.setDuration(300);
        translationTvStatus.start();
    }


    /**
     * Counterpart of startDismissAnim, using a longer 600 ms duration. Because it begins from the
     * live translation, it also works if called while the dismiss animation is still running.
     */
    private void startShowAnim() {
        // Starts from the view's current translation and returns it to 0 over 600 ms.
        ObjectAnimator translationRight = ObjectAnimator.ofFloat(ivRight, "translationY", ivRight.getTranslationY(), 0);
        translationRight.setDuration(600);
        translationRight.start();

        ObjectAnimator translationTvStatus = ObjectAnimator.ofFloat(tvClassStatus, "translationY", tvClassStatus.getTranslationY(), 0);
        translationTvStatus.setDuration(600);
        translationTvStatus.start();
    }


    /**
     * Undoes initView's EventBus registration and clears the ClassDetailsFactory state tied to
     * this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClassDetailsFactory.remove();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the menu items. Items 1 and 2 both close the popup, show the loading overlay and fetch
     * the service contact, differing only in the mode string. Item 3 and the swipe label are then
     * set from mClassStatus.
     */
    public void onShowUiShow(final View popupView) {
        popupView.findViewById(R.id.tv_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopup.dismiss();
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                // The mode string "chat" or "phone" is compared again in getTelephoneNumbers to
                // choose the action.
                getTelephoneNumbers("chat");
            }
        });

        popupView.findViewById(R.id.tv_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopup.dismiss();
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                getTelephoneNumbers("phone");
            }
        });

        TextView tvItem3 = (TextView) popupView.findViewById(R.id.tv_item_3);
        final View view3 = popupView.findViewById(R.id.view3);
        // Status values map as follows. -100, 100 and 200 only clear the swipe label. 300 marks it
        // swiped and adjusts item 3 by fee type. 400 marks it not swiped. 0 offers cancellation.
        // Any other value hides item 3 and its divider.
        switch (mClassStatus) {
            case -100:
            case 100:
                mTv_sk.setText("");
                break;
            case 200:
                mTv_sk.setText("");
                break;
            case 300:

                // Fee type 100 hides the third item. Fee type 99999 turns it into a test-sheet
                // link. Any other fee type leaves item 3 as the layout defines it.
                if (100 == mClassDetailBean.getFeeType()) {
                    tvItem3.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                } else if (99999 == mClassDetailBean.getFeeType()) {
                    tvItem3.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    tvItem3.setText("测试单");
                    tvItem3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle bundle = new Bundle();
                            bundle.putString("title", "测试单");
                            // The test sheet opens in WebViewActivity using the URL carried by the
                            // loaded bean.
                            bundle.putString("url", mClassDetailBean.getTestUrl());
                            startActivity(WebViewActivity.class, bundle);
                        }
                    });
                }

                mTv_sk.setText("已刷卡");
                break;
            case 400:
                mTv_sk.setText("未刷卡");
                break;
            // Status 0 is the only case that offers cancellation, drawn in yellow, and it goes
            // through a confirmation dialog first.
            case 0:
                tvItem3.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                tvItem3.setText("取消课程");
                tvItem3.setTextColor(getResources().getColor(R.color.base_yellow));
                tvItem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消课程
                        cancelClassDialog();
                    }
                });

                mTv_sk.setText("");
                break;
            default:
                tvItem3.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                break;
        }


    }


    /**
     * 获取客服电话
     **/
    private void getTelephoneNumbers(String s) {
        // Sends the logged-in user id, or 0 when ServerApi.USER_ID is empty. A non-numeric id
        // would make Integer.valueOf throw NumberFormatException.
        CustomerNumberBeanRequest request = new CustomerNumberBeanRequest(TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID),
                System.currentTimeMillis() * 1000 + "");
        mNetManager.getData(ServerApi.Api.GET_BOOKINGCONS_PHONE, request, new JsonCallback<CustomerNumberBean>(CustomerNumberBean.class) {
            @Override
            public void onSuccess(CustomerNumberBean customerNumberBean, Call call, Response response) {
                final String phoneNumber = customerNumberBean.getCourseorMobile();
                final String WorkTimeTitle = customerNumberBean.getWorkTimeTitle();
                final String WorkTimeDesc = customerNumberBean.getWorkTimeDesc();
                final String rongyunId = customerNumberBean.getRongYunId();
                final String name = customerNumberBean.getCourseorName();
                int isWorkTime = customerNumberBean.getIsWorkTime();
                // An isWorkTime of 0 acts immediately, by private chat or by dialling. Any other
                // value shows the service-hours dialog instead.
                if (0 == isWorkTime) { // 上班时间
                    if ("chat".equals(s)) {
                        ChatHelper.getInstance().startPrivateChat(ClassDetailNewActivity.this, rongyunId, name);
                    } else if ("phone".equals(s)) {
                        startCall(phoneNumber);
                    }
                } else { //其他时间
                    noServiceDialog(s, WorkTimeTitle, WorkTimeDesc, phoneNumber, rongyunId, name);
                }
                // The overlay is hidden after either branch has been started, and the error
                // callback also hides it.
                mLayoutLlLoadingNoText.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("=getTelephoneNumbers==erro===" + erroMessage);
                ToastUtils.showToast(ClassDetailNewActivity.this, erroMessage);
                mLayoutLlLoadingNoText.setVisibility(View.GONE);
            }
        });
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call and no call permission is required.
     */
    private void startCall(String phoneNumber) {
        //跳转拨号界面
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        //注意这里的Uri对象中包含的电话号码的格式为：tel:"+要拨打的电话号码。
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }


    /**
     * Shows the service-hours title and description returned with the contact info. The dialog
     * closes from its cancel button or by tapping the root area.
     */
    private void noServiceDialog(String s, final String workTimeTitle, final String workTimeDesc, final String phoneNumber, final String rongyunId, final String name) {
        //加载自定义的dialog布局 no_customer_service.xml
        View view = getLayoutInflater().inflate(R.layout.no_customer_service, null);

        // Fades in over 700 ms with a slight overshoot in scale, and fades out over 400 ms.
        // Tapping outside or pressing back also dismisses it.
        final EasyDialog show = new EasyDialog(this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();

        TextView mWorkTimeTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView mWorkTimeDesc = (TextView) view.findViewById(R.id.tv_work_time);
        mWorkTimeTitle.setText(workTimeTitle);
        mWorkTimeDesc.setText(workTimeDesc);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        // Tapping anywhere on the dialog's root layout closes it, matching the outside-touch
        // setting.
        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

    }


    //取消课程的dialog
    private void cancelClassDialog() {
        //加载自定义的dialog布局 custom_dialog.xml
        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        // Reuses the shared custom_dialog layout: the cancel section is switched on and the
        // teacher-comment section is hidden, with the same animation setup as the service-hours
        // dialog.
        final EasyDialog show = new EasyDialog(this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();

        //内容标题 和 提示语
        LinearLayout mLlCancle = (LinearLayout) view.findViewById(R.id.ll_cancle_view);
        TextView mCancleHint = (TextView) view.findViewById(R.id.tv_cancle_hint);
        mLlCancle.setVisibility(View.VISIBLE);
        TextView mCancleTitle = (TextView) view.findViewById(R.id.tv_cancle_class);
        mCancleTitle.setText("确认取消课程吗？");
        // The warning text comes from the loaded bean, which is set because the cancel item only
        // exists after details load.
        mCancleHint.setText(mClassDetailBean.getCancelBookingPrompt());


        //评论老师
        final LinearLayout mLlComment = (LinearLayout) view.findViewById(R.id.ll_comment_teacher);
        // INVISIBLE rather than GONE keeps the comment section's space, so the dialog keeps the
        // layout's size.
        mLlComment.setVisibility(View.INVISIBLE);

        Button mBtnOk = (Button) view.findViewById(R.id.btn_comment);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnOk.setText("确定");
        mBtnCancel.setText("取消");
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is sent, so a second tap cannot reach
                // the confirm button again.
                show.dismiss();
                cancelClass();
            }
        });

        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

    }

    /**
     * 取消课程
     */
    private void cancelClass() {
        // Sends the booking detail id, the scaled timestamp and the user id (0 when empty). The
        // outcome is handled in onMessage, not onSuccess.
        CancleClassBeanRequest cancle = new CancleClassBeanRequest(mBookingDetailId, System.currentTimeMillis() * 1000 + "",
                TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID));
        mNetManager.getData(ServerApi.Api.CANCEL_BOOKING_DETAIL, cancle, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object s, Call call, Response response) {
                // Only logs; closing the screen and notifying others is driven by the message code
                // below.
                LogUtils.d("---cancelClass---onSuccess------");
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                // A code of "0" counts as cancelled. Other screens get the tagged event with
                // payload "1", and this activity is then finished.
                if ("0".equals(erroCode)) {
                    EventBus.getDefault().post(new MessageEvent("ClassDetailActivity_cancelClass", "1"));
                    ActivityManagerUtils.getInstance().killActivity(ClassDetailNewActivity.this);
                }
                // Uses the application context because this activity may already have been
                // finished just above; the toast is shown whatever the code.
                ToastUtils.showToast(StudentApp.getContext(), erroMessage);
            }

        });

    }


    /**
     * 友盟统计页面的展示
     */
    @Override
    public void onResume() {
        // Umeng page statistics need the onResume/onPause calls to be paired so each visit's
        // duration is counted.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Chooses the action button by the server's live-state text. A text that matches no case
     * leaves the button as the layout defines it. Replay, not-started and replay-generating states
     * also overwrite the plan entry's visibility: shown for fee type 100, hidden otherwise.
     */
    private void setDataTextOnline(final ClassDetailBean bean) {
        switch ((bean.getLiveClassStateText())) {
            // Replay: the video icon is loaded with Glide, and a click looks up playback info
            // before opening the player.
            case "看回放":
                mTvClassstatus1.setVisibility(bean.getFeeType() == 100 ? View.VISIBLE : View.GONE);
                mButton.setText(bean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadow));

                mButton_vov.setVisibility(View.GONE);
                mButton_iv.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.video).into(mButton_iv);

                mButton.setEnabled(true);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title joins course name and site with a hyphen, so "Math" and "Room
                        // 2" give "Math-Room 2".
                        String name = bean.getCourseName() + "-" + bean.getSite();
                        getReplayNews(String.valueOf(mBookingId), name);

                    }
                });
                break;
            // Live now: uses the shorter shadow background and enters the live room when clicked.
            case "直播中":
                mButton.setText(bean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadowshort));
                mButton_vov.setVisibility(View.GONE);

                mButton.setEnabled(true);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.isEnabled();
                        String name = bean.getCourseName() + "-" + bean.getSite();
                        enterRoom(String.valueOf(mBookingId), name);

                    }
                });
                break;
            // Same room entry as the live case, but with the regular shadow background.
            case "进入教室":
                mButton.setText(bean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadow));
                mButton_vov.setVisibility(View.GONE);


                mButton.setEnabled(true);

                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.isEnabled();
                        String name = bean.getCourseName() + "-" + bean.getSite();
                        enterRoom(String.valueOf(mBookingId), name);

                    }
                });

                break;
            // Not started: the button shows the state but is disabled.
            case "直播未开始":
                mButton.setText(bean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadow));
                mButton_vov.setVisibility(View.GONE);
                mButton.setEnabled(false);
                mTvClassstatus1.setVisibility(bean.getFeeType() == 100 ? View.VISIBLE : View.GONE);
                break;
            // Replay still being generated: the button is disabled until a later load reports the
            // replay state.
            case "回放生成中":
                mTvClassstatus1.setVisibility(bean.getFeeType() == 100 ? View.VISIBLE : View.GONE);
                mButton.setText(bean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadow));
                mButton_vov.setVisibility(View.GONE);
                mButton.setEnabled(false);
                break;
            // Ended: shorter shadow background and disabled button.
            case "已结束":
                mButton.setText(bean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadowshort));
                mButton_vov.setVisibility(View.GONE);

                mButton.setEnabled(false);
                break;
        }
    }

    /**
     * Asks the server to prepare the group for this booking, showing a loading dialog while it
     * runs. On success it parses the reply into a LiveStuBean and opens LiveNewActivity with the
     * title, booking id and that bean as extras.
     */
    public void enterRoom(String bookingId, final String title) {
        OkGoUtil.getInstance()
                .GET("app/online/tim/createTimGroup.do")
                .addStudentId()
                .params("bookingId", bookingId)
                .showDialog(this)
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String json) {
                        LiveStuBean stuBean = GsonUtil.parseJsonToBean(json, LiveStuBean.class);
                        Intent intent;

                        intent = new Intent(ClassDetailNewActivity.this, LiveNewActivity.class);

                        intent.putExtra("courseName", title);
                        intent.putExtra("bookingId", bookingId);
                        intent.putExtra("livestubean", stuBean);
                        startActivity(intent);
                    }
                });
    }



    /**
     * Fetches playback data for the booking and opens PlaybackActivity with the parsed bean, the
     * booking id and the title.
     */
    private void getReplayNews(String bookingId, final String name) {
        OkGoUtil.getInstance()
                .POST("/app/online/tim/getPlaybackInfo")
                .params("bookingId", bookingId)
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String json) {
                        ReplayNewsBean mReplayNewsBean = GsonUtil.parseJsonToBean(json, ReplayNewsBean.class);
                        // Navigation happens only when the bean, its data and both time lists are
                        // present; otherwise the click ends with no screen change and no message.
                        if (mReplayNewsBean != null && mReplayNewsBean.getData() != null && mReplayNewsBean.getData().getWhiteboardTimeInfoList() != null && mReplayNewsBean.getData().getLiveTeacherLogTimeList() != null) {
                            Bundle extra = new Bundle();
                            extra.putString("bookId", bookingId);
                            extra.putSerializable("bean", mReplayNewsBean);
                            extra.putString("title", name);
                            startActivity(PlaybackActivity.class, extra);
                        }
                    }
                });
    }

}
