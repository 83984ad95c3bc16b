package com.dalnelix.student.activity;

/**
 * Web page opened from the privacy-policy prompt (extras "url", "title"); same page view as
 * WebViewActivity.
 */
public class NewWebViewActivity extends WebViewActivity {
}
