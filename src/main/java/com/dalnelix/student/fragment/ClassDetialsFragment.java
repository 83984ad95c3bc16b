/*
 * Shows the details of one booked class (fee, time, teacher, room) from a ClassDetailBean that
 * newInstance packs into the fragment arguments and initData reads back. For online classes
 * (course type 3) it also shows an action button whose label, look and click target come from the
 * bean's live-state text: it either opens the live room after a request, or loads playback data
 * and opens the player. Tapping that button area checks for camera hardware and permission before
 * opening ScanActivity. A finished class that has not been appraised opens a prompt dialog, whose
 * views initCommentDialog must have built before ShowCommentDialog runs. A first-use guide over
 * the button is shown while a saved dismissal count stays below 5.
 */
package com.dalnelix.student.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.CommentTeacherActivity;
import com.dalnelix.student.activity.CommonDialog;
import com.dalnelix.student.activity.LiveNewActivity;
import com.dalnelix.student.activity.PlaybackActivity;
import com.dalnelix.student.activity.ScanActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.bean.ReplayNewsBean;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.network.model.ClassDetailBean;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.OkGoUtil;
import com.dalnelix.student.utils.StringUtils;
import com.dalnelix.student.view.VoiceView;
import com.dalnelix.student.view.XTextView;
import com.michael.easydialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment is passed as the click listener for button_layout, so onClick below receives those
 * taps.
 */
public class ClassDetialsFragment extends BaseFragment {


    @BindView(R.id.tv_class_pay)
    TextView tvClassPay;
    @BindView(R.id.tv_class_time)
    TextView tvClassTime;
    @BindView(R.id.tv_class_teacher)
    TextView tvClassTeacher;
    @BindView(R.id.tv_class_location)
    TextView tvClassLocation;
    /**
     * Read from the arguments in initData and shared by the detail text, the prompt dialog, the
     * scan screen and the live buttons.
     */
    private ClassDetailBean mBean;
    /**
     * Defaults to 0 when absent; the value 300 together with an unappraised bean triggers the
     * prompt dialog.
     */
    private int mClassStatus;
    @BindView(R.id.button_layout)
    LinearLayout button_layout;
    @BindView(R.id.tv_sk)
    TextView text1;
    @BindView(R.id.tv_pjzt)
    TextView text2;

    /**
     * Not used on this screen; it is only forwarded to ScanActivity.
     */
    private String mBgColor;
    private int mBookingDetailId;
    /**
     * Used as the bookingId parameter of both the live-room and playback requests.
     */
    private int mBookingId;
    /**
     * Each value goes under the key that initData reads back, so the keys here and there must
     * match exactly, including the differing "mBookingDetailId" and "bookingId" spellings.
     */
    public static ClassDetialsFragment newInstance(ClassDetailBean bean, int classStatus,
                                                   String bgColor, int mBookingDetailId, int bookingId) {
        ClassDetialsFragment frag = new ClassDetialsFragment();
        Bundle args = new Bundle();
        args.putParcelable("mBean", bean);
        args.putInt("classStatus", classStatus);
        args.putString("bgColor", bgColor);
        args.putInt("mBookingDetailId", mBookingDetailId);
        args.putInt("bookingId", bookingId);
        frag.setArguments(args);
        return frag;
    }


    public Integer getLayoutView() {
        return R.layout.fragment_class_details;
    }

    @Override
    protected void initView() {
        initCommentDialog();
    }

    /**
     * 7 dp converted to pixels for this activity; it is the travel distance of the scan
     * animations.
     */
    private int mInt;
    private int mOffsetInt;

