/*
 * Request parameters asking for one Rongyun account's details by its id, with a time stamp. They
 * are set only in the constructor.
 */
package com.dalnelix.student.network.model;

/**
 * 融云账号信息请求参数
 */
public class RongyunInfoRequest {
    private String rongyunId;
    private String time_stamp;

    public RongyunInfoRequest(String rongyunId, String time_stamp) {
        this.rongyunId = rongyunId;
        this.time_stamp = time_stamp;
    }
}
