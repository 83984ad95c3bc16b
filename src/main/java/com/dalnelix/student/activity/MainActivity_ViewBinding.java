/*
 * Binds MainActivity's bottom radio group and its punch-the-clock button to the target's fields on
 * construction and clears both on unbind(). No listeners are attached here, so tab switching is
 * handled elsewhere.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Binds the tab bar of MainActivity: the radio group and the punch-in tab.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.main_radiogroup = Utils.findRequiredViewAsType(source, R.id.main_radiogroup, "field 'main_radiogroup'", RadioGroup.class);
    // Throws if rb_punch_the_clock is missing or is not a RadioButton. Both lookups must succeed
    // for construction to finish.
    target.mRbPunchTheClock = Utils.findRequiredViewAsType(source, R.id.rb_punch_the_clock, "field 'mRbPunchTheClock'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run once; the next call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_radiogroup = null;
    target.mRbPunchTheClock = null;

    this.target = null;
  }
}
