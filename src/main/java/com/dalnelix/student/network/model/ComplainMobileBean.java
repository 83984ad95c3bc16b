/*
 * A flat reply with a phone number and a tip text at top level, with no data wrapper.
 */
package com.dalnelix.student.network.model;

/**
 * 投诉电话
 */
public class ComplainMobileBean {
    private String mobile;
    private String tip;

    public String getMobile() {
        return mobile;
    }

    public String getTip() {
        return tip;
    }
}
