/*
 * Shows one class session. On start it reads ids, a color and a picture URL from the launching
 * Intent, asks the server for the session detail, fills the header and puts the detail fragment
 * into vp_content. A MessageEvent from that fragment swaps in the scan fragment, and back press
 * swaps it back. mFlag records which page is shown, and showFragment uses it to choose the slide
 * direction. The top-right button opens a popup: its first two items fetch the customer-service
 * contact and then chat or dial, and its third item depends on the session status, for example
 * cancelling the session through a confirm dialog and a server call.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ScreenUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.factory.ClassDetailsFactory;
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
import com.dalnelix.student.utils.StringUtils;
import com.michael.easydialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * @description 课次详情页面
 */
public class ClassDetailActivity extends BaseActivity {




    @BindView(R.id.iv_bg)
    SimpleDraweeView mIvBg;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    /**
     * 0代表课次详情页1代表扫码页
     */
    private int mFlag = 0;
    private FragmentManager fragmentManager;
     /**
      * Stays -1 when the Intent has no bookingDetailId. The detail request, both fragments and the
      * cancel request all send this id.
      */
     private int mBookingDetailId = -1;

    @BindView(R.id.vp_content)
    FrameLayout vpContent;
    /**
     * Read from the Intent extra bookingId with -1 as the default. It is passed to the fragment
     * factory and to LearningActivity.
     */
    private int mBookingId;
    /**
     * Status code taken from the detail response. onShowUiShow switches on it (0, 300, 400, -100
     * or anything else) to set up the popup's third item.
     */
    private int mClassStatus;
    private String mClassStatusText = "";
    /**
     * Color string from the Intent. initView parses it with Color.parseColor for the root
     * background, and it is also handed to each fragment the factory builds.
     */
    private String bgColor;
    private String picUrl;
    @BindView(R.id.tv_class_status)
    TextView tvClassStatus;

