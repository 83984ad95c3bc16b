/*
 * Has the same two fields as MembershipCardRequest and MineInfoRequest: a student id and a
 * time_stamp string.
 */
package com.dalnelix.student.network.model;

/**
 * 获取大转盘信息请求参数
 */
public class GetPrizeListRequest {
    private String studentId;
    private String time_stamp;

    public GetPrizeListRequest(String studentId, String time_stamp) {
        this.studentId = studentId;
        this.time_stamp = time_stamp;
    }
}
