/*
 * Pages news by index with a time_stamp string and sends no student id.
 */
package com.dalnelix.student.network.model;

/**
 * 获取资讯列表请求参数
 */
public class NewsBeanRequest {
    private int index;
    private String time_stamp;

    public NewsBeanRequest(int index, String time_stamp) {
        this.index = index;
        this.time_stamp = time_stamp;
    }
}
