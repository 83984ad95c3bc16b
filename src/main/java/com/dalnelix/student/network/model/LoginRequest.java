/*
 * Holds the login fields: a mobile account, a code, a code type and a timestamp, all Strings
 * passed to the constructor in that order. codeType travels alongside code as plain text and is
 * not checked against any set of values here, so any string is accepted. The setters replace
 * single fields afterwards.
 */
package com.dalnelix.student.network.model;

/**
 * 登录请求实体
 */
public class LoginRequest {
    public LoginRequest(String mobileAccount, String code, String codeType, String time_stamp) {
        this.mobileAccount = mobileAccount;
        this.code = code;
        this.codeType = codeType;
        this.time_stamp = time_stamp;
    }

    private String mobileAccount;
    private String code;
    private String codeType;
    private String time_stamp;

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
