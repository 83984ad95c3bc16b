/*
 * Reads only the message string from the reply; Gson ignores any other keys.
 */
package com.dalnelix.student.network.model;

/**
 * 参与活动的返回
 */
public class CanyuBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
