/*
 * Request parameters of the student id and a time stamp for opening the referral-code page, set
 * only in the constructor.
 */
package com.dalnelix.student.network.model;

/**
 * 进入推荐码界面请求参数
 */
public class StartStuCodePageRequest {
    private String studentId;
    private String time_stamp;

    public StartStuCodePageRequest(String studentId, String time_stamp) {
        this.studentId = studentId;
        this.time_stamp = time_stamp;
    }
}
