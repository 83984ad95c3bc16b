/*
 * Fills the two annotated fields of FindBanneradapter.ViewHolder, banner picture and title, from
 * an item view for ButterKnife, and fails if either id is missing or of another type; unbind nulls
 * both fields and throws if called again.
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

public class FindBanneradapter$ViewHolder_ViewBinding<T extends FindBanneradapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindBanneradapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sdvBannerPic = Utils.findRequiredViewAsType(source, R.id.sdv_banner_pic, "field 'sdvBannerPic'", SimpleDraweeView.class);
    target.tvBannerTitle = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tvBannerTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both references are cleared so the holder stops holding the banner views.
    target.sdvBannerPic = null;
    target.tvBannerTitle = null;
  }
}
