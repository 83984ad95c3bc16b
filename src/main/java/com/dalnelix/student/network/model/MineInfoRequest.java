/*
 * MineFragment fills it with the user id and the time in whole seconds; for example, 1234567 ms
 * becomes "1234".
 */
package com.dalnelix.student.network.model;

/**
 * 学员信息/活动资格请求参数
 */
public class MineInfoRequest {
    private String studentId;
    private String time_stamp;

    public MineInfoRequest(String studentId, String time_stamp) {
        this.studentId = studentId;
        this.time_stamp = time_stamp;
    }
}
