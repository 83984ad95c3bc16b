/*
 * Reports a finished six-digit entry to passwordzcmmActivity through that screen's
 * OnPasswordInputFinish callback. The typed digits stay readable from getStrPassword.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnelix.student.activity.passwordzcmmActivity;

/**
 * Six-digit password entry of passwordzcmmActivity; reports a complete entry to that screen.
 */
public class PasswordView3 extends NumberPasswordView {
    /**
     * Null until setOnFinishInput is called, and entries finished while it is null are not
     * reported.
     */
    private passwordzcmmActivity.OnPasswordInputFinish mOnFinish;

    public PasswordView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishInput(passwordzcmmActivity.OnPasswordInputFinish onFinish) {
        this.mOnFinish = onFinish;
    }

    @Override
    protected void onInputFinish(String password) {
        // Signals completion only. The screen gets the digits, if needed, from getStrPassword.
        if (mOnFinish != null) mOnFinish.inputFinish();
    }
}
