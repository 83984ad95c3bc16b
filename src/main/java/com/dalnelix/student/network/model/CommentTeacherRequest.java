/*
 * Bundles a feeType string with a time_stamp string. Both are set once in the constructor and have
 * no getters.
 */
package com.dalnelix.student.network.model;

/**
 * 获取评价品类请求参数
 */
public class CommentTeacherRequest {
    private String feeType;
    private String time_stamp;

    public CommentTeacherRequest(String feeType, String time_stamp) {
        this.feeType = feeType;
        this.time_stamp = time_stamp;
    }
}
