/*
 * A plain AppCompatActivity, not based on BaseActivity, that shows activity_xgn and closes when
 * the img_fh image is tapped.
 */
package com.dalnelix.student.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.dalnelix.student.R;

public class xgnActivity extends AppCompatActivity {

    private ImageView mImgFh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xgn);
        // initView must run before the listener is attached, or mImgFh is still null.
        initView();
        mImgFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mImgFh = findViewById(R.id.img_fh);
    }
}
