/*
 * Pages the message list by an int index. userType is a String here, though DeleteMsgRequest sends
 * it as an int.
 */
package com.dalnelix.student.network.model;

/**
 * 获取消息列表请求参数
 */
public class MsgCenterRequest {
    private String studentId;
    private String userType;
    private int index;
    private String time_stamp;

    public MsgCenterRequest(String studentId, String userType, int index, String time_stamp) {
        this.studentId = studentId;
        this.userType = userType;
        this.index = index;
        this.time_stamp = time_stamp;
    }
}
