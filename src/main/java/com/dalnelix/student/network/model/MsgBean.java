/*
 * Every field is a string, status and type included, so any checks against numeric codes must
 * compare text.
 */
package com.dalnelix.student.network.model;

/**
 * 消息,msg_content为JSON字符串
 */
public class MsgBean {
    private String msg_id;
    private String msg_type;
    private String msg_type_text;
    private String msg_time;
    private String msg_title;
    private String msg_status;
    /**
     * Holds raw JSON text. NewsNotificationBean models the same key as a parsed object instead.
     */
    private String msg_content;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getMsg_type_text() {
        return msg_type_text;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_status() {
        return msg_status;
    }

    public String getMsg_content() {
        return msg_content;
    }
}
