/*
 * Reports a finished six-digit entry to passwordActivity through that screen's
 * OnPasswordInputFinish callback. The digits themselves stay readable through getStrPassword.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnelix.student.activity.passwordActivity;

/**
 * Six-digit password entry of passwordActivity; reports a complete entry to that screen.
 */
public class PasswordView extends NumberPasswordView {
    /**
     * Null until setOnFinishInput is called. A finished entry before then is dropped.
     */
    private passwordActivity.OnPasswordInputFinish mOnFinish;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishInput(passwordActivity.OnPasswordInputFinish onFinish) {
        this.mOnFinish = onFinish;
    }

    @Override
    protected void onInputFinish(String password) {
        // The callback receives no password, only the signal that six digits are in.
        if (mOnFinish != null) mOnFinish.inputFinish();
    }
}