    /**
     * Replaced by a new PopupWindow on every ivRight click. The item listeners dismiss whichever
     * popup this field holds at that moment.
     */
    private PopupWindow mCustomPopup;
    /**
     * Null until the detail request succeeds. The popup's third item, the cancel prompt and the
     * teaching-plan click all read from it.
     */
    private ClassDetailBean mClassDetailBean;
    @BindView(R.id.layout_ll_loading_no_text)
    LinearLayout mLayoutLlLoadingNoText;
    private String mTeacherId;
    private String mEncryptSchoolt;
    @BindView(R.id.tv_class_status1)
    TextView mTvClassstatus1;
    @BindView(R.id.TypeText)
    TextView mTypeText;
    /**
     * Int teacher id from the Intent extra teacherId (-1 if absent). It is forwarded as a string
     * to LearningActivity.
     */
    private int mtTeacherId;
    private String mClassCourseTypeText;
    /**
     * True until the first fragment commit, so the first detail page appears without a slide
     * animation.
     */
    private boolean isFirst = true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so toScan gets MessageEvent posts only
        // while this activity exists.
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
        // The button cannot be clicked until getData succeeds, so the popup cannot open before the
        // detail exists. onErrors sets it back to false.
        ivRight.setClickable(false);
        setStatusBarBgFull();
        mTvClassstatus1.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // The three ids fall back to -1 when their extras are missing.
        mBookingDetailId = extras.getInt("bookingDetailId", -1);
        mBookingId = extras.getInt("bookingId", -1);
        mtTeacherId= extras.getInt("teacherId", -1);
        picUrl = extras.getString("picUrl");
        bgColor = extras.getString("bgColor");
        mEncryptSchoolt = extras.getString("encryptSchool");
        mClassCourseTypeText = extras.getString("classCourseTypeText");
        mTypeText.setText(mClassCourseTypeText);
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on any other format.
        mRlRoot.setBackgroundColor(Color.parseColor(bgColor));
        mIvBg.setImageURI(picUrl);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * 从服务器获取详情并设置页面显示
     */
    private void getData() {
        // The second argument is the current time in milliseconds multiplied by 1000, as a decimal
        // string. For example, 1500 ms becomes "1500000". getTelephoneNumbers and cancelClass send
        // the same form.
        ClassDetailBeanRequest classDetailBeanRequest =
                new ClassDetailBeanRequest(
                        mBookingDetailId,
                        (System.currentTimeMillis() * 1000) + "");
        mNetManager.getData(ServerApi.Api.GET_BOOKING_DETAIL_BY_ID, classDetailBeanRequest, new JsonCallback<ClassDetailBean>(ClassDetailBean.class) {
            @Override
            public void onSuccess(final ClassDetailBean classDetailBean, Call call, Response response) {
                ivRight.setClickable(true);
                // Stored before showCurrentFragment runs, because the factory receives this bean
                // together with mClassStatus.
                mClassDetailBean = classDetailBean;
                mTvClassName.setText(classDetailBean.getCourseName());
                Log.e("-----classDetailBean--", classDetailBean.getCourseName());
                tvClassStatus.setText(classDetailBean.getClassStatusText());
                mClassStatus = classDetailBean.getClassStatus();
                // The teaching-plan button is hidden unless teachingPlanVisible is exactly "1",
                // and a null value counts as hidden.
                if (classDetailBean.getTeachingPlanVisible() == null || !classDetailBean.getTeachingPlanVisible().equals("1")) {
                    mTvClassstatus1.setVisibility(View.GONE);
                } else {
                    // If no plan has been uploaded (null or 0), the button shows "确认教学计划" but is
                    // disabled. Once a plan exists, isAppraise 0 keeps that text and any other
                    // value shows "查看教学计划".
                    if (classDetailBean.getIsUpLoadPlan() == null || classDetailBean.getIsUpLoadPlan() == 0) {
                        mTvClassstatus1.setVisibility(View.VISIBLE);
                        mTvClassstatus1.setText("确认教学计划");
                        mTvClassstatus1.setEnabled(false);
                    } else {
                        mTvClassstatus1.setVisibility(View.VISIBLE);
                        mTvClassstatus1.setText(classDetailBean.getIsAppraise()==0?"确认教学计划":"查看教学计划");
                    }
                }
                // Builds the detail page. Because isFirst is still true here, the first commit
                // happens without animation.
                showCurrentFragment(0);

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // A failed load keeps the popup button unclickable, so the popup never opens
                // without detail data.
                ivRight.setClickable(false);
                super.onErrors(erroCode, erroMessage);
                ToastUtils.showToast(ClassDetailActivity.this, erroMessage);
            }
        });
    }

    /**
     * 动态显示当前Fragment
     *
     * @param flag 0代表课次详情页1代表扫码页
     */
    private void showCurrentFragment(int flag) {
        // Both branches call the factory with the same arguments and differ only in flag. Any
        // other flag commits nothing and only overwrites mFlag.
        if (flag == 0) {
            BaseFragment fragment = ClassDetailsFactory.createFragment(
                    flag,
                    bgColor,
                    mBookingDetailId,
                    mClassStatus,
                    mClassDetailBean,mBookingId);
            showFragment(fragment);
        } else if (flag == 1) {
            BaseFragment fragment = ClassDetailsFactory.createFragment(
                    flag,
                    bgColor,
                    mBookingDetailId,
                    mClassStatus,
                    mClassDetailBean,mBookingId);
            showFragment(fragment);
        }
        // Set after showFragment returns, so during showFragment mFlag still holds the page being
        // left.
        mFlag = flag;
    }

