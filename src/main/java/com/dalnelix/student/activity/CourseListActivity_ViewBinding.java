/*
 * Connects CourseListActivity's layout to its fields: the back arrow, tab bar, list and
 * adjust-class label. Clicks on the back arrow and the adjust-class label both go to the target's
 * single onViewClicked, which must distinguish them by the view passed in. unbind() clears the
 * fields and the two listeners once; a second call throws.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Binds CourseListActivity's views; clicks on titleBack and adjustClass go to onViewClicked.
 */
public class CourseListActivity_ViewBinding<T extends CourseListActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which relies on it being null to reject a
   * repeated call.
   */
  protected T target;

  /**
   * Only the two clickable views are kept, because only they have listeners to remove later.
   */
  private View titleBackView;
  private View adjustClassView;

  @UiThread
  public CourseListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if titleBack is absent. castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab bar and the list are bound only as fields, with no click handling.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The adjust-class label is a TextView that acts as a button through onViewClicked.
    view = Utils.findRequiredView(source, R.id.adjustClass, "field 'mAdjustClass' and method 'onViewClicked'");
    target.mAdjustClass = Utils.castView(view, R.id.adjustClass, "field 'mAdjustClass'", TextView.class);
    adjustClassView = view;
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
    // Throws on a second unbind rather than touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBack = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mAdjustClass = null;

    // Listeners are removed before the held views are dropped, so the views no longer point back
    // to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    adjustClassView.setOnClickListener(null);
    adjustClassView = null;

    this.target = null;
  }
}
