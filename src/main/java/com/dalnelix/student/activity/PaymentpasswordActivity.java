/*
 * Offers two buttons, bjd and hjd, that start passwordyzmActivity and passwordmmActivity
 * respectively. Each button then finishes this screen so it is not left on the back stack.
 */
package com.dalnelix.student.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

public class PaymentpasswordActivity extends BaseActivity {
    @BindView(R.id.bjd)
    Button bjd;
    @BindView(R.id.hjd)
    Button hjd;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_paymentpassword;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
    }

    @Override
    protected void initData() {
        bjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(passwordyzmActivity.class);
                finish();
            }
        });
        // Follows the same pattern as bjd: start the next screen, then finish this one.
        hjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(passwordmmActivity.class);
                finish();
            }
        });
    }
}
