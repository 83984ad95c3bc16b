/*
 * Connects the annotated fields of ClassListAdapter.ViewHolder to views in an item layout for
 * ButterKnife: the constructor looks up each required view by id, checks it against the field's
 * declared type and assigns it to the holder, while unbind drops all those references and detaches
 * the holder. An instance is tied to one holder for its lifetime.
 */
package com.dalnelix.student.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;

public class ClassListAdapter$ViewHolder_ViewBinding<T extends ClassListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvIsComment = Utils.findRequiredViewAsType(source, R.id.tv_is_comment, "field 'mTvIsComment'", TextView.class);
    // The iv_item_bg view is bound as a plain ImageView, while the two mask views are bound as
    // SimpleDraweeView, matching the holder's field types.
    target.mSdvItem = Utils.findRequiredViewAsType(source, R.id.iv_item_bg, "field 'mSdvItem'", ImageView.class);
    target.mIvItemMaskClass = Utils.findRequiredViewAsType(source, R.id.iv_item_mask_class, "field 'mIvItemMaskClass'", SimpleDraweeView.class);
    target.mIvItemMaskComment = Utils.findRequiredViewAsType(source, R.id.iv_item_mask_comment, "field 'mIvItemMaskComment'", SimpleDraweeView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'mTvClassTime'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mLlClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'mLlClass'", LinearLayout.class);
    target.mIvGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'mIvGo'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eleven fields so the holder no longer keeps those views alive.
    target.mTvDay = null;
    target.mTvMonth = null;
    target.mTvIsComment = null;
    target.mSdvItem = null;
    target.mIvItemMaskClass = null;
    target.mIvItemMaskComment = null;
    target.mTvClassName = null;
    target.mTvClassTime = null;
    target.mLlRoot = null;
    target.mLlClass = null;
    target.mIvGo = null;
  }
}
