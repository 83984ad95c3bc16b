/*
 * Binds a ClassListFragment's views from a root view into its fields. It also wires three of them,
 * the calendar image, the empty-state login button and the about-class image, to the fragment's
 * single onViewClicked handler. Those three are first found as plain views, then cast, and kept in
 * private fields of the binding so unbind() can later detach their listeners. unbind() nulls the
 * fragment's fields, removes the three listeners and then drops the target, and it throws if
 * called again.
 */
package com.dalnelix.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class ClassListFragment_ViewBinding<T extends ClassListFragment> implements Unbinder {
    /**
     * These private view fields hold only the clickable views, so their listeners can still be
     * removed after the fragment's own fields are cleared.
     */
    private View calendarImageView;
    private View emptyLoginView;
    protected T target;
    private View sdvAboutClassView;

    @UiThread
    public ClassListFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // Found untyped first so the same view can both be cast for the field and receive the
        // click listener; the message names both uses for the error case.
        View view = Utils.findRequiredView(source, R.id.calendarImage, "field 'mCalendarImage' and method 'onViewClicked'");
        target.mCalendarImage = Utils.castView(view, R.id.calendarImage, "field 'mCalendarImage'", ImageView.class);
        this.calendarImageView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's posted
        // re-enable has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same handler serves all three views and receives the clicked view itself,
                // which is the only thing that differs between the three calls.
                target.onViewClicked(p0);
            }
        });
        target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
        target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", TextView.class);
        target.mMonthAndYear = Utils.findRequiredViewAsType(source, R.id.monthAndYear, "field 'mMonthAndYear'", TextView.class);
        // The recycler ID comes from com.luck.picture.lib.R, not the app's R, but it is still
        // looked up within source.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSuccess = Utils.findRequiredViewAsType(source, R.id.success, "field 'mSuccess'", RelativeLayout.class);
        target.mEmpty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty_view'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.bt_empty_login, "field 'mBt_empty_login' and method 'onViewClicked'");
        target.mBt_empty_login = Utils.castView(view2, R.id.bt_empty_login, "field 'mBt_empty_login'", Button.class);
        this.emptyLoginView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTimelimitt = Utils.findRequiredViewAsType(source, R.id.timelimit, "field 'mTimelimitt'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        View view3 = Utils.findRequiredView(source, R.id.sdv_about_class, "field 'sdvAboutClass' and method 'onViewClicked'");
        // The cast requires an ImageView or a subclass of it at sdv_about_class.
        target.sdvAboutClass = Utils.castView(view3, R.id.sdv_about_class, "field 'sdvAboutClass'", ImageView.class);
        this.sdvAboutClassView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutLlLoadingNoText = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading_no_text, "field 'mLayoutLlLoadingNoText'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mCalendarImage = null;
        target.mDay = null;
        target.mWeek = null;
        target.mMonthAndYear = null;
        target.mRecyclerView = null;
        target.mSuccess = null;
        target.mEmpty_view = null;
        target.mBt_empty_login = null;
        target.mTimelimitt = null;
        target.mSwipeRefreshLayout = null;
        target.mNestedScrollView = null;
        target.sdvAboutClass = null;
        target.mLayoutLlLoadingNoText = null;
        // Listeners are detached through the views kept by this binding, which are still set even
        // though the fragment fields were nulled just above.
        this.calendarImageView.setOnClickListener(null);
        this.calendarImageView = null;
        this.emptyLoginView.setOnClickListener(null);
        this.emptyLoginView = null;
        this.sdvAboutClassView.setOnClickListener(null);
        this.sdvAboutClassView = null;
        // Nulled last so the check at the top throws on a repeated unbind().
        this.target = null;
    }
}
