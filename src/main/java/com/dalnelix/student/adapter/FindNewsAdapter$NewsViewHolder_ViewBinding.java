/*
 * Binds a NewsViewHolder's picture, title, status, time and activity-label fields to views looked
 * up by id under the item view, and clears them on unbind, which may happen only once per
 * instance.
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

public class FindNewsAdapter$NewsViewHolder_ViewBinding<T extends FindNewsAdapter.NewsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindNewsAdapter$NewsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given view type; otherwise
    // construction fails, naming the field in the message.
    target.sdvNewsPic = Utils.findRequiredViewAsType(source, R.id.sdv_news_pic, "field 'sdvNewsPic'", SimpleDraweeView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsStatus = Utils.findRequiredViewAsType(source, R.id.tv_news_status, "field 'tvNewsStatus'", TextView.class);
    target.tvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tvNewsTime'", TextView.class);
    target.tvNewsActivity = Utils.findRequiredViewAsType(source, R.id.tv_news_activity, "field 'tvNewsActivity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvNewsPic = null;
    target.tvNewsTitle = null;
    target.tvNewsStatus = null;
    target.tvNewsTime = null;
    target.tvNewsActivity = null;

    this.target = null;
  }
}
