/*
 * Request parameters carrying only a time stamp, set once in the constructor.
 */
package com.dalnelix.student.network.model;

/**
 * 获取打卡语请求参数
 */
public class TimeCardPromptRequest {
    private String time_stamp;

    public TimeCardPromptRequest(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
