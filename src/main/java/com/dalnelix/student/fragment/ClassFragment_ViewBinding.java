/*
 * Looks up each view a ClassFragment needs inside the given root view and stores it in the
 * fragment's fields, then releases them on request. The constructor does all the binding at once.
 * Every lookup is required, so a missing ID or a view of another type stops construction with an
 * exception that names the field. unbind() nulls the same fields and drops the target. It may run
 * only once per binding, because the target reference serves as the bound-or-cleared flag.
 */
package com.dalnelix.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() checks for null here to refuse a second
     * call.
     */
    protected T target;

    @UiThread
    public ClassFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each typed lookup searches source for the ID and casts the view it finds. The quoted
        // text is used only in the error message when the view is absent or of the wrong class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitle'", TextView.class);
        target.trlRefresh = Utils.findRequiredViewAsType(source, R.id.trl_refresh, "field 'trlRefresh'", TwinklingRefreshLayout.class);
        // This ID is read from the com.luck.picture.lib R class rather than the app's own, but it
        // is still searched for inside source.
        target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.sdvAboutClass = Utils.findRequiredViewAsType(source, R.id.sdv_about_class, "field 'sdvAboutClass'", SimpleDraweeView.class);
        target.btEmptyLogin = Utils.findRequiredViewAsType(source, R.id.bt_empty_login, "field 'btEmptyLogin'", Button.class);
        target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
        target.mSdvSeasonBg = Utils.findRequiredViewAsType(source, R.id.sdv_season_bg, "field 'mSdvSeasonBg'", SimpleDraweeView.class);
        target.empytView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empytView'", LinearLayout.class);
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
        target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading, "field 'mLayoutLoading'", LinearLayout.class);
        target.mRlGetData = Utils.findRequiredViewAsType(source, R.id.rl_get_data, "field 'mRlGetData'", RelativeLayout.class);
        target.mLayoutLlLoadingNoText = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading_no_text, "field 'mLayoutLlLoadingNoText'", LinearLayout.class);
        target.rvListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvListView'", RecyclerView.class);
        target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
        // These two are bound as plain View, so any widget type in the layout satisfies them.
        target.topBackground = Utils.findRequiredView(source, R.id.top_background, "field 'topBackground'");
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing every field lets the views be collected while the fragment object lives on.
        target.tvTitle = null;
        target.trlRefresh = null;
        target.toolbar = null;
        target.mAppbar = null;
        target.tvMonth = null;
        target.sdvAboutClass = null;
        target.btEmptyLogin = null;
        target.mMainContent = null;
        target.mSdvSeasonBg = null;
        target.empytView = null;
        target.mTvNoData = null;
        target.mRlNoData = null;
        target.mLayoutLoading = null;
        target.mRlGetData = null;
        target.mLayoutLlLoadingNoText = null;
        target.rvListView = null;
        target.collapsingToolBar = null;
        target.topBackground = null;
        target.topLine = null;
        // Cleared last, after the fields, so the guard above trips on any later call.
        this.target = null;
    }
}
