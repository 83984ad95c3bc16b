/*
 * Binds the two rows of Payment_settingsActivity to their views and clears them on unbind. The
 * rows' click listeners are set in the activity's initData, so this class does not manage any. A
 * missing id or a wrong view type fails at bind time with the field named.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class Payment_settingsActivity_ViewBinding<T extends Payment_settingsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public Payment_settingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlclearkkkh = Utils.findRequiredViewAsType(source, R.id.rl_clear_kkkh, "field 'rlclearkkkh'", RelativeLayout.class);
    target.rlclearzfmm = Utils.findRequiredViewAsType(source, R.id.rl_clear_zfmm, "field 'rlclearzfmm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlclearkkkh = null;
    target.rlclearzfmm = null;

    this.target = null;
  }
}
