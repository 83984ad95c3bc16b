/*
 * Reads a password from a PasswordView. When input is finished, it toasts the password masked with
 * asterisks, opens zcpasswordActivity and closes itself.
 */
package com.dalnelix.student.activity;

import android.widget.Toast;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.view.PasswordView;

public class passwordActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
        PasswordView pwdView = (PasswordView) findViewById(R.id.pwd_view);
        //监听确认键按钮点击事件
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {

                // replaceAll with "." swaps each character for an asterisk, so a six-digit entry
                // shows "******".
                Toast.makeText(passwordActivity.this, pwdView.getStrPassword().replaceAll(".", "*"), Toast.LENGTH_SHORT).show();
                startActivity(zcpasswordActivity.class);
                finish();
            }
        });

    }

    //监听接口
    public interface OnPasswordInputFinish {
        /**
         * Listener type that the anonymous class above implements; it is separate from the
         * same-named interfaces in the sibling screens.
         */
        void inputFinish();
    }

    @Override
    protected void initData() {

    }


}
