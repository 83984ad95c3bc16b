package com.dalnelix.student.activity;

/**
 * 隐私权政策 page, opened from the welcome screen without extras; same address as in Settings.
 */
public class PrivacyPolicyActivity extends WebViewActivity {
    @Override
    protected String getPageTitle() {
        return "隐私权政策";
    }

    @Override
    protected String getPageUrl() {
        return "https://mobile.example/itemNotice/offlineStndentPrivacyPolicy";
    }
}
