/*
 * Binds the annotated fields of ClassHistoryAdapter.ViewHolder to views in an item layout for
 * ButterKnife: the constructor finds each required view by id, checks its type and stores it into
 * the holder, and unbind later releases those references. One instance serves one holder and can
 * be unbound only once.
 */
package com.dalnelix.student.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class ClassHistoryAdapter$ViewHolder_ViewBinding<T extends ClassHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the layout or the view has another type; the
    // quoted field name appears in that error.
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvRecordTitle'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvRecordPrice = Utils.findRequiredViewAsType(source, R.id.tv_record_price, "field 'tvRecordPrice'", TextView.class);
    target.ivTurn = Utils.findRequiredViewAsType(source, R.id.iv_turn, "field 'ivTurn'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.types = Utils.findRequiredViewAsType(source, R.id.types, "field 'types'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordTitle = null;
    target.tvRecordTime = null;
    target.tvRecordPrice = null;
    target.ivTurn = null;
    target.rlRoot = null;
    target.types = null;
  }
}
