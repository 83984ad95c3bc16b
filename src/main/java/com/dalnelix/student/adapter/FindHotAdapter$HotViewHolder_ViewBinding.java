/*
 * Binds a HotViewHolder's picture and title fields to views looked up by id under the item view,
 * and clears them on unbind. One instance serves one holder and can be unbound only once.
 */
package com.dalnelix.student.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;

public class FindHotAdapter$HotViewHolder_ViewBinding<T extends FindHotAdapter.HotViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindHotAdapter$HotViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvHotPic = Utils.findRequiredViewAsType(source, R.id.sdv_hot_pic, "field 'sdvHotPic'", SimpleDraweeView.class);
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHotTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvHotPic = null;
    target.tvHotTitle = null;

    this.target = null;
  }
}
