package com.dalnelix.student.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnelix.student.interfaces.IVaryViewHelper;

/**
 * Swaps another view into the parent slot of the wrapped view (same index and layout params);
 * restoreView puts the wrapped view back.
 */
public class VaryViewHelper implements IVaryViewHelper {
    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        viewIndex = parentView.indexOfChild(view);
        currentView = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null, false);
    }

    @Override
    public void showLayout(View layout) {
        if (parentView == null) init();
        if (currentView == layout) return;
        if (layout != view && layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
        // The wrapped view stays in the slot (hidden) when it is at the index, so indexes hold.
        if (currentView != view) parentView.removeView(currentView);
        view.setVisibility(layout == view ? View.VISIBLE : View.GONE);
        if (layout != view) parentView.addView(layout, viewIndex, params);
        currentView = layout;
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }
}
