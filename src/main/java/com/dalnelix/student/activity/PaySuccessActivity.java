/*
 * Shows the payment result. The done button closes the order-payment screen as well as this one,
 * while the title back arrow closes only this one.
 */
package com.dalnelix.student.activity;

import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.utils.ActivityManagerUtils;

/**
 * Shown after paying for a class; 完成 closes it together with the order screen.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleText)).setText("支付结果");
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
        findViewById(R.id.btn_pay_success_done).setOnClickListener(v -> {
            // Asking ActivityManagerUtils to kill ClassOrderPayActivity before finishing keeps the
            // user from returning to an order that has already been paid.
            ActivityManagerUtils.getInstance().killActivity(ClassOrderPayActivity.class);
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}
