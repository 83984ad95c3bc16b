/*
 * Finds the bjd and hjd buttons for PaymentpasswordActivity and casts them, failing with the field
 * name if either id is missing or is not a Button. unbind sets both to null. The activity sets
 * their click listeners itself.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class PaymentpasswordActivity_ViewBinding<T extends PaymentpasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentpasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bjd = Utils.findRequiredViewAsType(source, R.id.bjd, "field 'bjd'", Button.class);
    target.hjd = Utils.findRequiredViewAsType(source, R.id.hjd, "field 'hjd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Same once-only rule: target becomes null at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bjd = null;
    target.hjd = null;

    this.target = null;
  }
}
