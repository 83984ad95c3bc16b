/*
 * Settings screen with a back icon that closes it and a row that opens
 * SettingCarPassVerifyActivity, where the number is verified before the pickup password is set.
 */
package com.dalnelix.student.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

/**
 * 设置取车密码
 */
public class SettingPassActivity extends BaseActivity {
    ConstraintLayout amend_pass_layout;
    ImageView back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pass;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        amend_pass_layout = (ConstraintLayout) findViewById(R.id.amend_pass_layout);
        back = (ImageView) findViewById(R.id.back);
    }

    @Override
    protected void initData() {
        // Finishing returns to whichever screen started this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        amend_pass_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingPassActivity.this, SettingCarPassVerifyActivity.class));
            }
        });
    }
}
