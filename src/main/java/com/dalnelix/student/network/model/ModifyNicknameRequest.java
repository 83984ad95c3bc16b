/*
 * Carries the student id, the new nickname and a time_stamp string. The constructor order is id,
 * name, stamp, matching the fields.
 */
package com.dalnelix.student.network.model;

/**
 * 修改昵称请求参数
 */
public class ModifyNicknameRequest {
    private String studentId;
    private String nickName;
    private String time_stamp;

    public ModifyNicknameRequest(String studentId, String nickName, String time_stamp) {
        this.studentId = studentId;
        this.nickName = nickName;
        this.time_stamp = time_stamp;
    }
}
