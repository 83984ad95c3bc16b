/*
 * Callback contract that passes a message id and content to delay, and exceptions to error.
 */
package com.dalnelix.student.interfaces;

public interface IDelayThreadCallBack {
    public void delay(String msgId,String content);
    public void error(Exception e);
    public void unCallBack();
}
