package com.dalnelix.student.activity;

import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

/**
 * Detail of a live course from the 选课 tab; 立即报名 goes on to the order payment.
 */
public class ClassNewDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_new_detail;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleText)).setText("课程详情");
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
        findViewById(R.id.btn_class_new_detail_sign_up).setOnClickListener(v -> startActivity(ClassOrderPayActivity.class));
    }

    @Override
    protected void initData() {
    }
}
