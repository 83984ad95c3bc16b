/*
 * The same as MembershipCardRequest, plus a type string placed between the id and the time_stamp.
 * The constructor's argument order follows that field order.
 */
package com.dalnelix.student.network.model;

/**
 * 获取会员卡列表(排序页)请求参数
 */
public class MembershipCardRequest1 {
    private String studentId;
    private String type;
    private String time_stamp;

    public MembershipCardRequest1(String studentId, String type, String time_stamp) {
        this.studentId = studentId;
        this.type = type;
        this.time_stamp = time_stamp;
    }
}
