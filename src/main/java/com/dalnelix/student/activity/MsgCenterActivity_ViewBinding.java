/*
 * Finds MsgCenterActivity's five bound views by id under a source view and assigns them to its
 * fields, and unbind nulls them again.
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

public class MsgCenterActivity_ViewBinding<T extends MsgCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgCenterActivity_ViewBinding(T target, View source) {
    // target is kept so that unbind can null the same fields later.
    this.target = target;

    // Each lookup requires the id to exist under source with the given type; the quoted field name
    // labels the failure if it does not.
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading, "field 'mLayoutLoading'", LinearLayout.class);
    target.trlRefresh = Utils.findRequiredViewAsType(source, R.id.trl_refresh, "field 'trlRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the first call cleared it below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvNews = null;
    target.mTvNoData = null;
    target.mRlNoData = null;
    target.mLayoutLoading = null;
    target.trlRefresh = null;

    this.target = null;
  }
}
