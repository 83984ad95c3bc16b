package com.dalnelix.student.activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.view.XTextView;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

public class LiveNewActivity extends BaseNewActivity {
    private TRTCCloud mTrtcCloud;

    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView;
    @BindView(R.id.board_view_container)
    FrameLayout mBoardView;
    @BindView(R.id.right_application)
    RelativeLayout mRight_application;
    @BindView(R.id.previousStep)
    ImageView mPreviousStep;

    @BindView(R.id.pages)
    RelativeLayout mPages;

    @BindView(R.id.nextStep)
    ImageView mNextStep;

    //当前作为主窗口的视图
    private View mCurrentMainView;
    @BindView(R.id.logoItem)
    RelativeLayout mLogoItem;
    @BindView(R.id.emptyBrush)
    XTextView mEmptyBrush;
    @BindView(R.id.studentVideoViewItem)
    RelativeLayout mStudentVideoViewItem;
    @BindView(R.id.menuButtonItem)
    RelativeLayout mMenuButtonItem;
    @BindView(R.id.bottomItme)
    LinearLayout mBottomItme;
    @BindView(R.id.delayText)
    TextView mDelayText;

    @BindView(R.id.leftLog)
    ImageView mLeftLog;

    @BindView(R.id.rightLog)
    ImageView mRightLog;
    @BindView(R.id.courseTalk)
    TextView mCourseTalk;
    @BindView(R.id.courseNames)
    RelativeLayout mCourseNames;

    @BindView(R.id.internetDelay)
    RelativeLayout mInternetDelay;

    @BindView(R.id.menuItem)
    RelativeLayout mMenuItem;

    /**
     * 方向
     */
    private OrientationType mOrientationType;
    /**
     * 是否是连麦老师
     */
    private boolean isConnectTeacher;
    /**
     * Used only together with !isConnectTeacher, to pick the helper layouts for a call that has
     * ended.
     */
    private boolean isCloseConnectTeacher;

    /**
     * Only REVERSE_PORTRAIT is read in setSwitchScreen, where it shifts the small windows in
     * portrait.
     */
    public enum OrientationType{
        //竖屏
        PORTRAIT,
        //横屏
        LANDSCAPE,
        //竖直倒屏
        REVERSE_PORTRAIT,
        //横屏倒屏
        REVERSE_LANDSCAPE
    }


