/*
 * Hosts a web page showing teaching progress for one booking, with the page address built from
 * three intent extras, and lets that page close the activity from JavaScript. initView configures
 * the WebView before loading the address so the settings apply to the first load; initData does
 * nothing.
 */
package com.dalnelix.student.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

public class LearningActivity extends BaseActivity {

    /**
     * This id comes from the picture-selector library's R class rather than the app's own, so the
     * layout must use that id for the toolbar.
     */
    @BindView(com.luck.picture.lib.R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.learning)
    WebView mLearning;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning;
    }

    @Override
    protected void initView() {
        setToolbar(this, mToolbar, "电子教学计划");

        // Fills mToolbar and mLearning. initWebView and loadUrl below use mLearning, so they must
        // stay after this call.
        ButterKnife.bind(this);

        initWebView();
        Intent intent = getIntent();
        String bookingId = intent.getStringExtra("bookingId");
        String teacherId = intent.getStringExtra("teacherId");
        String mBookingDetailId = intent.getStringExtra("mBookingDetailId");
        // Each extra is read with getStringExtra, so callers must put them as Strings; an absent
        // extra appears as the text null in the query.
        mLearning.loadUrl("https://mobile.school.example/offlineSchool/teachingProgress?type=0&bookingId="+bookingId+"&bookingDetailId="+mBookingDetailId+"&teacherId="+teacherId);
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings set = mLearning.getSettings();
        set.setCacheMode(WebSettings.LOAD_DEFAULT);
        set.setDomStorageEnabled(true);
        set.setDatabaseEnabled(true);
        set.setAppCacheEnabled(true);
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);


        set.setSupportMultipleWindows(true);//支持多窗口
        set.setJavaScriptEnabled(true);//设置为可以js功能
        set.setUseWideViewPort(true);//使用宽视口
        set.setLoadWithOverviewMode(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        mLearning.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mLearning.setWebChromeClient(new WebChromeClient());
        // Script in the loaded page can call android.destroyPage() to close this activity.
        mLearning.addJavascriptInterface(new AndroidOrJsCallBack(), "android");
        set.setAllowFileAccess(true);
        mLearning.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    class AndroidOrJsCallBack {
        @JavascriptInterface
        public void destroyPage(){
            finish();
        }

    }



}
