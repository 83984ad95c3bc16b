/*
 * Ties the Button field xyb of a passwordyzmActivity to the view with id xyb inside source,
 * failing if that view is absent or of another type; unbind clears both the field and the kept
 * target again.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Binds the next-step button of passwordyzmActivity.
 */
public class passwordyzmActivity_ViewBinding<T extends passwordyzmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public passwordyzmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.xyb = Utils.findRequiredViewAsType(source, R.id.xyb, "field 'xyb'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xyb = null;

    this.target = null;
  }
}