    /**
     * 显示Fragment
     *
     * @param baseFragment
     */
    private void showFragment(BaseFragment baseFragment) {
        // mFlag is the page being left. From the detail page (0), the first commit has no
        // animation and later commits slide in from the right, as when the scan page opens. From
        // the scan page (1), the new page slides in from the left, as on back press.
        if (mFlag == 0) {
            if (isFirst) {
                fragmentManager.beginTransaction()
                        .replace(R.id.vp_content, baseFragment)
                        .commit();
                isFirst = false;
            } else {
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.vp_content, baseFragment)
                        .commit();
            }
        } else {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(R.id.vp_content, baseFragment)
                    .commit();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_right:
                // 1. 找到Popup原始布局
                final View popup = LayoutInflater.from(this).inflate(R.layout.popup_custom, null);
                // 2. 把原始布局放到PopupWindow的上面去
                mCustomPopup = new PopupWindow(popup, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // The popup opens as a drop-down under ivRight, shifted 60dp to the left of the
                // button's left edge.
                int offsetX = StringUtils.dip2px(this, 60);
                mCustomPopup.setFocusable(true);
                // From API 23 (M) the popup gets an elevation. Before that it gets a transparent
                // background drawable instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mCustomPopup.setElevation(20);
                } else {
                    mCustomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                mCustomPopup.setOutsideTouchable(true);
                mCustomPopup.showAsDropDown(ivRight, -offsetX, 0);
                // Item listeners are attached only after the detail has loaded. Without them the
                // popup shows the layout's defaults.
                if (mClassDetailBean != null) {
                    onShowUiShow(popup);
                }
                break;
            case R.id.tv_class_status1:
               // If a plan URL was uploaded, TeachPlanActivity opens on that URL under the key
               // avatar_img_url. Otherwise LearningActivity opens with the booking, booking-detail
               // and teacher ids converted to strings.
               if (!TextUtils.isEmpty(mClassDetailBean.getBookingPlanUrl())){
                   Bundle bundle = new Bundle();
                   bundle.putString("avatar_img_url", mClassDetailBean.getBookingPlanUrl());
                   startActivity(TeachPlanActivity.class,bundle);
               }else {
                   Bundle bundle = new Bundle();
                   bundle.putString("bookingId", String.valueOf(mBookingId));
                   bundle.putString("mBookingDetailId", String.valueOf(mBookingDetailId));
                   bundle.putString("teacherId", String.valueOf(mtTeacherId));
                   startActivity(LearningActivity.class,bundle);
               }
                break;
        }
    }

    /**
     * 调整切换
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toScan(MessageEvent messageEvent) {
        // Only the tag "ClassDetialsFragment_toScan" is handled, and it must match the poster's
        // string exactly, spelling included. Every other tag is ignored.
        switch (messageEvent.getTag()) {
            case "ClassDetialsFragment_toScan"://显示扫码界面
                showCurrentFragment(1);
                mTvClassName.setText("请将二维码放入框中");
                // Moves the popup button and status text out of the way while the scan page is
                // shown. onBackPressed brings them back with startShowAnim.
                startDismissAnim();
                break;
            default:break;
        }
    }

    /**
     * 咨询按钮消失动画
     */
    private void startDismissAnim(){
        // Over 300 ms, ivRight slides up 50dp and tvClassStatus slides down 30dp. Both are
        // converted from dp to pixels for the current screen.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivRight, "translationY", 0f, -ScreenUtils.dip2px(this, 50));
        objectAnimator.setDuration(300);
        objectAnimator.start();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(tvClassStatus, "translationY", 0f, ScreenUtils.dip2px(this, 30));
        objectAnimator2.setDuration(300);
        objectAnimator2.start();
    }

