/*
 * Shows the security settings page: tapping the password row opens SwipingCardPassActivity and the
 * back icon closes the page, with views found in initView before initData attaches their click
 * handlers.
 */
package com.dalnelix.student.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

public class SafetyActivity extends BaseActivity {
    /*toobar*/
    private ImageView back;
    private ConstraintLayout amend_pass_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safety;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        back = findViewById(R.id.back);
        amend_pass_layout = findViewById(R.id.amend_pass_layout);
    }

    @Override
    protected void initData() {
        amend_pass_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap starts a new instance while this page stays beneath it.
                startActivity(new Intent(SafetyActivity. this, SwipingCardPassActivity.class));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }
}
