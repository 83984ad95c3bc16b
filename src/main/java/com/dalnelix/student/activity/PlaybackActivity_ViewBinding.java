/*
 * Binds PlaybackActivity's views. The constructor looks up each view by id in source, casts it to
 * its field's type and stores it, and fails with the given field description if a view is missing
 * or has another type. Clicks on the back image and on the title reach onViewClicked through
 * debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;
import com.dalnelix.student.view.XButton;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class PlaybackActivity_ViewBinding<T extends PlaybackActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept so unbind can detach the back image's click listener.
   */
  private View backImageView;

  private View titleTextView;

  @UiThread
  public PlaybackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSuperPlayerView = Utils.findRequiredViewAsType(source, R.id.superPlayerView, "field 'mSuperPlayerView'", SuperPlayerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommentButton = Utils.findRequiredViewAsType(source, R.id.commentButton, "field 'mCommentButton'", XButton.class);
    View view;
    // The description names both the field and the method, so the error for a missing view shows
    // everything that depended on it.
    view = Utils.findRequiredView(source, R.id.backImage, "field 'mBackImage' and method 'onViewClicked'");
    target.mBackImage = Utils.castView(view, R.id.backImage, "field 'mBackImage'", ImageView.class);
    backImageView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one's
    // debounce has cleared, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleText, "field 'mTitleText' and method 'onViewClicked'");
    target.mTitleText = Utils.castView(view, R.id.titleText, "field 'mTitleText'", TextView.class);
    titleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopViewItem = Utils.findRequiredViewAsType(source, R.id.topViewItem, "field 'mTopViewItem'", LinearLayout.class);
    target.mSuperBoardPlayerView = Utils.findRequiredViewAsType(source, R.id.superBoardPlayerView, "field 'mSuperBoardPlayerView'", SuperPlayerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTouchTimeView = Utils.findRequiredViewAsType(source, R.id.touchTimeView, "field 'mTouchTimeView'", LinearLayout.class);
    target.mCurrentDuration = Utils.findRequiredViewAsType(source, R.id.currentDuration, "field 'mCurrentDuration'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSuperPlayerView = null;
    target.mRecyclerView = null;
    target.mCommentButton = null;
    target.mBackImage = null;
    target.mTitleText = null;
    target.mTopViewItem = null;
    target.mSuperBoardPlayerView = null;
    target.mSeekBar = null;
    target.mTouchTimeView = null;
    target.mCurrentDuration = null;
    target.mDuration = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    backImageView.setOnClickListener(null);
    backImageView = null;
    titleTextView.setOnClickListener(null);
    titleTextView = null;

    this.target = null;
  }
}
