/*
 * Finds each of NewsDetailsActivity's eleven bound views by id under a source view and assigns it
 * to the matching field; unbind nulls the same fields and clears the target. unbind may run only
 * once, because a second call finds target null and throws.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.view.ProgressWebView;

public class NewsDetailsActivity_ViewBinding<T extends NewsDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDetailsActivity_ViewBinding(T target, View source) {
    // Held so that unbind can reach the same activity.
    this.target = target;

    // The web view is typed as ProgressWebView, so the layout's web_view must be that type or the
    // lookup fails.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", SimpleDraweeView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", SimpleDraweeView.class);
    target.rootShare = Utils.findRequiredViewAsType(source, R.id.root_share, "field 'rootShare'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.llQQRoom = Utils.findRequiredViewAsType(source, R.id.ll_qqroom, "field 'llQQRoom'", LinearLayout.class);
    target.llQQFriend = Utils.findRequiredViewAsType(source, R.id.ll_qqfriend, "field 'llQQFriend'", LinearLayout.class);
    // llWeixinFriend takes the ll_weibo view, as its @BindView says; ll_weixinfriend is not bound
    // here.
    target.llWeixinFriend = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'llWeixinFriend'", LinearLayout.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
    target.mLayoutLlLoading = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading, "field 'mLayoutLlLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.ivBack = null;
    target.ivShare = null;
    target.rootShare = null;
    target.ivBackground = null;
    target.llQQRoom = null;
    target.llQQFriend = null;
    target.llWeixinFriend = null;
    target.llWeixin = null;
    target.mRlNoData = null;
    target.mLayoutLlLoading = null;

    // Clearing target marks this binding as used, so any later unbind throws.
    this.target = null;
  }
}
