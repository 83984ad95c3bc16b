/*
 * Holds the token string from a reply, exposed through a getter only.
 */
package com.dalnelix.student.network.model;

/**
 * 融云Token
 */
public class RongyunTokenBean {
    private String rongyunToken;

    public String getRongyunToken() {
        return rongyunToken;
    }
}
