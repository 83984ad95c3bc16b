/*
 * Carries a single time stamp, set once by the constructor and never read here.
 */
package com.dalnelix.student.network.model;

/**
 * 只带时间戳的请求参数(融云Token、投诉电话)
 */
public class RongyunTokenRequest {
    private String time_stamp;

    public RongyunTokenRequest(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
