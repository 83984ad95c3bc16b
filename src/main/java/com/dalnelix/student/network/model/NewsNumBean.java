/*
 * A single int notRead, so a missing key reads as 0 unread.
 */
package com.dalnelix.student.network.model;

/**
 * 未读消息数量
 */
public class NewsNumBean {
    private int notRead;

    public int getNotRead() {
        return notRead;
    }
}
