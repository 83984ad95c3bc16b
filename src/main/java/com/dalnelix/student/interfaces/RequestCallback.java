/*
 * Request callback base in which only success is abstract; error and errorClick do nothing unless
 * overridden.
 */
package com.dalnelix.student.interfaces;

public abstract class RequestCallback {
    public abstract void success(String msg);
    public void error(){

    }
    public void errorClick(){

    }
}
