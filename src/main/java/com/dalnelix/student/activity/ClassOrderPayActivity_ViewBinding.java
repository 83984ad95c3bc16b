/*
 * Connects ClassOrderPayActivity's layout to its fields. The constructor looks up each required
 * view in source and stores it on the target. It wires the back arrow, the card-selection row and
 * the button to the target's single onViewClicked, which must tell them apart by the view it
 * receives. unbind() reverses this once, clearing the fields and listeners; a second call throws.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Binds ClassOrderPayActivity's views; clicks on titleBack, selectCardItem and button go to
 * onViewClicked.
 */
public class ClassOrderPayActivity_ViewBinding<T extends ClassOrderPayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses it to detect a repeated call.
   */
  protected T target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners even after the
   * target's fields are cleared.
   */
  private View titleBackView;
  private View selectCardItemView;
  private View buttonView;

  @UiThread
  public ClassOrderPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source. The description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops repeated taps that arrive before it resets, so a quick double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text is bound only as a field; it gets no click listener.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectCardItem, "field 'mSelectCardItem' and method 'onViewClicked'");
    target.mSelectCardItem = Utils.castView(view, R.id.selectCardItem, "field 'mSelectCardItem'", RelativeLayout.class);
    selectCardItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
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
    // A second unbind finds target null and fails fast rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBack = null;
    target.mTitleText = null;
    target.mSelectCardItem = null;
    target.mButton = null;

    // Removing the listeners drops the anonymous classes that reference the activity through
    // target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    selectCardItemView.setOnClickListener(null);
    selectCardItemView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}
