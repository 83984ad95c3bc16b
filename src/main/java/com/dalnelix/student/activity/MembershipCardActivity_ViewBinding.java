/*
 * Links MembershipCardActivity's view fields to the views with matching ids under a given root
 * view, and clears those links on unbind. The constructor looks up each id as a required view of
 * the stated type, so a missing id or a wrong type fails right there with the field's name in the
 * message. unbind nulls each field and then the stored target.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MembershipCardActivity_ViewBinding<T extends MembershipCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MembershipCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMembersipCard = Utils.findRequiredViewAsType(source, R.id.rv_membersip_card, "field 'rvMembersipCard'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading, "field 'mLayoutLoading'", LinearLayout.class);
    target.xsok = Utils.findRequiredViewAsType(source, R.id.xsok, "field 'xsok'", Button.class);
    target.trlRefresh = Utils.findRequiredViewAsType(source, R.id.tr_ref, "field 'trlRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMembersipCard = null;
    target.mTvNoData = null;
    target.mRlNoData = null;
    target.mLayoutLoading = null;
    target.xsok = null;
    target.trlRefresh = null;

    this.target = null;
  }
}
