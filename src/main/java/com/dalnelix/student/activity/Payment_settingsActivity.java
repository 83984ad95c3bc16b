/*
 * Shows a settings screen with two rows that each open another screen. The rl_clear_kkkh row
 * starts Main2Activity and leaves this screen on the back stack. The rl_clear_zfmm row starts
 * PaymentpasswordActivity and then finishes this one.
 */
package com.dalnelix.student.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

public class Payment_settingsActivity extends BaseActivity {
    @BindView(R.id.rl_clear_kkkh)
    RelativeLayout rlclearkkkh;
    @BindView(R.id.rl_clear_zfmm)
    RelativeLayout rlclearzfmm;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_settings;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
    }

    @Override
    protected void initData() {
        rlclearkkkh.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Main2Activity.class);
            }
        }));
        rlclearzfmm.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PaymentpasswordActivity.class);
                // Finishing right after starting the password screen removes these settings from
                // the back stack.
                finish();
            }
        }));
    }
}
