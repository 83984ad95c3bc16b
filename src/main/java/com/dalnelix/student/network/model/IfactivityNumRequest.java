/*
 * Sends only a time_stamp string and carries no student id.
 */
package com.dalnelix.student.network.model;

/**
 * 判断活动是否可用请求参数
 */
public class IfactivityNumRequest {
    private String time_stamp;

    public IfactivityNumRequest(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
