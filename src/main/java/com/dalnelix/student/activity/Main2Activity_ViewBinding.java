/*
 * Binds the fh_aa image of Main2Activity to fhaa on construction and clears it on unbind(); no
 * click listener is attached.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Binds the back arrow of Main2Activity.
 */
public class Main2Activity_ViewBinding<T extends Main2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Main2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if fh_aa is absent from source or is not an ImageView.
    target.fhaa = Utils.findRequiredViewAsType(source, R.id.fh_aa, "field 'fhaa'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fhaa = null;

    this.target = null;
  }
}
