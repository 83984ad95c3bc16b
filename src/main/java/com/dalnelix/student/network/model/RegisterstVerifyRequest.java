/*
 * Request parameters pairing the student's telephone with a time stamp. Both are set once in the
 * constructor and are never read back here.
 */
package com.dalnelix.student.network.model;

/**
 * 推荐学员绑定手机验证码请求参数
 */
public class RegisterstVerifyRequest {
    private String studentTelephone;
    private String time_stamp;

    public RegisterstVerifyRequest(String studentTelephone, String time_stamp) {
        this.studentTelephone = studentTelephone;
        this.time_stamp = time_stamp;
    }
}
