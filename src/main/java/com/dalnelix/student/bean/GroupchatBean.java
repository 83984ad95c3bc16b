/*
 * Holds one group chat line whose name and text are fixed by the constructor and only read
 * afterwards.
 */
package com.dalnelix.student.bean;

/**
 * 群聊消息: sender name and text.
 */
public class GroupchatBean {
    private String name;
    private String message;

    public GroupchatBean(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
