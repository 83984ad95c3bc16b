/*
 * Holds only a student id and a time_stamp string. MembershipCardRequest1 adds a type to these for
 * the sort page.
 */
package com.dalnelix.student.network.model;

/**
 * 获取会员卡列表请求参数
 */
public class MembershipCardRequest {
    private String studentId;
    private String time_stamp;

    public MembershipCardRequest(String studentId, String time_stamp) {
        this.studentId = studentId;
        this.time_stamp = time_stamp;
    }
}
