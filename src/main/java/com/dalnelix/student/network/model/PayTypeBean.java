/*
 * Public mutable fields set in the constructor; isChecked can be flipped in place without a
 * setter.
 */
package com.dalnelix.student.network.model;

/**
 * 支付方式(只用于界面)
 */
public class PayTypeBean {
    public int icon;
    public String payName;
    public boolean isChecked;

    public PayTypeBean(int icon, String payName, boolean isChecked) {
        this.icon = icon;
        this.payName = payName;
        this.isChecked = isChecked;
    }
}
