/*
 * Reply model for opening the referral-code page. Its DataBean gives introduceStudentId and
 * studentName as strings, with getters only.
 */
package com.dalnelix.student.network.model;

/**
 * 推荐码界面信息
 */
public class StartStuCodePageBean {
    public static class DataBean {
        private String introduceStudentId;
        private String studentName;

        public String getIntroduceStudentId() {
            return introduceStudentId;
        }

        public String getStudentName() {
            return studentName;
        }
    }
}
