/*
 * Reports a finished six-digit entry to zcpasswordActivity through its OnPasswordInputFinish
 * callback. The entered digits remain available from getStrPassword.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnelix.student.activity.zcpasswordActivity;

/**
 * Six-digit password entry of zcpasswordActivity; reports a complete entry to that screen.
 */
public class PasswordView1 extends NumberPasswordView {
    /**
     * Null until setOnFinishInput is called. Entries finished before that reach no one.
     */
    private zcpasswordActivity.OnPasswordInputFinish mOnFinish;

    public PasswordView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishInput(zcpasswordActivity.OnPasswordInputFinish onFinish) {
        this.mOnFinish = onFinish;
    }

    @Override
    protected void onInputFinish(String password) {
        // Only the completion signal is sent. The password argument is not passed on.
        if (mOnFinish != null) mOnFinish.inputFinish();
    }
}
