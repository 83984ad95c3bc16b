/*
 * The nested DataBean holds the SMS verification code as a string, read through getCode.
 */
package com.dalnelix.student.network.model;

/**
 * 发送短信验证码的返回
 */
public class AmendPassCodeBean {
    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
