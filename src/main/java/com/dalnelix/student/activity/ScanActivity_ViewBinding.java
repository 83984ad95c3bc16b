/*
 * Binds the views of a ScanActivity layout onto its fields and later clears them. The constructor
 * looks up each of seven views by resource id and writes it straight into the activity's fields.
 * unbind nulls those same fields and then its own reference, so it must follow the constructor and
 * can run only once.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dashen.zxinglibrary.view.QrCodeFinderView;
import com.dalnelix.student.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.mQrCodeFinderView = Utils.findRequiredViewAsType(source, R.id.qr_code_view_finder, "field 'mQrCodeFinderView'", QrCodeFinderView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.qr_code_preview_view, "field 'mSurfaceView'", SurfaceView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvRestart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'tvRestart'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    // Bound as a plain View, so no class check is made for this one.
    target.mStarusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStarusBar'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first call cleared target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQrCodeFinderView = null;
    target.mSurfaceView = null;
    target.tvResult = null;
    target.tvRestart = null;
    target.llResult = null;
    target.mStarusBar = null;
    target.rlRoot = null;

    this.target = null;
  }
}
