package com.dalnelix.student.activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.view.XTextView;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Lays out the teacher board, the teacher video and the student videos as one main view plus small
 * windows. In portrait it swaps sizes and rotates the views 90 degrees instead of relaying the
 * screen.
 */
public class LiveNewActivity extends BaseNewActivity {

    @BindView(com.dalnelix.student.R.id.board_view_container)
    FrameLayout mBoardView;
    //视频view，老师
    @BindView(com.dalnelix.student.R.id.videoView)
    TXCloudVideoView mVideoView;

    //学生视频画面的容器
    @BindView(com.dalnelix.student.R.id.studentVideoViewItem)
    RelativeLayout mStudentVideoViewItem;

    @BindView(com.dalnelix.student.R.id.bottomItme)
    LinearLayout mBottomItme;

    @BindView(com.dalnelix.student.R.id.emptyBrush)
    XTextView mEmptyBrush;

    @BindView(com.dalnelix.student.R.id.menuButtonItem)
    RelativeLayout mMenuButtonItem;

    private TXLivePlayer mCdnPlayer;
    //主屏幕对象
    private View mCurrentMainView = null;
    //是否连接了老师
    private boolean isConnectTeacher = false;


    /**
     * 竖屏下面，按主屏幕对象设置画板的大小、位置和旋转
     */
    private void setBoardRotationByPor() {
        // Every later step works on child 0, so nothing is done until the board has content.
        if (mBoardView == null || mBoardView.getChildCount() <= 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        if (mCurrentMainView == mBoardView) {
            boardViewFrameLayoutParams.width = 3000;
            boardViewFrameLayoutParams.height = 3000;
            // The two horizontal rules are swapped together so that only one of them is ever in
            // effect.
            boardViewFrameLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            boardViewFrameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            boardViewFrameLayoutParams.width = getNewSmallViewWidth();
            boardViewFrameLayoutParams.height = getNewSmallViewHeight();
            boardViewFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            boardViewFrameLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);

        }
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);
        // The cast requires the child's parameters to be FrameLayout ones; any other type throws
        // ClassCastException.
        FrameLayout.LayoutParams boardWebViewLayoutParams = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        if (mCurrentMainView == mBoardView) {
            boardWebViewLayoutParams.width = getNewBigViewWidth();
            boardWebViewLayoutParams.height = getNewBigViewHeight();
        } else {
            boardWebViewLayoutParams.width = getNewSmallViewWidth();
            boardWebViewLayoutParams.height = getNewSmallViewHeight();
        }
        mBoardView.getChildAt(0).setLayoutParams(boardWebViewLayoutParams);

        // Without a teacher connection, the content is pushed down by an extra border width.
        if (isConnectTeacher) {
            ViewAnimator.animate(mBoardView.getChildAt(0))
                    .translationY(getNewBigViewWidth() / 2 - getNewBigViewHeight() / 2)
                    .duration(1)
                    .start();
        } else {
            ViewAnimator.animate(mBoardView.getChildAt(0))
                    .translationY(getNewBigViewWidth() / 2 + getNewBlackBorderWidth() - getNewBigViewHeight() / 2)
                    .duration(1)
                    .start();
        }



