/*
 * A pay-password sheet built in code. A title is inserted above the inherited box row and keypad,
 * and the finished six digits go straight to the PayPwdCallBack given at construction.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dalnelix.student.interfaces.PayPwdCallBack;

/**
 * Pay-password sheet: a title over the six-digit entry; a complete entry goes to the callback.
 */
public class PayPasswordView extends NumberPasswordView {
    private final PayPwdCallBack mCallBack;

    public PayPasswordView(Context context, PayPwdCallBack callBack) {
        // No XML attributes, because this view is only constructed in code.
        super(context, null);
        this.mCallBack = callBack;
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        // The top padding is 40 raw pixels, not converted by density.
        title.setPadding(0, 40, 0, 0);
        // Index 0 puts the title above the boxes and keypad that the superclass added first.
        addView(title, 0);
    }

    @Override
    protected void onInputFinish(String password) {
        // The callback is fixed at construction and is not null-checked.
        mCallBack.inputText(password);
    }
}
