/*
 * Same flow as passwordActivity, but using PasswordView2 and wired in initData: finishing input
 * toasts the masked password, opens zcpasswordActivity and closes this screen.
 */
package com.dalnelix.student.activity;

import android.widget.Toast;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.view.PasswordView2;

public class passwordmmActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_passwordmm;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
    }

    @Override
    protected void initData() {
        PasswordView2 pwdView = (PasswordView2) findViewById(R.id.pwdd_view);
        //监听确认键按钮点击事件
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {


                // Each character becomes "*", so "1234" shows "****".
                Toast.makeText(passwordmmActivity.this, pwdView.getStrPassword().replaceAll(".", "*"), Toast.LENGTH_SHORT).show();
                startActivity(zcpasswordActivity.class);
                finish();
            }
        });
    }

    //监听接口
    public interface OnPasswordInputFinish {
        /**
         * Separate from passwordActivity's interface of the same name; inside this class the
         * simple name resolves to this one.
         */
        void inputFinish();
    }

}
