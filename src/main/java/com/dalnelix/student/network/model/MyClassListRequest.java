/*
 * Unlike the other student requests, studentId here is an int, and index pages the list.
 */
package com.dalnelix.student.network.model;

/**
 * 获取预约课程请求参数
 */
public class MyClassListRequest {
    private int studentId;
    private int index;
    private String time_stamp;

    public MyClassListRequest(int studentId, int index, String time_stamp) {
        this.studentId = studentId;
        this.index = index;
        this.time_stamp = time_stamp;
    }
}
