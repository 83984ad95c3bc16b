/*
 * Binds the five views used by ClassHistoryActivity onto its fields, finding each one by id in the
 * source view, and clears them on unbind. Each lookup throws if its id is missing or the view has
 * another type. A second unbind throws because the first one nulls target.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ClassHistoryActivity_ViewBinding<T extends ClassHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading, "field 'mLayoutLoading'", LinearLayout.class);
    target.trlRefresh = Utils.findRequiredViewAsType(source, R.id.trl_refresh, "field 'trlRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops each view reference the constructor set, so the set of fields here mirrors the
    // constructor.
    target.rvRecordList = null;
    target.mTvNoData = null;
    target.mRlNoData = null;
    target.mLayoutLoading = null;
    target.trlRefresh = null;

    this.target = null;
  }
}
