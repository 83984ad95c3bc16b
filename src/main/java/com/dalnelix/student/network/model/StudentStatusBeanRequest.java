/*
 * Request parameters for a student status lookup. Unlike the other requests in this package, the
 * student id is an int here.
 */
package com.dalnelix.student.network.model;

/**
 * 查看入职状态请求参数
 */
public class StudentStatusBeanRequest {
    private int studentId;
    private String time_stamp;

    public StudentStatusBeanRequest(int studentId, String time_stamp) {
        this.studentId = studentId;
        this.time_stamp = time_stamp;
    }
}
