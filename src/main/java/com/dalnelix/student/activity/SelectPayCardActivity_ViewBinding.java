/*
 * Binds SelectPayCardActivity's back icon, title text and view pager by resource id, each checked
 * against its expected class. unbind nulls the three fields and the stored target, and throws if
 * called after the bindings were already cleared.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class SelectPayCardActivity_ViewBinding<T extends SelectPayCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPayCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTitleText'", TextView.class);
    // The pager is bound from the layout id viewpager; a missing id or a different view class
    // fails in this constructor.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBack = null;
    target.mTitleText = null;
    target.mViewPager = null;

    this.target = null;
  }
}