        // A 90 degree turn spins the child around its centre, so a W-by-H child ends up H wide and
        // W tall but offset by half the difference. This X shift and the Y shift above move it
        // back to the parent's top-left. With W 1600 and H 900, the shifts are -350 on X and +350
        // on Y.
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationX(getNewBigViewHeight() / 2 - getNewBigViewWidth() / 2)
                .duration(1)
                .start();
        // Each property runs as its own animation of a few milliseconds, so the new layout shows
        // almost at once.
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(90)
                .duration(1)
                .start();


    }

    //根据屏幕角度旋转底部按钮、菜单按钮和清空画笔按钮
    public void setSpin(int mAngle) {
        // Both 90 and 180 turn the buttons upside down, and 270 turns them back. Any other angle,
        // including 0, leaves their rotation unchanged.
        switch (mAngle) {
            case 180:
            case 90:
                // The 400 ms turn applies to every child of the bottom bar, and also to the menu
                // button and the clear-brush button.
                for (int i = 0; i < mBottomItme.getChildCount(); i++) {
                    View childAt = mBottomItme.getChildAt(i);
                    ViewAnimator.animate(childAt)
                            .rotation(180)
                            .duration(400)
                            .start();
                }
                ViewAnimator.animate(mMenuButtonItem)
                        .rotation(180)
                        .duration(400)
                        .start();
                ViewAnimator.animate(mEmptyBrush)
                        .rotation(180)
                        .duration(400)
                        .start();
                break;
            case 270:
                for (int i = 0; i < mBottomItme.getChildCount(); i++) {
                    View childAt = mBottomItme.getChildAt(i);
                    ViewAnimator.animate(childAt)
                            .rotation(0)
                            .duration(400)
                            .start();
                }
                ViewAnimator.animate(mMenuButtonItem)
                        .rotation(0)
                        .duration(400)
                        .start();
                ViewAnimator.animate(mEmptyBrush)
                        .rotation(0)
                        .duration(400)
                        .start();
                break;

            default:
        }
    }


    /**
     * 竖屏下面，老师画板全屏
     */
    public void setNewBigBoardViewByPor() {
        // The child is resized and turned below, so an empty board is skipped.
        if (mBoardView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        boardViewFrameLayoutParams.width = getNewFullHeight();
        boardViewFrameLayoutParams.height = getNewFullWidth();
        boardViewFrameLayoutParams.setMargins(0, 0, 0, 0);
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);

        FrameLayout.LayoutParams boardViewFrameLayoutParams1 = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        boardViewFrameLayoutParams1.width = getNewBigViewWidth();
        boardViewFrameLayoutParams1.height = getNewBigViewHeight();

        mBoardView.getChildAt(0).setLayoutParams(boardViewFrameLayoutParams1);
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationY(getNewFullWidth() / 2 - getNewBigViewHeight() / 2)
                .duration(10)
                .start();
        // This reduces the same way as in setNewBigStudentViewByPor: -(F - (F - W/2) - F/2) - S/2
        // equals F/2 - W/2 - S/2, so the content sits half a small-window height further left than
        // a plain re-centering would put it.
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationX(-(getNewFullHeight() - (getNewFullHeight() - getNewBigViewWidth() / 2)
                        - getNewFullHeight() / 2) - ((getNewSmallViewHeight()) / 2))
                .duration(10)
                .start();

        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(90)
                .duration(20)
                .start();

    }


    /**
     * 横屏下面，老师画板全屏
     */
    public void setNewBigBoardViewByLan() {
        if (mBoardView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        boardViewFrameLayoutParams.width = getNewFullWidth();
        boardViewFrameLayoutParams.height = getNewFullHeight();
        boardViewFrameLayoutParams.setMargins(0, 0, 0, 0);
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);
        FrameLayout.LayoutParams boardViewFrameLayoutParams1 = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        boardViewFrameLayoutParams1.width = getNewBigViewWidth();
        boardViewFrameLayoutParams1.height = getNewBigViewHeight();

        mBoardView.getChildAt(0).setLayoutParams(boardViewFrameLayoutParams1);
        // This shifts the content down by one small-window height and right by the border width,
        // below the row where landscape small windows sit at top margin 0.
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationY(getNewSmallViewHeight())
                .translationX(getNewBlackBorderWidth())
                .duration(10)
                .start();

        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(0)
                .duration(20)
                .start();
    }

    /**
     * 竖屏下面，老师画板小屏
     */
    public void setNewSmallBoardViewByPor() {
        if (mBoardView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        boardViewFrameLayoutParams.width = getNewSmallViewHeight();
        boardViewFrameLayoutParams.height = getNewSmallViewWidth();
        // The small board takes the slot of whichever student view is currently main. Index i
        // gives a top margin of the border width plus i small widths, so border 40, width 320 and
        // index 2 give 680. If the main view is not one of the student items, the margins keep
        // their previous values.
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                boardViewFrameLayoutParams.setMargins(getNewBigViewHeight(), getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0);
            }
        }
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);


        FrameLayout.LayoutParams boardViewFrameLayoutParams1 = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        boardViewFrameLayoutParams1.width = getNewSmallViewWidth();
        boardViewFrameLayoutParams1.height = getNewSmallViewHeight();

        mBoardView.getChildAt(0).setLayoutParams(boardViewFrameLayoutParams1);
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationY(getNewSmallViewWidth() / 2 - getNewSmallViewHeight() / 2)
                .duration(1)
                .start();
        // This reduces to getNewSmallViewHeight()/2 - getNewSmallViewWidth()/2, the same
        // re-centering used before a 90 degree turn. With width 320 and height 180 it is 90 - 160
        // = -70, paired with +70 on Y.
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationX(-(getNewSmallViewHeight() - (getNewSmallViewHeight() - getNewSmallViewWidth() / 2)
                        - (getNewSmallViewHeight()) / 2))
                .duration(1)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(90)
                .duration(1)
                .start();

    }

    /**
     * 横屏下面，老师画板小屏
     */
    public void setNewSmallBoardViewByLan() {
        if (mBoardView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        boardViewFrameLayoutParams.width = getNewSmallViewWidth();
        boardViewFrameLayoutParams.height = getNewSmallViewHeight();


        // Landscape slots run along the top, so the index moves the left margin instead of the top
        // one.
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                boardViewFrameLayoutParams.setMargins(getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0, 0);
            }
        }
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);


        FrameLayout.LayoutParams boardViewFrameLayoutParams1 = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        boardViewFrameLayoutParams1.width = getNewSmallViewWidth();
        boardViewFrameLayoutParams1.height = getNewSmallViewHeight();


        mBoardView.getChildAt(0).setLayoutParams(boardViewFrameLayoutParams1);
        // Landscape clears the translation and rotation that a portrait call leaves on the child.
        // Without this reset the child would stay turned and shifted after switching back.
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationY(0)
                .duration(1)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationX(0)
                .duration(1)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(0)
                .duration(1)
                .start();

    }


    /**
     * 老师视频竖屏全屏
     */
    public void setNewBigVideoViewByPor() {
        // The container is only resized once the video view has a child.
        if (mVideoView.getChildCount() == 0) {
            return;
        }
        // Portrait full screen turns the picture through the player's render rotation instead of
        // rotating the view, and gives the container swapped width and height. The landscape
        // version sets the render rotation back to 0.
        mCdnPlayer.setRenderRotation(270);
        RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        videoViewLayoutParams.width = getNewFullHeight();
        videoViewLayoutParams.height = getNewFullWidth();
        videoViewLayoutParams.setMargins(0, 0, 0, 0);
        mVideoView.setLayoutParams(videoViewLayoutParams);
        System.out.println("竖屏执行了");
    }


    /**
     * 老师视频横屏全屏
     */
    public void setNewBigVideoViewByLan() {
        if (mVideoView.getChildCount() == 0) {
            return;
        }
        mCdnPlayer.setRenderRotation(0);
        RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        videoViewLayoutParams.width = getNewFullWidth();
        videoViewLayoutParams.height = getNewFullHeight();
        videoViewLayoutParams.setMargins(0, 0, 0, 0);
        mVideoView.setLayoutParams(videoViewLayoutParams);
        System.out.println("横屏执行了");
    }


    /**
     * 老师视频竖屏小屏
     */
    public void setNewSmallVideoViewByPor() {
        if (mVideoView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        videoViewLayoutParams.width = getNewSmallViewHeight();
        videoViewLayoutParams.height = getNewSmallViewWidth();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                videoViewLayoutParams.setMargins(getNewBigViewHeight(), getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0);
            }
        }
        mVideoView.setLayoutParams(videoViewLayoutParams);


        // The cast requires the video view's child to carry FrameLayout.LayoutParams.
        FrameLayout.LayoutParams videoChildViewLayoutParams = (FrameLayout.LayoutParams) mVideoView.getChildAt(0).getLayoutParams();
        videoChildViewLayoutParams.width = getNewSmallViewWidth();
        videoChildViewLayoutParams.height = getNewSmallViewHeight();

        mVideoView.getChildAt(0).setLayoutParams(videoChildViewLayoutParams);
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .translationY(getNewSmallViewWidth() / 2 - getNewSmallViewHeight() / 2)
                .duration(1)
                .start();
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .translationX(-(getNewSmallViewHeight() - (getNewSmallViewHeight() - getNewSmallViewWidth() / 2)
                        - (getNewSmallViewHeight()) / 2))
                .duration(1)
                .start();
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .rotation(90)
                .duration(1)
                .start();

    }


    /**
     * 老师视频横屏小屏
     */
    public void setNewSmallVideoViewByLan() {
        if (mVideoView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        videoViewLayoutParams.width = getNewSmallViewWidth();
        videoViewLayoutParams.height = getNewSmallViewHeight();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                videoViewLayoutParams.setMargins(getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0, 0);
            }
        }

        mVideoView.setLayoutParams(videoViewLayoutParams);


        FrameLayout.LayoutParams videoChildViewLayoutParams = (FrameLayout.LayoutParams) mVideoView.getChildAt(0).getLayoutParams();
        videoChildViewLayoutParams.width = getNewSmallViewWidth();
        videoChildViewLayoutParams.height = getNewSmallViewHeight();


        mVideoView.getChildAt(0).setLayoutParams(videoChildViewLayoutParams);
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .translationY(0)
                .duration(1)
                .start();
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .translationX(0)
                .duration(1)
                .start();
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .rotation(0)
                .duration(1)
                .start();

    }


    /**
     * 学生大窗口竖屏效果设置
     */
    public void setNewBigStudentViewByPor(View studentView) {
        // A null view is ignored.
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams studentViewLayoutParams1 = (RelativeLayout.LayoutParams) studentView.getLayoutParams();
        // Width and height are swapped because the view is turned 90 degrees below. Portrait small
        // windows use a left margin of getNewBigViewHeight(), which puts them just right of this
        // area.
        studentViewLayoutParams1.width = getNewBigViewHeight();
        studentViewLayoutParams1.height = getNewBigViewWidth();


        studentViewLayoutParams1.setMargins(0, 0, 0, 0);

        studentView.setLayoutParams(studentViewLayoutParams1);

        ViewAnimator.animate(studentView)
                .translationY(getNewFullWidth() / 2 - getNewBigViewHeight() / 2)
                .duration(1)
                .start();
        // This expression reduces to getNewFullHeight()/2 - getNewBigViewWidth()/2 -
        // getNewSmallViewHeight()/2. The inner difference cancels the full height exactly, even
        // with integer division. With a full height of 1080, a big width of 1600 and a small
        // height of 200, it gives 540 - 800 - 100 = -360.
        ViewAnimator.animate(studentView)
                .translationX(-(getNewFullHeight() - (getNewFullHeight() - getNewBigViewWidth() / 2)
                        - getNewFullHeight() / 2) - ((getNewSmallViewHeight()) / 2))
                .duration(1)
                .start();

        ViewAnimator.animate(studentView)
                .rotation(90)
                .duration(1)
                .start();
    }

    /**
     * 学生大窗口横屏效果设置
     */
    public void setNewBigStudentViewByLan(View studentView) {
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams studentViewLayoutParams1 = (RelativeLayout.LayoutParams) studentView.getLayoutParams();
        studentViewLayoutParams1.width = getNewBigViewWidth();
        studentViewLayoutParams1.height = getNewBigViewHeight();


        studentViewLayoutParams1.setMargins(0, 0, 0, 0);

        studentView.setLayoutParams(studentViewLayoutParams1);

        // These are the same offsets as the landscape full-screen board, clearing the row of small
        // windows.
        ViewAnimator.animate(studentView)
                .translationY(getNewSmallViewHeight())
                .translationX(getNewBlackBorderWidth())
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .rotation(0)
                .duration(1)
                .start();
    }


    /**
     * 学生小窗口竖屏效果设置
     */
    public void setNewSmallStudentViewByPor(View studentView) {
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams studentViewLayoutParams1 = (RelativeLayout.LayoutParams) studentView.getLayoutParams();
        studentViewLayoutParams1.width = getNewSmallViewHeight();
        studentViewLayoutParams1.height = getNewSmallViewWidth();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                studentViewLayoutParams1.setMargins(getNewBigViewHeight(), getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0);
            }
        }
        studentView.setLayoutParams(studentViewLayoutParams1);


        ViewAnimator.animate(studentView)
                .translationY(getNewSmallViewWidth() / 2 - getNewSmallViewHeight() / 2)
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .translationX(-(getNewSmallViewHeight() - (getNewSmallViewHeight() - getNewSmallViewWidth() / 2)
                        - (getNewSmallViewHeight()) / 2))
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .rotation(90)
                .duration(1)
                .start();
    }

    /**
     * 学生小窗口横屏效果设置
     */
    public void setNewSmallStudentViewByLan(View studentView) {
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams studentViewLayoutParams1 = (RelativeLayout.LayoutParams) studentView.getLayoutParams();
        studentViewLayoutParams1.width = getNewSmallViewWidth();
        studentViewLayoutParams1.height = getNewSmallViewHeight();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                studentViewLayoutParams1.setMargins(getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0, 0);
            }
        }
        studentView.setLayoutParams(studentViewLayoutParams1);


        ViewAnimator.animate(studentView)
                .translationY(0)
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .translationX(0)
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .rotation(0)
                .duration(1)
                .start();


    }


}