    @Override
    protected void initData() {
        mInt = StringUtils.dip2px(activity, 7);
        mOffsetInt = StringUtils.dip2px(activity, 80);

        Bundle arguments = getArguments();
        mBean = arguments.getParcelable("mBean");
        mClassStatus = arguments.getInt("classStatus", 0);
        mBgColor = arguments.getString("bgColor");
        mBookingDetailId = arguments.getInt("mBookingDetailId");
        mBookingId= arguments.getInt("bookingId");

        // Runs before the later null check on mBean, so a bean is expected to be present whenever
        // the arguments were built by newInstance.
        if (mClassStatus == 300 && mBean.getIsAppraise() != 1) {
            ShowCommentDialog(mBean);
        }
        // The guide count is kept as a saved string. When present it must parse as a decimal
        // integer, because Integer.parseInt throws otherwise, and the guide shows only while it is
        // below 5, e.g. a saved "3" shows it and "6" does not. When absent, mCount is still 0 in a
        // fresh fragment, so the guide shows.
        if (mBean.getClassCourseType() != null && mBean.getClassCourseType() == 3) {
            String count = getString("Count");
            if (count != null) {//Count为null代表第一次监听
                mCount = Integer.parseInt(getString("Count"));
                showLog("判断监听" + mCount);
                if (Integer.parseInt(count) < 5) {
                    initGuideView();
                }
            } else {
                if (mCount == 0) {
                    initGuideView();
                    showLog("第一次监听" + mCount);
                }
            }
        }

        if (mBean != null) {
            tvClassPay.setText(mBean.getFeeText());
            tvClassTime.setText(mBean.getCourseTimeText());
            tvClassTeacher.setText(mBean.getTeacherName());
            tvClassLocation.setText(mBean.getClassRoom());
            LogUtils.d("-------------mBean.getFeeType()---------0-----" + mBean.getFeeType() + "===========" + mClassStatus);
        }

        // Only type 3 keeps the button area visible and configures it from the live state; every
        // other type hides it.
        if (mBean.getClassCourseType() != null && mBean.getClassCourseType() == 3) {
            button_layout.setVisibility(View.VISIBLE);
            setDataTextOnline(mBean);
        } else {
            button_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Any tap on the button area itself starts the camera permission flow; taps on the inner text
     * view are handled by the listener set in setDataTextOnline.
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_layout:
                checkPermission();
                break;
        }
    }


    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time this page is visible, under
        // the same page name.
        MobclickAgent.onPageStart("ClassDetialsFragment");
    }


    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassDetialsFragment");
    }

    //以下为扫码动画部分
    protected void initAnim() {
        // The Handler is created on the calling thread's looper, so the animation starts on that
        // thread 600 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startScanAnim();
            }
        }, 600);
    }

    /**
     * Builds a 300 ms move up by mInt that keeps its end position; its end listener hands over to
     * startCyclicAnim.
     */
    private void startScanAnim() {
        TranslateAnimation toTopAnimation = new TranslateAnimation(0, 0, 0, -mInt);
        toTopAnimation.setFillAfter(true);
        toTopAnimation.setDuration(300);
        toTopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startCyclicAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Moves between -mInt and +mInt over 600 ms and reverses on each repeat without end, so the
     * target swings 7 dp each side of its rest position.
     */
    private void startCyclicAnim() {
        TranslateAnimation cyclicAnimation = new TranslateAnimation(0, 0, -mInt, mInt);
        cyclicAnimation.setFillAfter(true);
        cyclicAnimation.setDuration(600);
        cyclicAnimation.setRepeatCount(Animation.INFINITE);
        cyclicAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Checks in order: camera hardware (a toast if missing), then permission. When permission is
     * missing, an explanation dialog appears first and the system request is made only after the
     * positive choice; when already granted, onPermissionsGranted is called directly with request
     * code 0 and null perms.
     */
    private void checkPermission() {
        LogUtils.d("=============================checkPermission=======================================");
        // 先确认硬件是否有问题
        boolean hasHardware = checkCameraHardWare(activity);
        if (hasHardware) {
            String[] perms = {Manifest.permission.CAMERA};
            if (!EasyPermissions.hasPermissions(activity, perms)) {
                showDialog("", "为方便扫码上课,我们需要申请您的相机权限", "确定", "取消", new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String toString) {
                        // Uses request code 0, the same code as the direct call below, so both
                        // paths reach the same callbacks.
                        EasyPermissions.requestPermissions(ClassDetialsFragment.this, "为方便拍照上传头像,我们需要申请您的相机权限", 0, perms);
                    }

                    @Override
                    public void onNegtiveClick() {
                    }
                });
                LogUtils.d("=============================checkPermission==============无权限=========================");
            } else {
                LogUtils.d("=============================checkPermission==================有权限=====================");
                onPermissionsGranted(0, null);
            }
        } else {
            ToastUtils.showToast(activity, "手机无相机功能，无法扫描");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.d("=============================去扫描=======================================");
        Bundle bundle = new Bundle();
        bundle.putString("bgColor", mBgColor);
        bundle.putInt("mBookingDetailId", mBookingDetailId);
        bundle.putParcelable("mBean", mBean);
        startActivity(ScanActivity.class, bundle);
        // Runs after startActivity so the slide-in-right and slide-out-left pair applies to this
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.d("==========================onPermissionsDenied=================================");
        // Shows the explanation text through the base class's deniedDialog, passing the denied
        // permissions on.
        deniedDialog(perms, "扫描二维码需要照相权限，请确认是否设置开启");
    }

    /**
     * 检查相机是否有问题
     */
    private boolean checkCameraHardWare(Context context) {
        // FEATURE_CAMERA reports a rear-facing camera, so a device with only a front camera gets
        // the "no camera" toast.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Built once in initCommentDialog and reused by every ShowCommentDialog call; the text views
     * and OK button below are found inside the same inflated layout.
     */
    private EasyDialog mCommentDialog;
    private View mCommentDialogView;
    private TextView mClassName;
    private TextView mClassTime;
    private Button mBtnOk;
    private TextView mDialogTitle;

    /**
     * 课程评价
     */
    private void initCommentDialog() {
        // Inflated with a null parent because EasyDialog takes the view as its own layout.
        mCommentDialogView = activity.getLayoutInflater().inflate(R.layout.custom_dialog, null);
        mCommentDialog = new EasyDialog(activity)
                .setLayout(mCommentDialogView)
                .setBackgroundColor(activity.getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(activity.getResources().getColor(R.color.color_white_trans));

        mClassName = (TextView) mCommentDialogView.findViewById(R.id.tv_class_name);
        mClassTime = (TextView) mCommentDialogView.findViewById(R.id.tv_class_time);
        mDialogTitle = (TextView) mCommentDialogView.findViewById(R.id.tv_dialog_title);
        mBtnOk = (Button) mCommentDialogView.findViewById(R.id.btn_comment);
        Button mBtnCancel = (Button) mCommentDialogView.findViewById(R.id.btn_cancel);

        // Both the cancel button and a tap on the root layout close the dialog through
        // DismissCommentDialog, which gives the same 400 ms fade.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DismissCommentDialog();
            }
        });

        mCommentDialogView.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DismissCommentDialog();
            }
        });
    }

    /**
     * 显示去评价的dialog
     */
    private void ShowCommentDialog(final ClassDetailBean mBean) {
        mClassName.setText(mBean.getCourseName());
        mClassTime.setText(mBean.getCourseTimeText());
        if (mBean.getFeeType() == 100) {
            mDialogTitle.setText("去评价你的授课教师");
            mBtnOk.setText("去评价");
            Log.e("---name---", mBean.getTeacherName());
        } else {
            mDialogTitle.setText("去查看体验课测试单");
            mBtnOk.setText("去查看");
        }

        // The listener is replaced on each call, so the click always carries the bean from the
        // latest call.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommentTeacherActivity.class);
                intent.putExtra("commentClassBean", mBean);
                startActivity(intent);
                DismissCommentDialog();
            }
        });

        // Show animators are cleared before new ones are set: a 700 ms scale through 1, 0.9, 1.05
        // and back to 1, plus a 1000 ms fade from 0.3 to 1.
        mCommentDialog.clearShowAnimator();
        mCommentDialog.setScaleShow(700, 1f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(1000, 0.3f, 1f)
                .setAnimationAlphaDismiss(400, 1f, 0f)
                .show();
    }

    /**
     * Clears the dismiss animator and sets it again before dismissing, so every close uses a
     * single 400 ms fade from 1 to 0.
     */
    private void DismissCommentDialog() {
        mCommentDialog.clearDismissAnimator();
        mCommentDialog.setAnimationAlphaDismiss(400, 1f, 0f);
        mCommentDialog.dismiss();
    }

    @BindView(R.id.button)
    XTextView mButton;
    @BindView(R.id.button_iv)
    ImageView mButton_iv;

    @BindView(R.id.button_vov)
    VoiceView mButton_vov;

    /**
     * Switches on the bean's state label. A null label throws NullPointerException in a String
     * switch, and a label matching none of the six cases leaves the button as laid out. The two
     * joining states enter the live room, the playback state fetches replay data, and the
     * remaining three disable the button. The live and ended states use the shorter shadow
     * drawable.
     */
    private void setDataTextOnline(final ClassDetailBean mBean) {
        switch (mBean.getLiveClassStateText()) {
            case "直播未开始":
                mButton.setText(mBean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadow));
                mButton_vov.setVisibility(View.GONE);
                mButton.setEnabled(false);
                break;
            case "进入教室":
                mButton.setText(mBean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadow));
                mButton_vov.setVisibility(View.GONE);
                mButton.setEnabled(true);
                mButton.setOnClickListener(new View.OnClickListener() {//进入直播课程
                    @Override
                    public void onClick(View view) {
                        // The title joins course name and site with a dash, e.g. "Algebra" and
                        // "B2" give "Algebra-B2".
                        String title = mBean.getCourseName() + "-" + mBean.getSite();
                        enterRoom(String.valueOf(mBookingId), title);
                    }
                });
                break;
            case "直播中":
                mButton.setText(mBean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadowshort));
                mButton_vov.setVisibility(View.GONE);
                mButton.setEnabled(true);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String title = mBean.getCourseName() + "-" + mBean.getSite();
                        enterRoom(String.valueOf(mBookingId), title);
                    }
                });
                break;
            case "回放生成中":
                mButton.setText(mBean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadow));
                mButton_vov.setVisibility(View.GONE);
                mButton.setEnabled(false);
                break;
            case "看回放":
                mButton.setText(mBean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadow));
                mButton_vov.setVisibility(View.GONE);
                mButton_iv.setVisibility(View.VISIBLE);
                // Only this state makes the icon visible and loads the video drawable into it
                // through Glide.
                Glide.with(getContext()).load(R.drawable.video).into(mButton_iv);
                mButton.setEnabled(true);
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String title = mBean.getCourseName() + "-" + mBean.getSite();
                        getReplayNews(String.valueOf(mBookingId), title);
                    }
                });

                break;
            case "已结束":
                mButton.setText(mBean.getLiveClassStateText());
                mButton.setTextColor(Color.parseColor("#000000"));
                button_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonshadowshort));
                mButton_vov.setVisibility(View.GONE);
                mButton.setEnabled(false);
                break;
        }
    }

    /**
     * 进入直播
     */
    public void enterRoom(final String bookingId, final String title) {
        OkGoUtil.getInstance().GET("app/online/tim/createTimGroup.do")
                .addStudentId()
                .params("bookingId", bookingId)
                .showDialog(getActivity())
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String json) {
                        LiveStuBean liveStuBean = GsonUtil.parseJsonToBean(json, LiveStuBean.class);
                        Intent intent = new Intent(getActivity(), LiveNewActivity.class);
                        intent.putExtra("courseName", title);
                        intent.putExtra("bookingId", bookingId);
                        intent.putExtra("livestubean", liveStuBean);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 获取往期课程回放
     */
    private void getReplayNews(final String bookId, final String name) {
        OkGoUtil.getInstance().POST("/app/online/tim/getPlaybackInfo")
                .params("bookingId", bookId)
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String json) {
                        ReplayNewsBean mReplayNewsBean = GsonUtil.parseJsonToBean(json, ReplayNewsBean.class);

                        if (mReplayNewsBean != null && mReplayNewsBean.getData() != null
                                && mReplayNewsBean.getData().getWhiteboardTimeInfoList() != null && mReplayNewsBean.getData().getLiveTeacherLogTimeList() != null
                                ) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bookId", bookId);
                            bundle.putSerializable("bean", mReplayNewsBean);
                            bundle.putString("title", name);
                            startActivity(PlaybackActivity.class, bundle);
                        }
                    }
                });
    }

    //新手引导页Count
    private int mCount;

    /**
     * Highlights button_layout with a translucent dark overlay that cannot be dismissed by tapping
     * anywhere. alwaysShow makes NewbieGuide display it on each call, so the saved count checked
     * in initData is what limits how often it appears.
     */
    private void initGuideView() {
        // 设置动画
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(600L);
        animation.setFillAfter(true);
        AlphaAnimation animation1 = new AlphaAnimation(1.0F, 0.0F);
        animation1.setDuration(600L);
        animation1.setFillAfter(true);
        NewbieGuide.with(this)
                .setLabel("one")
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.guidepage, R.id.guidepage_text)
                        .addHighLight(button_layout)// 区域
                        .setEverywhereCancelable(false)// 是否点击任何地方消失
                        .setBackgroundColor(0x66000000))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        showLog("消失监听" + mCount);
                        mCount++;
                        showLog("结束消失监听++" + mCount);
                        saveString("Count", String.valueOf(mCount++));
                    }
                })
                .alwaysShow(true)// 总是显示
                .show();
    }
}
