/*
 * Reply model whose nested DataBean holds the verification code sent before the card password is
 * set.
 */
package com.dalnelix.student.network.model;

/**
 * 设置卡内密码发送验证码的返回
 */
public class SettingCarPassVerifyBean {
    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
