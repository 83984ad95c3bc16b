/*
 * Public response fields: two error-code ints, two message strings, and retcode.
 */
package com.dalnelix.student.network.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public int errcode;
    public int errorCode;
    public String message;
    public String msg;
    public int retcode;
}
