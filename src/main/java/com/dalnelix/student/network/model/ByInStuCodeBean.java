/*
 * The nested DataBean carries the recommendation code as a string, read through getCode.
 */
package com.dalnelix.student.network.model;

/**
 * 推荐码
 */
public class ByInStuCodeBean {
    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
