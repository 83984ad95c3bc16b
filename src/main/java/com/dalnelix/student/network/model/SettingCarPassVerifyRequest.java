/*
 * Request parameters of the student's telephone and a time stamp, set only in the constructor. Its
 * shape matches RegisterstVerifyRequest.
 */
package com.dalnelix.student.network.model;

/**
 * 设置卡内密码发送验证码请求参数
 */
public class SettingCarPassVerifyRequest {
    private String studentTelephone;
    private String time_stamp;

    public SettingCarPassVerifyRequest(String studentTelephone, String time_stamp) {
        this.studentTelephone = studentTelephone;
        this.time_stamp = time_stamp;
    }
}
