package com.dalnelix.student.activity;

import com.dalnelix.student.network.api.ServerApi;

/**
 * 用户条款 page, opened from the welcome screen without extras.
 */
public class UserStatementActivity extends WebViewActivity {
    @Override
    protected String getPageTitle() {
        return "用户条款";
    }

    @Override
    protected String getPageUrl() {
        return ServerApi.returnUrl(ServerApi.Api.AGREEMENT);
    }
}
