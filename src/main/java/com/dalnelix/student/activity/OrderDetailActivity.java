/*
 * Shows the order detail layout with the immersive layout applied and loads nothing, since
 * initData is empty.
 */
package com.dalnelix.student.activity;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

public class OrderDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
    }

    @Override
    protected void initData() {

    }
}
