/*
 * Displays a web page whose title and address come from getPageTitle and getPageUrl. By default
 * these read the intent extras, and subclasses override them for fixed pages. initView configures
 * the WebView and initData loads the page, so mWebView must be set before initData runs. The back
 * key steps back through the page history before closing the activity.
 */
package com.dalnelix.student.activity;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.view.ProgressWebView;

/**
 * Shows a web page in the app: extras "title" (bar text) and "url". Links open in the same
 * view; back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Protected so subclasses work with the same view.
     */
    protected ProgressWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
        // JavaScript and DOM storage are turned on for pages that rely on scripts and local
        // storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.titleText)).setText(getPageTitle());
        String url = getPageUrl();
        // A null address leaves the view blank, with only the title shown.
        if (url != null) mWebView.loadUrl(url);
    }

    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    protected String getPageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is no page history left, the key falls through to the default handling, which
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
