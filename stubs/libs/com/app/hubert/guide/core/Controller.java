// Stand-in for NewbieGuide (com.app.hubert.guide.core.Controller): shows the guide pages one after another over
// the activity's content, once per label unless alwaysShow, and reports show/remove to the listener.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

public class Controller {
    private final Builder mBuilder;
    private int mIndex;
    private View mCurrent;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        SharedPreferences prefs = mBuilder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // A label is shown once here and stored as a boolean; NewbieGuide itself stores an int
        // count per label and compares it with a configurable show count.
        if (mBuilder.pages.isEmpty() || !mBuilder.alwaysShow && prefs.getBoolean(mBuilder.label, false)) return;
        prefs.edit().putBoolean(mBuilder.label, true).apply();
        mIndex = 0;
        showPage();
        if (mBuilder.listener != null) mBuilder.listener.onShowed(this);
    }

    public void remove() {
        if (mCurrent == null) return;
        ((ViewGroup) mCurrent.getParent()).removeView(mCurrent);
        mCurrent = null;
        if (mBuilder.listener != null) mBuilder.listener.onRemoved(this);
    }

    private void showPage() {
        ViewGroup content = mBuilder.activity.findViewById(android.R.id.content);
        mCurrent = mBuilder.pages.get(mIndex).createView(mBuilder.activity, this::next);
        content.addView(mCurrent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void next() {
        if (mIndex + 1 >= mBuilder.pages.size()) {
            remove();
            return;
        }
        ((ViewGroup) mCurrent.getParent()).removeView(mCurrent);
        mIndex++;
        showPage();
    }
}
