/*
 * Wires MrCardActivity's two view fields to views found by id in the given source view, and fails
 * if either is absent or of another type; unbind() clears them.
 */
package com.dalnelix.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MrCardActivity_ViewBinding<T extends MrCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MrCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_mrkard = Utils.findRequiredViewAsType(source, R.id.rv_mrkard, "field 'rv_mrkard'", RecyclerView.class);
    target.fhsz = Utils.findRequiredViewAsType(source, R.id.fh_sz, "field 'fhsz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_mrkard = null;
    target.fhsz = null;

    this.target = null;
  }
}
