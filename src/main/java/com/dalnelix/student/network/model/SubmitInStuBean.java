/*
 * Reply model for submitting a recommended student; its DataBean carries an integer type code.
 */
package com.dalnelix.student.network.model;

/**
 * 提交推荐学员的返回
 */
public class SubmitInStuBean {
    public static class DataBean {
        private int type;

        public int getType() {
            return type;
        }
    }
}
