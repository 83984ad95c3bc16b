/*
 * Request parameters for one feedback message: the student id, the text and a time stamp. The
 * constructor fixes them, and there are no getters or setters.
 */
package com.dalnelix.student.network.model;

/**
 * 提交意见反馈请求参数
 */
public class SendFeedBackRequest {
    private String studentId;
    private String content;
    private String time_stamp;

    public SendFeedBackRequest(String studentId, String content, String time_stamp) {
        this.studentId = studentId;
        this.content = content;
        this.time_stamp = time_stamp;
    }
}
