/*
 * Connects LiveNewActivity's views to its fields and routes clicks on nine views to its single
 * onViewClicked method, then undoes all of it in unbind. The constructor looks up each view by id
 * in the given source tree and assigns it to the matching target field; for each clickable view it
 * also keeps the view in a private field here. unbind sets every target field to null, then uses
 * those kept views to remove their listeners. It must therefore run at most once per binding.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;
import com.dalnelix.student.view.XButton;
import com.dalnelix.student.view.XTextView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveNewActivity_ViewBinding<T extends LiveNewActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null at the end of unbind, so it doubles as the marker that
   * this binding has already been released.
   */
  protected T target;

  /**
   * These nine fields keep each clickable view only so that unbind can detach its listener.
   * teacherHead has no target field, so its copy here is the only way unbind can reach it.
   */
  private View view2131296585;

  private View view2131296931;

  private View view2131297065;

  private View view2131296462;

  private View view2131297701;

  private View view2131296929;

  private View view2131296851;

  private View view2131296821;

  private View view2131297425;

  @UiThread
  public LiveNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it untyped, castView checks its
    // type, then the listener is attached to that same view.
    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", TXCloudVideoView.class);
    target.mPrivateChatRedImage = Utils.findRequiredViewAsType(source, R.id.privateChatRedImage, "field 'mPrivateChatRedImage'", ImageView.class);
    // The description names both the field and the method, so a failed lookup reports what needed
    // the view.
    view = Utils.findRequiredView(source, R.id.groupChat, "field 'mGroupChat' and method 'onViewClicked'");
    target.mGroupChat = Utils.castView(view, R.id.groupChat, "field 'mGroupChat'", XButton.class);
    view2131296585 = view;
    // DebouncingOnClickListener drops any click that arrives before its posted re-enable runs, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked receives which of the nine views
        // was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateChat, "field 'mPrivateChat' and method 'onViewClicked'");
    target.mPrivateChat = Utils.castView(view, R.id.privateChat, "field 'mPrivateChat'", XButton.class);
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views use the single-step typed lookup and are stored only on the target.
    target.mStudentVideoViewItem = Utils.findRequiredViewAsType(source, R.id.studentVideoViewItem, "field 'mStudentVideoViewItem'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.raiseHands, "field 'mRaiseHands' and method 'onViewClicked'");
    target.mRaiseHands = Utils.castView(view, R.id.raiseHands, "field 'mRaiseHands'", XButton.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeRoom, "field 'mCloseRoom' and method 'onViewClicked'");
    target.mCloseRoom = Utils.castView(view, R.id.closeRoom, "field 'mCloseRoom'", XButton.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStarImage = Utils.findRequiredViewAsType(source, R.id.starImage, "field 'mStarImage'", ImageView.class);
    // Like the toolbar in LearningActivity, this id comes from the picture-selector library's R
    // class, so the layout must use that library's id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'mHintText'", TextView.class);
    target.mFirstVideoText = Utils.findRequiredViewAsType(source, R.id.firstVideoText, "field 'mFirstVideoText'", LinearLayout.class);
    target.mXFirstVideoText = Utils.findRequiredViewAsType(source, R.id.xFirstVideoText, "field 'mXFirstVideoText'", LinearLayout.class);
    target.mDelayText = Utils.findRequiredViewAsType(source, R.id.delayText, "field 'mDelayText'", TextView.class);
    target.mPageNumber = Utils.findRequiredViewAsType(source, R.id.pageNumber, "field 'mPageNumber'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mWhiteboard = Utils.findRequiredViewAsType(source, R.id.whiteboard, "field 'mWhiteboard'", LinearLayout.class);
    target.mRight_application = Utils.findRequiredViewAsType(source, R.id.right_application, "field 'mRight_application'", RelativeLayout.class);
    target.mMenuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'mMenuItem'", RelativeLayout.class);
    target.mBottomItme = Utils.findRequiredViewAsType(source, R.id.bottomItme, "field 'mBottomItme'", LinearLayout.class);
    target.mRight_application_whiteboard = Utils.findRequiredViewAsType(source, R.id.right_application_whiteboard, "field 'mRight_application_whiteboard'", RelativeLayout.class);
    target.mPages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'mPages'", RelativeLayout.class);
    target.mLogoItem = Utils.findRequiredViewAsType(source, R.id.logoItem, "field 'mLogoItem'", RelativeLayout.class);
    // Typed as the cloud video view, so the element at mineVideoView must be that class or a
    // subclass of it, or binding throws.
    target.mMineVideoView = Utils.findRequiredViewAsType(source, R.id.mineVideoView, "field 'mMineVideoView'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.zoom, "field 'mZoom' and method 'onViewClicked'");
    target.mZoom = Utils.castView(view, R.id.zoom, "field 'mZoom'", XButton.class);
    view2131297701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up without a type, so any View at this id is accepted and no cast check is made.
    target.mHideButtonView = Utils.findRequiredView(source, R.id.hideButtonView, "field 'mHideButtonView'");
    target.mMineVideoItem = Utils.findRequiredViewAsType(source, R.id.mineVideoItem, "field 'mMineVideoItem'", RelativeLayout.class);
    target.mVideoItem = Utils.findRequiredViewAsType(source, R.id.videoItem, "field 'mVideoItem'", RelativeLayout.class);
    target.mStudentVideoViewLayout = Utils.findRequiredViewAsType(source, R.id.studentVideoViewLayout, "field 'mStudentVideoViewLayout'", RelativeLayout.class);
    target.mGeneral = Utils.findRequiredViewAsType(source, R.id.general, "field 'mGeneral'", ImageView.class);
    // Field name and id differ here: mBoardView is filled from board_view_container, so renaming
    // either side means updating this lookup.
    target.mBoardView = Utils.findRequiredViewAsType(source, R.id.board_view_container, "field 'mBoardView'", FrameLayout.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.maskView, "field 'mMaskView'", TextView.class);
    target.mCourseTalk = Utils.findRequiredViewAsType(source, R.id.courseTalk, "field 'mCourseTalk'", TextView.class);
    target.mMenuButtonItem = Utils.findRequiredViewAsType(source, R.id.menuButtonItem, "field 'mMenuButtonItem'", RelativeLayout.class);
    target.mLeftLog = Utils.findRequiredViewAsType(source, R.id.leftLog, "field 'mLeftLog'", ImageView.class);
    target.mRightLog = Utils.findRequiredViewAsType(source, R.id.rightLog, "field 'mRightLog'", ImageView.class);
    target.mCourseNames = Utils.findRequiredViewAsType(source, R.id.courseNames, "field 'mCourseNames'", RelativeLayout.class);
    target.mInternetDelay = Utils.findRequiredViewAsType(source, R.id.internetDelay, "field 'mInternetDelay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.previousStep, "field 'mPreviousStep' and method 'onViewClicked'");
    // The same click routing applies to ImageView and TextView targets; castView only checks the
    // declared field type.
    target.mPreviousStep = Utils.castView(view, R.id.previousStep, "field 'mPreviousStep'", ImageView.class);
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStep, "field 'mNextStep' and method 'onViewClicked'");
    target.mNextStep = Utils.castView(view, R.id.nextStep, "field 'mNextStep'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // XTextView is the app's own view class; the cast check means the layout must declare that
    // class at emptyBrush.
    target.mEmptyBrush = Utils.findRequiredViewAsType(source, R.id.emptyBrush, "field 'mEmptyBrush'", XTextView.class);
    view = Utils.findRequiredView(source, R.id.menuItemButton, "field 'mMenuItemButton' and method 'onViewClicked'");
    target.mMenuItemButton = Utils.castView(view, R.id.menuItemButton, "field 'mMenuItemButton'", TextView.class);
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
    // Bound for its click only; the description mentions just the method because no target field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.teacherHead, "method 'onViewClicked'");
    view2131297425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the target reference is cleared at the end, so any repeat
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields first drops the activity's references into the view tree; the kept views
    // below are handled after that.
    target.mVideoView = null;
    target.mPrivateChatRedImage = null;
    target.mGroupChat = null;
    target.mPrivateChat = null;
    target.mStudentVideoViewItem = null;
    target.mRaiseHands = null;
    target.mCloseRoom = null;
    target.mStarImage = null;
    target.mRecyclerView = null;
    target.mHintText = null;
    target.mFirstVideoText = null;
    target.mXFirstVideoText = null;
    target.mDelayText = null;
    target.mPageNumber = null;
    target.mTotal = null;
    target.mWhiteboard = null;
    target.mRight_application = null;
    target.mMenuItem = null;
    target.mBottomItme = null;
    target.mRight_application_whiteboard = null;
    target.mPages = null;
    target.mLogoItem = null;
    target.mMineVideoView = null;
    target.mZoom = null;
    target.mHideButtonView = null;
    target.mMineVideoItem = null;
    target.mVideoItem = null;
    target.mStudentVideoViewLayout = null;
    target.mGeneral = null;
    target.mBoardView = null;
    target.mMaskView = null;
    target.mCourseTalk = null;
    target.mMenuButtonItem = null;
    target.mLeftLog = null;
    target.mRightLog = null;
    target.mCourseNames = null;
    target.mInternetDelay = null;
    target.mPreviousStep = null;
    target.mNextStep = null;
    target.mEmptyBrush = null;
    target.mMenuItemButton = null;
    target.mRootView = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target, so the views no longer reach the activity; each kept view is then set to null.
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131297701.setOnClickListener(null);
    view2131297701 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131297425.setOnClickListener(null);
    view2131297425 = null;

    // Final step; from here on, the null check at the top of unbind rejects any further call.
    this.target = null;
  }
}
