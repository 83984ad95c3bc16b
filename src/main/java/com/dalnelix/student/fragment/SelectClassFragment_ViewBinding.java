/*
 * Binds the class selection fragment's two recycler views and its search item, and routes clicks
 * on that item to onViewClicked. The search item view is also kept in its own field so unbind can
 * remove the click listener before dropping the reference. Required lookups throw
 * IllegalStateException when an id is missing or a view has the wrong type. After unbind the
 * target is null, so a second unbind throws.
 */
package com.dalnelix.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class SelectClassFragment_ViewBinding<T extends SelectClassFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the search item view only so that unbind can detach its listener.
     */
    private View view2131297346;

    @UiThread
    public SelectClassFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mOpenClassRecyclerView = Utils.findRequiredViewAsType(source, R.id.openClassRecyclerView, "field 'mOpenClassRecyclerView'", RecyclerView.class);
        target.mLiveClassRecyclerView = Utils.findRequiredViewAsType(source, R.id.liveClassRecyclerView, "field 'mLiveClassRecyclerView'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click method, which is why the message names
        // both.
        view = Utils.findRequiredView(source, R.id.searchItem, "field 'mSearchItem' and method 'onViewClicked'");
        target.mSearchItem = Utils.castView(view, R.id.searchItem, "field 'mSearchItem'", RelativeLayout.class);
        view2131297346 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so one burst of taps opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOpenClassRecyclerView = null;
        target.mLiveClassRecyclerView = null;
        target.mSearchItem = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the fragment.
        view2131297346.setOnClickListener(null);
        view2131297346 = null;

        this.target = null;
    }
}
