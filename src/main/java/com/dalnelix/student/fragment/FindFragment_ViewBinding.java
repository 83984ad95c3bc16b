/*
 * Binds eight views of the find screen to FindFragment's fields: the banner cover flow, two
 * RecyclerViews, a SimpleDraweeView, the refresh layout, two loading layouts and the no-data
 * layout. The constructor looks each one up under the source view, and unbind nulls them all and
 * then the target.
 */
package com.dalnelix.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dashen.fancycoverflow.FancyCoverFlow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing under source or the view
    // has another class.
    target.mFancy = Utils.findRequiredViewAsType(source, R.id.fcf_banner, "field 'mFancy'", FancyCoverFlow.class);
    target.rvFindHot = Utils.findRequiredViewAsType(source, R.id.rv_find_hot, "field 'rvFindHot'", RecyclerView.class);
    target.rvFindNews = Utils.findRequiredViewAsType(source, R.id.rv_find_news, "field 'rvFindNews'", RecyclerView.class);
    target.sdvCenter = Utils.findRequiredViewAsType(source, R.id.sdv_center, "field 'sdvCenter'", SimpleDraweeView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading, "field 'mLayoutLoading'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mLayoutLlLoadingNoText = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading_no_text, "field 'mLayoutLlLoadingNoText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target has been nulled, a second unbind call throws here instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFancy = null;
    target.rvFindHot = null;
    target.rvFindNews = null;
    target.sdvCenter = null;
    target.mLayoutLoading = null;
    target.mRefreshLayout = null;
    target.mRlNoData = null;
    target.mLayoutLlLoadingNoText = null;

    // Nulling the target last is what lets the check above detect a repeated call.
    this.target = null;
  }
}
