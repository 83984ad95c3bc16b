/*
 * Carries the student id, the free-text content and a time_stamp string. All three are fixed at
 * construction and have no setters.
 */
package com.dalnelix.student.network.model;

/**
 * 提交打卡内容请求参数
 */
public class EditContentRequest {
    private String studentId;
    private String content;
    private String time_stamp;

    public EditContentRequest(String studentId, String content, String time_stamp) {
        this.studentId = studentId;
        this.content = content;
        this.time_stamp = time_stamp;
    }
}
