/*
 * Binds the ten view fields of a MembershipCardAdapter.ViewHolder to views looked up by id under
 * the card item view, and clears them on unbind, allowed once per instance.
 */
package com.dalnelix.student.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;

public class MembershipCardAdapter$ViewHolder_ViewBinding<T extends MembershipCardAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MembershipCardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires its id under source with the stated type, so the card layout must hold
    // all ten ids with matching view classes. For example, iv_card_background must be a
    // SimpleDraweeView and iv_card_kk a TextView. A missing or mistyped view fails construction
    // with the field name in the message.
    target.ivCardBackground = Utils.findRequiredViewAsType(source, R.id.iv_card_background, "field 'ivCardBackground'", SimpleDraweeView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.llTopTxt = Utils.findRequiredViewAsType(source, R.id.ll_top_txt, "field 'llTopTxt'", LinearLayout.class);
    target.totalmoney1 = Utils.findRequiredViewAsType(source, R.id.tv_total_money1, "field 'totalmoney1'", TextView.class);
    target.cardname1 = Utils.findRequiredViewAsType(source, R.id.tv_card_name1, "field 'cardname1'", TextView.class);
    target.ivcardkk = Utils.findRequiredViewAsType(source, R.id.iv_card_kk, "field 'ivcardkk'", TextView.class);
    target.tv_effectTimeText = Utils.findRequiredViewAsType(source, R.id.tv_effectTimeText, "field 'tv_effectTimeText'", TextView.class);
    target.tv_failureTimeText = Utils.findRequiredViewAsType(source, R.id.tv_failureTimeText, "field 'tv_failureTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCardBackground = null;
    target.tvCardName = null;
    target.tvTotalMoney = null;
    target.tvCreateTime = null;
    target.llTopTxt = null;
    target.totalmoney1 = null;
    target.cardname1 = null;
    target.ivcardkk = null;
    target.tv_effectTimeText = null;
    target.tv_failureTimeText = null;

    // Clearing the reference is what arms the check above for any later call.
    this.target = null;
  }
}
