/*
 * msgId names the message to act on. userType is an int here, while MsgCenterRequest sends it as a
 * String, so the two requests cannot share one value type.
 */
package com.dalnelix.student.network.model;

/**
 * 删除/已读消息、获取消息数量请求参数
 */
public class DeleteMsgRequest {
    private String studentId;
    private int userType;
    private String msgId;
    private String time_stamp;

    public DeleteMsgRequest(String studentId, int userType, String msgId, String time_stamp) {
        this.studentId = studentId;
        this.userType = userType;
        this.msgId = msgId;
        this.time_stamp = time_stamp;
    }
}
