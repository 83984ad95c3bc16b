/*
 * Account details for one Rongyun user id, namely the nickname and avatar URL. They are exposed
 * through getters only; nothing here sets them.
 */
package com.dalnelix.student.network.model;

/**
 * 融云账号信息
 */
public class RongyunInfo {
    private String rongyunId;
    private String nickName;
    private String avatarUrl;

    public String getRongyunId() {
        return rongyunId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
