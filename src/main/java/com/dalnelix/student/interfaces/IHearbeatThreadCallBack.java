/*
 * Callback contract with a no-argument hearbeatCallBack and an error hook that takes an exception.
 */
package com.dalnelix.student.interfaces;

public interface IHearbeatThreadCallBack {
    public void hearbeatCallBack();
    public void error(Exception e);
}
