/*
 * Reply model whose DataBean carries the integer type that picks the next screen, as the class
 * note lists.
 */
package com.dalnelix.student.network.model;

/**
 * 推荐码界面控制(type 1注册 2推荐码页)
 */
public class ToInStuCodeRegisterBean {
    public static class DataBean {
        private int type;

        public int getType() {
            return type;
        }
    }
}
