/*
 * A centered row of a small spinner and a grey hint text, shared by the refresh header and footer.
 * Subclasses change it only through show, which sets the text and toggles the spinner together.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Centered spinner and hint text shared by the pull-to-refresh header and footer.
 */
class RefreshTipView extends FrameLayout {
    private final ProgressBar mProgress;
    private final TextView mText;

    RefreshTipView(Context context, String hint) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // The spinner size is 18 dp, truncated to pixels. At density 2 it is 36 px square.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        mProgress = new ProgressBar(context);
        content.addView(mProgress, new LinearLayout.LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(0xFF999999);
        mText.setTextSize(13);
        // The left padding is half the spinner size, so for example 18 px at density 2.
        mText.setPadding(size / 2, 0, 0, 0);
        content.addView(mText);
        // Wrap-content with CENTER gravity keeps the spinner and text centered as a pair within
        // the header height.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts with the hint and no spinner, before any pull callback arrives.
        show(hint, false);
    }

    void show(String hint, boolean loading) {
        mText.setText(hint);
        // GONE rather than INVISIBLE, so the hint recenters on its own while idle.
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
