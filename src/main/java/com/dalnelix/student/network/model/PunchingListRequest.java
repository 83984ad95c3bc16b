/*
 * Request parameters for one page of a student's punch-in list. The constructor sets them once,
 * and they have no getters.
 */
package com.dalnelix.student.network.model;

/**
 * 打卡列表请求参数
 */
public class PunchingListRequest {
    private String studentId;
    /**
     * The page position is sent as given; nothing here checks its range.
     */
    private int index;
    private String time_stamp;

    public PunchingListRequest(String studentId, int index, String time_stamp) {
        this.studentId = studentId;
        this.index = index;
        this.time_stamp = time_stamp;
    }
}
