/*
 * Lays a horizontal ProgressBar over the top of the page and drives it from the WebChromeClient's
 * progress callbacks. It hides when progress reaches 100 and shows again when a later load reports
 * less.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge, hidden once the page reaches 100%.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // These are WebView's AbsoluteLayout params: full width, 6 px tall, at x 0 and y 0.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(mProgressBar);
        // This replaces any chrome client set earlier. A later setWebChromeClient call would stop
        // the bar updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress of 100 or more hides the bar. For example 40 shows it and 100 sets it
                // GONE.
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                // Keeps the base client's handling after the bar is updated.
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
