/*
 * Reports a finished six-digit entry to passwordmmActivity through that screen's
 * OnPasswordInputFinish callback. The digits can be read back through getStrPassword.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalnelix.student.activity.passwordmmActivity;

/**
 * Six-digit password entry of passwordmmActivity; reports a complete entry to that screen.
 */
public class PasswordView2 extends NumberPasswordView {
    /**
     * Null until setOnFinishInput is called, so an earlier finished entry is silently ignored.
     */
    private passwordmmActivity.OnPasswordInputFinish mOnFinish;

    public PasswordView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishInput(passwordmmActivity.OnPasswordInputFinish onFinish) {
        this.mOnFinish = onFinish;
    }

    @Override
    protected void onInputFinish(String password) {
        // The password argument is not forwarded, only the completion event.
        if (mOnFinish != null) mOnFinish.inputFinish();
    }
}
