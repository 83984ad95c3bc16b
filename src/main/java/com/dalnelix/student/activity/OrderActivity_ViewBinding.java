/*
 * Connects an OrderActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it in the activity, and it wires the four clickable
 * views to the activity's onViewClicked. Those four views are also kept here so their listeners
 * can be removed later. unbind clears the fields and detaches the listeners, and it can succeed
 * only once per binding.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind is detected.
   */
  protected T target;

  /**
   * These four references exist only so unbind can detach their click listeners.
   */
  private View titleBackView;
  private View calendarImageView;
  private View onlineClassItemView;
  private View offlineClassItemView;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'mTitleBack' and method 'onViewClicked'");
    // castView checks the view's type and names the same field if the type does not match.
    target.mTitleBack = Utils.castView(view, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. doClick
    // passes on the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds the view and casts it in
    // one step.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendarImage, "field 'mCalendarImage' and method 'onViewClicked'");
    target.mCalendarImage = Utils.castView(view, R.id.calendarImage, "field 'mCalendarImage'", ImageView.class);
    calendarImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onlineClassItem, "field 'mOnlineClassItem' and method 'onViewClicked'");
    target.mOnlineClassItem = Utils.castView(view, R.id.onlineClassItem, "field 'mOnlineClassItem'", RelativeLayout.class);
    onlineClassItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlineClassItem, "field 'mOfflineClassItem' and method 'onViewClicked'");
    target.mOfflineClassItem = Utils.castView(view, R.id.offlineClassItem, "field 'mOfflineClassItem'", RelativeLayout.class);
    offlineClassItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The two background views are bound as plain View, so no cast is needed.
    target.mOnlineTextBg = Utils.findRequiredView(source, R.id.onlineTextBg, "field 'mOnlineTextBg'");
    target.mOnlineText = Utils.findRequiredViewAsType(source, R.id.onlineText, "field 'mOnlineText'", TextView.class);
    target.mOfflineTextBg = Utils.findRequiredView(source, R.id.offlineTextBg, "field 'mOfflineTextBg'");
    target.mOfflineText = Utils.findRequiredViewAsType(source, R.id.offlineText, "field 'mOfflineText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBack = null;
    target.mTitleText = null;
    target.mCalendarImage = null;
    target.mOnlineClassItem = null;
    target.mOfflineClassItem = null;
    target.mRecyclerView = null;
    target.mOnlineTextBg = null;
    target.mOnlineText = null;
    target.mOfflineTextBg = null;
    target.mOfflineText = null;

    // The anonymous listeners hold the target, so removing them stops the activity from being
    // reachable through its views.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    calendarImageView.setOnClickListener(null);
    calendarImageView = null;
    onlineClassItemView.setOnClickListener(null);
    onlineClassItemView = null;
    offlineClassItemView.setOnClickListener(null);
    offlineClassItemView = null;

    // Cleared last so the null check at the top rejects the next call.
    this.target = null;
  }
}
