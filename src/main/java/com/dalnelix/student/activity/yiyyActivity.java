/*
 * Overlay screen that sets its layout directly in onCreate. Tapping the cancel text, the input
 * field or the confirm button closes it, and the entered text is never read.
 */
package com.dalnelix.student.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.ShakeListener;
import com.dalnelix.student.base.BaseActivity;

public class yiyyActivity extends BaseActivity {
    private TextView qx_tv;
    private EditText sr_tv;
    private Button btn_qd;
    private LinearLayout yiyy;
    private ShakeListener mShakeListener = null;
    private ImageView mShowCutScreenImg;

    private Vibrator mVibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This setContentView replaces any content view the activity had before, so activity_yiyy
        // is what the screen shows.
        setContentView(R.layout.activity_yiyy);

        qx_tv = findViewById(R.id.qx_tv);
        sr_tv = findViewById(R.id.sr_tv);
        btn_qd = findViewById(R.id.btn_qd);
        yiyy = findViewById(R.id.yiyy);
        qx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the input field closes the screen too, the same as the cancel text and the
        // confirm button.
        sr_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //把对话框弹到最上层,避免被屏幕内容覆盖
        yiyy.bringToFront();
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the layout is set directly in onCreate rather than through this id.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
