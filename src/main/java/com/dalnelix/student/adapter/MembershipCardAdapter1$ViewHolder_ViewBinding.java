/*
 * Binds the five view fields of a MembershipCardAdapter1.ViewHolder to views looked up by id under
 * the item view, and clears them on unbind, allowed once per instance.
 */
package com.dalnelix.student.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class MembershipCardAdapter1$ViewHolder_ViewBinding<T extends MembershipCardAdapter1.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MembershipCardAdapter1$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist under source with the stated type, here four TextViews and one
    // LinearLayout, or construction fails naming the field.
    target.totalmoney1 = Utils.findRequiredViewAsType(source, R.id.tv_total_money1, "field 'totalmoney1'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.cardname1 = Utils.findRequiredViewAsType(source, R.id.tv_card_name1, "field 'cardname1'", TextView.class);
    target.tv_failureTimeText = Utils.findRequiredViewAsType(source, R.id.tv_failureTimeText, "field 'tv_failureTimeText'", TextView.class);
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalmoney1 = null;
    target.tvCardName = null;
    target.cardname1 = null;
    target.tv_failureTimeText = null;
    target.lay = null;
    this.target = null;
  }
}
