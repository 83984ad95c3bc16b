/*
 * Wraps the version reply. data holds versionCode as a String, not a number, so it must be parsed
 * before any numeric comparison.
 */
package com.dalnelix.student.network.model;

/**
 * 版本信息(zhaoapi getVersion)
 */
public class Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionCode;

        public String getVersionCode() {
            return versionCode;
        }
    }
}
