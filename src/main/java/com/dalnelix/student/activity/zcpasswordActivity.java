/*
 * Screen where the user enters a password in a PasswordView1; when input finishes it shows a short
 * success toast, opens the payment settings screen and closes itself.
 */
package com.dalnelix.student.activity;

import android.widget.Toast;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.view.PasswordView1;

public class zcpasswordActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zcpassword;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white),0x42);
        // 设置输入完成事件
        PasswordView1 pwdView = findViewById(R.id.pwd_view1);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                Toast.makeText(zcpasswordActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                startActivity(Payment_settingsActivity.class);
                // Closing this screen means going back from payment settings does not return to
                // password entry.
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Callback type handed to PasswordView1.setOnFinishInput; its single method holds the action
     * for completed input.
     */
    public interface OnPasswordInputFinish {
        void inputFinish();
    }
}
