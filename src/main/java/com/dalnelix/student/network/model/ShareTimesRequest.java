/*
 * Request parameters for counting one share: the student id, the shared punch-in record id and a
 * time stamp.
 */
package com.dalnelix.student.network.model;

/**
 * 分享次数统计请求参数
 */
public class ShareTimesRequest {
    private String studentId;
    /**
     * Held as a String, while PunchingListEntity.DataBean gives the same id as an int, so a value
     * taken from there must be converted.
     */
    private String punchingCardRecordId;
    private String time_stamp;

    public ShareTimesRequest(String studentId, String punchingCardRecordId, String time_stamp) {
        this.studentId = studentId;
        this.punchingCardRecordId = punchingCardRecordId;
        this.time_stamp = time_stamp;
    }
}
