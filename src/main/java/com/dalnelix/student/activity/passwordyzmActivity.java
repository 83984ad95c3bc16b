/*
 * Screen with a single action: tapping the xyb button opens passwordActivity and closes this
 * screen.
 */
package com.dalnelix.student.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

public class passwordyzmActivity extends BaseActivity {

    /**
     * Injected through ButterKnife; it must be bound before initData runs, or setting its click
     * listener fails on null.
     */
    @BindView(R.id.xyb)
    Button xyb;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_passwordyzm;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
    }

    @Override
    protected void initData() {
        xyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(passwordActivity.class);
                // finish keeps this step off the back stack.
                finish();
            }
        });


    }




}