    /**
     * 咨询按钮出现动画
     */
    private void startShowAnim(){
        // Both animations start from the current translation, not a fixed end value. So a back
        // press in the middle of the 300 ms dismiss still returns both views smoothly to 0 over
        // 600 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivRight, "translationY", ivRight.getTranslationY(), 0f);
        objectAnimator.setDuration(600);
        objectAnimator.start();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(tvClassStatus, "translationY", tvClassStatus.getTranslationY(), 0f);
        objectAnimator2.setDuration(600);
        objectAnimator2.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and before unregistering, so the factory call and the
        // unregister both happen when the activity is destroyed.
        ClassDetailsFactory.remove();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // From the scan page, back press returns to the detail page, restores the course name
        // (empty if the detail never loaded) and slides the buttons back, without leaving the
        // activity.
        if (mFlag == 1) {
            showCurrentFragment(0);
            mTvClassName.setText(mClassDetailBean != null?mClassDetailBean.getCourseName():"");
            startShowAnim();
        } else {
            // When the Intent's turnTag is "notification", the message center opens with a left
            // slide, but only if a user id is set. The activity finishes in either case.
            if ("notification".equals(getIntent().getStringExtra("turnTag"))) {
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    startActivity(MsgCenterActivity.class);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                }
                finish();
            } else {
                // Any other launch uses the normal back behavior through the base class.
                onSuperBackPressed();
            }
        }
    }

    /**
     * 初始化弹出的PopupWindow
     *
     * @param popup
     */
    public void onShowUiShow(View popup) {
        // 3. 设置内部布局中点击按钮的点击事件
        popup.findViewById(R.id.tv_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed and the loading overlay is shown before the request.
                // getTelephoneNumbers hides the overlay in both of its callbacks.
                mCustomPopup.dismiss();
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                getTelephoneNumbers("chat");
            }
        });
        popup.findViewById(R.id.tv_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopup.dismiss();
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                // The string "phone" or "chat" is what getTelephoneNumbers later compares to
                // choose between dialing and starting a chat.
                getTelephoneNumbers("phone");
            }
        });

        // 第三项按课次状态显示不同操作
        final TextView textView = (TextView) popup.findViewById(R.id.tv_item_3);
        final View view3 = popup.findViewById(R.id.view3);
        // Status 0 offers cancelling the session. Status 300 depends on feeType. Statuses 400 and
        // -100 leave the third item and its divider as the layout inflates them. Every other
        // status hides both.
        switch (mClassStatus) {
            case 0:
                textView.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                textView.setText("取消课程");
                textView.setTextColor(getResources().getColor(R.color.base_yellow));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelClassDialog();
                    }
                });
                break;
            case 300:
                // feeType 100 hides the third item. 99999 shows "测试单", which opens WebViewActivity
                // with the bean's test URL. Any other feeType leaves the item as inflated, with no
                // listener.
                if (100 == mClassDetailBean.getFeeType()) {
                    textView.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                } else if (99999 == mClassDetailBean.getFeeType()) {
                    textView.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    textView.setText("测试单");
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle;
                            bundle = new Bundle();
                            bundle.putString("title", "测试单");
                            bundle.putString("url", mClassDetailBean.getTestUrl());
                            startActivity(WebViewActivity.class, bundle);
                        }
                    });

                }
                break;
            case 400:

                break;
            case -100:

                break;

            default:
                textView.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * 获取客服电话号码
     */
    private void getTelephoneNumbers(final String custom) {
        CustomerNumberBeanRequest customerNumberBeanRequest =
                new CustomerNumberBeanRequest(
                        TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID),
                        (System.currentTimeMillis() * 1000) + "");

        mNetManager.getData(ServerApi.Api.GET_BOOKINGCONS_PHONE, customerNumberBeanRequest, new JsonCallback<CustomerNumberBean>(CustomerNumberBean.class) {
            @Override
            public void onSuccess(CustomerNumberBean customerBean, Call call, Response response) {
                final String phone = customerBean.getCourseorMobile();
                final String workTimeTitle = customerBean.getWorkTimeTitle();
                final String workTimeDesc = customerBean.getWorkTimeDesc();
                final String rongYunId = customerBean.getRongYunId();
                final String courseorName = customerBean.getCourseorName();
                int isWorkTime = customerBean.getIsWorkTime();
                // When isWorkTime is 0, the chosen action runs at once: a private chat for "chat",
                // or the dialer for "phone". Any other value shows the out-of-hours dialog with
                // the returned title and description.
                if (isWorkTime == 0) {
                    if ("chat".equals(custom)) {
                        ChatHelper.getInstance().startPrivateChat(ClassDetailActivity.this, rongYunId, courseorName);
                    } else if ("phone".equals(custom)) {
                        startCall(phone);
                    }
                } else {
                    noServiceDialog(custom, workTimeTitle, workTimeDesc, phone, rongYunId, courseorName);
                }
                // The overlay shown by the popup item is hidden here and in onErrors, so every
                // response clears it.
                mLayoutLlLoadingNoText.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("=getTelephoneNumbers==erro===" + erroMessage);
                ToastUtils.showToast(ClassDetailActivity.this, erroMessage);
                mLayoutLlLoadingNoText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 进行拨号
     *
     * @param phone
     */
    private void startCall(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and lets the user place the call.
        // With a null phone, the URI becomes "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 客服非工作时间提示弹窗
     * @param custom
     * @param workTimeTitle
     * @param workTimeDesc
     * @param phone
     * @param rongYunId
     * @param courseorName
     */
    private void noServiceDialog(String custom, String workTimeTitle, String workTimeDesc, String phone, String rongYunId, String courseorName) {

        View view = getLayoutInflater().inflate(R.layout.no_customer_service, null);
        // The dialog is shown first, and its title and description are then written into the views
        // of the layout already on screen.
        final EasyDialog show = new EasyDialog(this).setLayout(view)
                .setBackgroundColor(this.getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();

        TextView mTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView mDesc = (TextView) view.findViewById(R.id.tv_work_time);
        mTitle.setText(workTimeTitle);
        mDesc.setText(workTimeDesc);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        // Tapping the dialog layout's root view also closes it, like the cancel button.
        View mRootLayout = view.findViewById(R.id.rl_root);
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    /**
     * 取消课程弹窗
     *
     */
    private void cancelClassDialog() {

        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        final EasyDialog show = new EasyDialog(this).setLayout(view)
                .setBackgroundColor(this.getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();

        LinearLayout llCancleView = (LinearLayout) view.findViewById(R.id.ll_cancle_view);
        TextView tvCancleHint = (TextView) view.findViewById(R.id.tv_cancle_hint);
        llCancleView.setVisibility(View.VISIBLE);
        TextView tvCancelClass = (TextView) view.findViewById(R.id.tv_cancle_class);
        tvCancelClass.setText("确认取消课程吗？");
        // The hint text is the bean's cancel prompt. The dialog can only be reached from status 0,
        // after the detail has loaded.
        tvCancleHint.setText(mClassDetailBean.getCancelBookingPrompt());
        LinearLayout mLlComment = (LinearLayout) view.findViewById(R.id.ll_comment_teacher);
        // INVISIBLE hides the comment row but keeps its space in the layout, unlike GONE.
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
                // The dialog closes before the request is sent. Nothing on screen changes until
                // the server answers in onMessage.
                show.dismiss();
                cancelClass();
            }
        });
        View mRootLayout = view.findViewById(R.id.rl_root);
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

    }

    /**
     * 取消课次
     */
    private void cancelClass() {
        // The arguments are the booking-detail id, the same timestamp form as getData, and the
        // user id, or 0 when none is set.
        CancleClassBeanRequest cancleClassBeanRequest =
                new CancleClassBeanRequest(mBookingDetailId,
                        (System.currentTimeMillis() * 1000) + "",
                        TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID));
        mNetManager.getData(ServerApi.Api.CANCEL_BOOKING_DETAIL, cancleClassBeanRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object classDetailBean, Call call, Response response) {
                // This callback only logs. Closing the page and posting the event happen in
                // onMessage, based on the message code.
                LogUtils.d("---cancelClass---onSuccess------");
            }
            @Override

            public void onMessage(String erroCode, String erroMessage) {

                super.onMessage(erroCode, erroMessage);
                // Code "0" means success. Listeners get a MessageEvent tagged
                // "ClassDetailActivity_cancelClass" with the value "1", and this activity is
                // closed.
                if ("0".equals(erroCode)) {
                    EventBus.getDefault().post(new MessageEvent("ClassDetailActivity_cancelClass", "1"));
                    ActivityManagerUtils.getInstance().killActivity(ClassDetailActivity.this);
                }

                // A toast appears for every code. It uses the application context because this
                // activity may already have been closed just above.
                ToastUtils.showToast(StudentApp.getContext(), erroMessage);
            }

        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics resume call here pairs with the pause call in onPause, so each visible
        // period is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
