/*
 * Reply model whose nested DataBean carries the verification code returned for binding a phone.
 */
package com.dalnelix.student.network.model;

/**
 * 推荐学员绑定手机验证码的返回
 */
public class RegisterstVerifyBean {
    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
