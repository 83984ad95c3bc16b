/*
 * Binds the QR scan fragment's five views by id from a source view into its package-visible fields
 * and clears them again on unbind. Butter Knife's required lookups throw IllegalStateException
 * when an id is missing or its view has the wrong type, so the layout must contain all five.
 * unbind nulls each field and then the target, so a second unbind throws "Bindings already
 * cleared." instead of running twice.
 */
package com.dalnelix.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dashen.zxinglibrary.view.QrCodeFinderView;
import com.dalnelix.student.R;

public class QrCodeFragment_ViewBinding<T extends QrCodeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public QrCodeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mQrCodeFinderView = Utils.findRequiredViewAsType(source, R.id.qr_code_view_finder, "field 'mQrCodeFinderView'", QrCodeFinderView.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.qr_code_preview_view, "field 'mSurfaceView'", SurfaceView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvRestart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'tvRestart'", TextView.class);
        target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mQrCodeFinderView = null;
        target.mSurfaceView = null;
        target.tvResult = null;
        target.tvRestart = null;
        target.llResult = null;

        this.target = null;
    }
}
