/*
 * Shared by pay records and class history. page is a String here, while other list requests page
 * with an int index.
 */
package com.dalnelix.student.network.model;

/**
 * 消费记录/历史课程请求参数
 */
public class PayRecordRequest {
    private String studentId;
    private String page;
    private String time_stamp;

    public PayRecordRequest(String studentId, String page, String time_stamp) {
        this.studentId = studentId;
        this.page = page;
        this.time_stamp = time_stamp;
    }
}
