/*
 * Holds one private chat message whose text, sender type code and avatar are set once in the
 * constructor and only read afterwards, since there are no setters.
 */
package com.dalnelix.student.bean;

/**
 * 私聊消息: type "0" = sent by me, "1" = received; headImage "" = default avatar.
 */
public class C2cBean {
    private String message;
    private String type;
    private String headImage;

    public C2cBean(String message, String type, String headImage) {
        this.message = message;
        this.type = type;
        this.headImage = headImage;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getHeadImage() {
        return headImage;
    }
}
