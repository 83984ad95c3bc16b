/*
 * Carries only a telephone number and a timestamp, unlike LoginRequest, which also takes a code
 * and a code type. The @SuppressWarnings("ALL") annotation asks tools to suppress every warning
 * for the whole class.
 */
package com.dalnelix.student.network.model;

/**
 * 学生强制登录请求
 */

@SuppressWarnings("ALL")
public class LoginRequest1 {

    private String studentTelephone;
    private String time_stamp;

    public LoginRequest1(String studentTelephone, String time_stamp) {
        this.studentTelephone = studentTelephone;
        this.time_stamp = time_stamp;
    }

    public String getStudentTelephone() {
        return studentTelephone;
    }

    public void setStudentTelephone(String studentTelephone) {
        this.studentTelephone = studentTelephone;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
