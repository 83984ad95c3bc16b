/*
 * Single-method callback that hands the entered string to inputText.
 */
package com.dalnelix.student.interfaces;

/**
 * 密码输入完成回调
 */
public interface PayPwdCallBack {
    void inputText(String content);
}
