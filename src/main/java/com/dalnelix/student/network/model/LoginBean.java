/*
 * A flat login reply giving the student id, the token, a separate rongyuntoken, the nickname and
 * the avatar. Every field is a string.
 */
package com.dalnelix.student.network.model;

/**
 * 登录返回的学员信息
 */
public class LoginBean {
    private String studentId;
    private String token;
    private String rongyuntoken;
    private String nickName;
    private String avatar;

    public String getStudentId() {
        return studentId;
    }

    public String getToken() {
        return token;
    }

    public String getRongyuntoken() {
        return rongyuntoken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
