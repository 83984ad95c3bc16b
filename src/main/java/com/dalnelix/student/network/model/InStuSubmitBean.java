/*
 * The nested DataBean carries an int type and the new introduceStudentId, which is kept as a
 * string rather than a number.
 */
package com.dalnelix.student.network.model;

/**
 * 添加推荐学员的返回
 */
public class InStuSubmitBean {
    public static class DataBean {
        private int type;
        private String introduceStudentId;

        public int getType() {
            return type;
        }

        public String getIntroduceStudentId() {
            return introduceStudentId;
        }
    }
}
