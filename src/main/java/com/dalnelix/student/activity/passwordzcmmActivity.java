/*
 * When PasswordView3 reports that input is finished, shows a success toast, opens
 * Payment_settingsActivity and closes itself; the entered value is not read here.
 */
package com.dalnelix.student.activity;

import android.widget.Toast;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.view.PasswordView3;

public class passwordzcmmActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_passwordzcmm;
    }

    /**
     * Unlike the sibling password screens, this one sets no status bar colour.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        PasswordView3 pwdView = (PasswordView3) findViewById(R.id.pwdd_view1);
        //监听确认键按钮点击事件
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                Toast.makeText(passwordzcmmActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                startActivity(Payment_settingsActivity.class);
                finish();
            }
        });
    }
    //监听接口
    public interface OnPasswordInputFinish {
        /**
         * Listener type that the anonymous class in initData implements.
         */
        void inputFinish();
    }


}
