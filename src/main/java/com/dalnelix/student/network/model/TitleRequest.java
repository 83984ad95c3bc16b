/*
 * Request parameters with a single time stamp field, set by the constructor.
 */
package com.dalnelix.student.network.model;

/**
 * 绑定手机页面标题请求参数
 */
public class TitleRequest {
    private String time_stamp;

    public TitleRequest(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