    /**
     * Re-lays out the classroom for a rotation angle in degrees. Only 90 and 270 (landscape) and 0
     * and 180 (portrait) change the layout. Any other value still resets the local view rotation
     * and scans for the main window, then leaves every view as it was.
     */
    public void setSwitchScreen(int mAngle){
        mTrtcCloud.setLocalViewRotation(0);
        System.out.println("横竖屏切换: " + mAngle);
        /**
         * 初始化布局的  所有的  布局属性
         */
        RelativeLayout.LayoutParams mLogLayoutParams = (RelativeLayout.LayoutParams) mLogoItem.getLayoutParams();
        RelativeLayout.LayoutParams mRight_applicationParams = (RelativeLayout.LayoutParams) mRight_application.getLayoutParams();
        RelativeLayout.LayoutParams mPreviousStepParams = (RelativeLayout.LayoutParams) mPreviousStep.getLayoutParams();
        RelativeLayout.LayoutParams mNextStepParams = (RelativeLayout.LayoutParams) mNextStep.getLayoutParams();
        RelativeLayout.LayoutParams mEmptyBrushParams = (RelativeLayout.LayoutParams) mEmptyBrush.getLayoutParams();
        RelativeLayout.LayoutParams pushVideoLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        RelativeLayout.LayoutParams menuButtonItemLayoutParams = (RelativeLayout.LayoutParams) mMenuButtonItem.getLayoutParams();
        RelativeLayout.LayoutParams mBottomItmeLayoutParams = (RelativeLayout.LayoutParams) mBottomItme.getLayoutParams();
        RelativeLayout.LayoutParams delayTextLayoutParams = (RelativeLayout.LayoutParams) mDelayText.getLayoutParams();

        // Same params object as mLogLayoutParams, because both are read from mLogoItem.
        RelativeLayout.LayoutParams mLogoItemLayoutParams = (RelativeLayout.LayoutParams) mLogoItem.getLayoutParams();
        RelativeLayout.LayoutParams mLeftLogLayoutParams = (RelativeLayout.LayoutParams) mLeftLog.getLayoutParams();
        RelativeLayout.LayoutParams mRightLogLayoutParams = (RelativeLayout.LayoutParams) mRightLog.getLayoutParams();
        RelativeLayout.LayoutParams mCourseNamesLayoutParams = (RelativeLayout.LayoutParams) mCourseNames.getLayoutParams();

        RelativeLayout.LayoutParams mInternetDelayParams = (RelativeLayout.LayoutParams) mInternetDelay.getLayoutParams();

        RelativeLayout.LayoutParams mMenuItemParams = (RelativeLayout.LayoutParams) mMenuItem.getLayoutParams();

        RelativeLayout.LayoutParams mPagesParams = (RelativeLayout.LayoutParams) mPages.getLayoutParams();
        // Stays -1 when the main view is not a child of mStudentVideoViewItem. A view has only one
        // parent, so at most one index matches.
        int mPosition = -1;
        //首先判断主窗口位于第几个
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mStudentVideoViewItem.getChildAt(i) == mCurrentMainView){
                mPosition = i;
            }
        }
        switch (mAngle) {
            //横屏
            case 270:
            case 90:
                mRight_applicationParams.setMargins(DensityUtil.dp2px(this,10), DensityUtil.dp2px(this,70), 0,0);
                // RelativeLayout rules stay until removed. Each branch removes the rules the other
                // branch adds, so the two can alternate.
                mRight_applicationParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mRight_applicationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRight_application.setLayoutParams(mRight_applicationParams);


                mPreviousStepParams.setMargins(0, 0,0,0);
                mPreviousStepParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mPreviousStep.setLayoutParams(mPreviousStepParams);
                // Turns the arrow back from the 90 degrees the portrait branch applies.
                ViewAnimator.animate(mPreviousStep).rotation(0f).duration(400).start();


                mNextStepParams.setMargins(0, DensityUtil.dp2px(this,50), 0,0);
                mNextStepParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mNextStep.setLayoutParams(mNextStepParams);
                ViewAnimator.animate(mNextStep).rotation(0f).duration(400).start();


                mEmptyBrushParams.setMargins(0, 0,0, DensityUtil.dp2px(this,70));
                mEmptyBrushParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mEmptyBrush.setLayoutParams(mEmptyBrushParams);


                System.out.println("cecece: "+getBigViewWidth()+"     "+getBigViewHeight());
                // When a student window is the main view, mVideoView takes that window's slot in
                // the small-window row. If the main view is not a child of the student container
                // (mPosition is -1), mVideoView keeps its current params.
                if (mCurrentMainView != mVideoView && mCurrentMainView != mBoardView ){
                    if (mPosition != -1) {
                        System.out.println("横屏不等于-1了");
                        pushVideoLayoutParams.width = getNewSmallViewWidth();
                        pushVideoLayoutParams.height = getNewSmallViewHeight();
                        // Same slot formula as the student windows below. For example, a border of
                        // 20, a small width of 160 and a position of 2 give a left margin of 340,
                        // the gap left by the enlarged student window.
                        pushVideoLayoutParams.setMargins(getNewBlackBorderWidth() + getNewSmallViewWidth() * mPosition, 0,0 , getNewBigViewHeight());
                        mVideoView.setLayoutParams(pushVideoLayoutParams);
                    }
                }else {

                    System.out.println("----横屏等于-1了----");
                    // A call that has just ended without a connected teacher uses the landscape
                    // helper instead of the sizes below.
                    if (isCloseConnectTeacher && !isConnectTeacher){
                        setNewBigVideoViewByLan();
                    }else {
                        // A connected teacher shares the screen, so the video gets the big-view
                        // size. Otherwise it fills the full area.
                        pushVideoLayoutParams.width = isConnectTeacher ? getNewBigViewWidth() : getNewFullWidth();
                        pushVideoLayoutParams.height = isConnectTeacher ? getNewBigViewHeight() : getNewFullHeight();
                        // The top margin of one small-view height keeps a row free for the small
                        // windows.
                        pushVideoLayoutParams.setMargins(getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth(), 0);
                        mVideoView.setLayoutParams(pushVideoLayoutParams);
                    }
                }

                mPagesParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mPagesParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mPagesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mPagesParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mPagesParams.setMargins(0, 0,0,DensityUtil.dp2px(this,30));
                // A 1 ms animation makes the rotation reset effectively immediate. It undoes the
                // 90 degree turn from the portrait branch.
                ViewAnimator.animate(mPages).rotation(0f).duration(1).start();

                System.out.println("lkxlkx_竖屏了1: "+getBigViewWidthByLan(this)+"    "+getBigViewHeightByLan(this));

                mLeftLog.setImageResource(R.drawable.video_logo_icon);
                mRightLog.setImageResource(R.drawable.video_logo_icon);

                mLogoItemLayoutParams.setMargins(DensityUtil.dp2px(this,30), 0, DensityUtil.dp2px(this,30), 0);
                mLogoItem.setLayoutParams(mLogoItemLayoutParams);

                mLeftLogLayoutParams.width = DensityUtil.dp2px(this,70);
                mLeftLogLayoutParams.height = DensityUtil.dp2px(this,150);
                mLeftLogLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mLeftLogLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mLeftLog.setLayoutParams(mLeftLogLayoutParams);

                mRightLogLayoutParams.width = DensityUtil.dp2px(this,70);
                mRightLogLayoutParams.height = DensityUtil.dp2px(this,150);
                mRightLogLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mRightLogLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRightLogLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mRightLogLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRightLog.setLayoutParams(mRightLogLayoutParams);

                //把竖排的文字恢复成横排
                mCourseTalk.setText(mCourseTalk.getText().toString().replace("\n",""));

                mCourseNamesLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mCourseNamesLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mCourseNamesLayoutParams.addRule(RelativeLayout.END_OF);
                mCourseNamesLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mCourseNames.setLayoutParams(mCourseNamesLayoutParams);

                mInternetDelayParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mInternetDelayParams.setMargins(0,0,0,0);
                mInternetDelay.setLayoutParams(mInternetDelayParams);

                menuButtonItemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mMenuButtonItem.setLayoutParams(menuButtonItemLayoutParams);
                ViewAnimator.animate(mMenuButtonItem).rotation(0f).duration(1).start();
                mMenuItemParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mMenuItem.setLayoutParams(mMenuItemParams);

                mBottomItmeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mBottomItmeLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mBottomItmeLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mBottomItme.setOrientation(LinearLayout.HORIZONTAL);
                mBottomItme.setLayoutParams(mBottomItmeLayoutParams);
                for (int i = 0; i < mBottomItme.getChildCount(); i++) {
                    View child = mBottomItme.getChildAt(i);
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // Width 0 along a horizontal LinearLayout gets space only through each child's
                    // layout_weight.
                    childParams.width = 0;
                    childParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    child.setLayoutParams(childParams);
                }

                delayTextLayoutParams.setMargins(DensityUtil.dp2px(this,30),0,0, 0);
                mDelayText.setLayoutParams(delayTextLayoutParams);

                /**
                 * 视频的
                 */
                for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
                    View child = mStudentVideoViewItem.getChildAt(i);
                    if (mCurrentMainView == child){
                        RelativeLayout.LayoutParams floatWindowViewLayoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        floatWindowViewLayoutParams.width = getNewBigViewWidth();
                        floatWindowViewLayoutParams.height = getNewBigViewHeight();
                        floatWindowViewLayoutParams.setMargins(getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth(), 0);
                        child.setLayoutParams(floatWindowViewLayoutParams);
                    }else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        layoutParams.height = getNewSmallViewHeight();
                        layoutParams.width = getNewSmallViewWidth();
                        // The bottom margin of one big-view height keeps the small windows in the
                        // row above the big area.
                        layoutParams.setMargins(getNewBlackBorderWidth() + getNewSmallViewWidth() * i, 0, 0, getNewBigViewHeight());
                        child.setLayoutParams(layoutParams);
                    }
                }

                break;
            //竖屏
            case 180:
            case 0:
                // mLogLayoutParams and mLogoItemLayoutParams are the same object taken from
                // mLogoItem. The margins set further down in this branch replace these zeros.
                mLogLayoutParams.setMargins(0,0,0,0);
                mLogoItem.setLayoutParams(mLogLayoutParams);

                mRight_applicationParams.setMargins(0, DensityUtil.dp2px(this,15),0,0);
                mRight_applicationParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRight_applicationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRight_application.setLayoutParams(mRight_applicationParams);

                mPreviousStepParams.setMargins(0, 0,DensityUtil.dp2px(this,70),0);
                mPreviousStepParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mPreviousStep.setLayoutParams(mPreviousStepParams);
                ViewAnimator.animate(mPreviousStep).rotation(90f).duration(400).start();

                mNextStepParams.setMargins(0, 0,DensityUtil.dp2px(this,120),0);
                mNextStepParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mNextStep.setLayoutParams(mNextStepParams);
                ViewAnimator.animate(mNextStep).rotation(90f).duration(400).start();

                mEmptyBrushParams.setMargins(DensityUtil.dp2px(this, 60), 0,0, 0);
                mEmptyBrushParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mEmptyBrush.setLayoutParams(mEmptyBrushParams);

                //把文字变成竖着的
                StringBuffer stringBuffer = new StringBuffer();
                // Puts every character on its own line, for example "AB" becomes "A\nB\n". The
                // landscape branch strips all newlines again.
                for(char ch:mCourseTalk.getText().toString().toCharArray()){
                    stringBuffer.append(ch).append("\n");
                }
                mCourseTalk.setText(stringBuffer);


                mCourseNamesLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mCourseNamesLayoutParams.removeRule(RelativeLayout.END_OF);
                mCourseNamesLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mCourseNamesLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mCourseNames.setLayoutParams(mCourseNamesLayoutParams);

                mLeftLog.setImageResource(R.drawable.video_logo_icong);
                mRightLog.setImageResource(R.drawable.video_logo_icong);

                mLogoItemLayoutParams.setMargins(0, DensityUtil.dp2px(this,30),0, DensityUtil.dp2px(this,30));
                mLogoItemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mLogoItem.setLayoutParams(mLogoItemLayoutParams);

                mLeftLogLayoutParams.width = DensityUtil.dp2px(this,150);
                mLeftLogLayoutParams.height = DensityUtil.dp2px(this,70);
                mLeftLogLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mLeftLogLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mLeftLogLayoutParams.setMargins(0,0,0,0);
                mLeftLog.setLayoutParams(mLeftLogLayoutParams);

                mRightLogLayoutParams.width = DensityUtil.dp2px(this,150);
                mRightLogLayoutParams.height = DensityUtil.dp2px(this,70);
                mRightLogLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mRightLogLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRightLogLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mRightLogLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRightLogLayoutParams.setMargins(0,0,0,0);
                mRightLog.setLayoutParams(mRightLogLayoutParams);

                mInternetDelayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mInternetDelayParams.setMargins(0,DensityUtil.dp2px(this,50),DensityUtil.dp2px(this,40),0);
                mInternetDelay.setLayoutParams(mInternetDelayParams);

                System.out.println("lkxlkx_竖屏了: "+getBigViewWidth()+"    "+getBigViewHeight()+"  "+getBigViewWidthByLan(this)+"   "+getSmallViewHeight()+"  "+getSmallViewWidth());

                if (mCurrentMainView != mVideoView && mCurrentMainView != mBoardView ){
                    if (mPosition != -1) {
                        System.out.println("竖屏屏不等于-1了");
                        // The layout is turned a quarter turn, so small width and height swap. The
                        // slot offset moves from the left margin to the top margin.
                        pushVideoLayoutParams.width = getNewSmallViewHeight();
                        pushVideoLayoutParams.height = getNewSmallViewWidth();
                        pushVideoLayoutParams.setMargins(getNewBigViewHeight(),getNewBlackBorderWidth() + getNewSmallViewWidth() * mPosition, 0,0);
                        mVideoView.setLayoutParams(pushVideoLayoutParams);
                    }
                }else {
                    System.out.println("我执行了了了了了了了");
                    System.out.println("-------竖屏等于-1了");
                    if (isCloseConnectTeacher && !isConnectTeacher){
                        setNewBigVideoViewByPor();
                    }else {
                        // Same choice as in landscape, with width and height swapped for the
                        // rotated layout.
                        pushVideoLayoutParams.width = isConnectTeacher ? getNewBigViewHeight() : getNewFullHeight();
                        pushVideoLayoutParams.height = isConnectTeacher ? getNewBigViewWidth() : getNewFullWidth();
                        // The right margin of one small-view height keeps a column free for the
                        // small windows. Their left margin is the big-view height.
                        pushVideoLayoutParams.setMargins(0, getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth());
                        mVideoView.setLayoutParams(pushVideoLayoutParams);
                    }
                }

                menuButtonItemLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mMenuItemParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mMenuItem.setLayoutParams(mMenuItemParams);

                mBottomItmeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mBottomItmeLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                mBottomItmeLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                mBottomItmeLayoutParams.setMargins(DensityUtil.dp2px(this,25),DensityUtil.dp2px(this,70),0, 0);
                mBottomItme.setLayoutParams(mBottomItmeLayoutParams);
                mBottomItme.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < mBottomItme.getChildCount(); i++) {
                    View child = mBottomItme.getChildAt(i);
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    childParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    // Zero height along a vertical LinearLayout gets space only through each
                    // child's layout_weight, mirroring the landscape case.
                    childParams.height = 0;
                    child.setLayoutParams(childParams);
                }

                delayTextLayoutParams.setMargins(DensityUtil.dp2px(this,50),0,0, 0);
                mDelayText.setLayoutParams(delayTextLayoutParams);

                mPagesParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mPagesParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mPagesParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mPagesParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mPagesParams.setMargins(DensityUtil.dp2px(this,30),0,0, 0);
                // A 1 ms animation turns the page indicator 90 degrees almost immediately. The
                // landscape branch turns it back to 0.
                ViewAnimator.animate(mPages).rotation(90f).duration(1).start();
                /**
                 * 视频的
                 */
                for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
                    View child = mStudentVideoViewItem.getChildAt(i);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    // Both casts refer to the one params object of the child, so the log below
                    // shows the left margin from before this call.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                    if (mCurrentMainView == child){
                        System.out.println("我自行了1");
                        RelativeLayout.LayoutParams floatWindowViewLayoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        floatWindowViewLayoutParams.width = getNewBigViewHeight();
                        floatWindowViewLayoutParams.height = getNewBigViewWidth();
                        floatWindowViewLayoutParams.setMargins(0, getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth());
                        child.setLayoutParams(floatWindowViewLayoutParams);
                    }else {
                        System.out.println("我自行了2: "+marginLayoutParams.leftMargin);
                        layoutParams.height = getNewSmallViewWidth();
                        layoutParams.width = getNewSmallViewHeight();
                        int mBigViewParamsRightMargin = 0;
                        // The shift depends on mOrientationType, not on mAngle, so an angle of 180
                        // with a different stored type gets no shift. For example, a full width of
                        // 2400 and a screen long side of 2340 give 60, and each small window moves
                        // down by 30.
                        if (mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                            WindowManager wm = (WindowManager) StudentApp.getContext().getSystemService(Context.WINDOW_SERVICE);
                            //完整视频宽度与屏幕长边的差值
                            mBigViewParamsRightMargin = getNewFullWidth() - Math.max(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
                        }
                        // The top margin is the border plus one small width per index, plus half
                        // of the reverse-portrait shift. For example, 20 + 160 × 1 + 30 = 210.
                        layoutParams.setMargins(getNewBigViewHeight(),getNewBlackBorderWidth() + getNewSmallViewWidth() * i + mBigViewParamsRightMargin / 2, 0, 0);
                        child.setLayoutParams(layoutParams);
                    }
                }

                break;
            default:
                break;
        }
    }
}
