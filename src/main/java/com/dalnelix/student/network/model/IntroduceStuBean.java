/*
 * Models the recommended-student reply. A nested DataBean pairs the list of students with the
 * activity rules text. Each entry holds name, phone, time, award and type, all as strings, so
 * numbers and times arrive unparsed.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 我的推荐学员列表
 */
public class IntroduceStuBean {
    public static class DataBean {
        private List<BasicInformationListBean> basicInformationList;
        private String activityRules;

        public List<BasicInformationListBean> getBasicInformationList() {
            return basicInformationList;
        }

        public String getActivityRules() {
            return activityRules;
        }

        public static class BasicInformationListBean {
            private String studentName;
            private String mobile;
            private String introduceTime;
            private String award;
            /**
             * type is a String here, unlike the int type in InStuSubmitBean.DataBean.
             */
            private String type;

            public String getStudentName() {
                return studentName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getIntroduceTime() {
                return introduceTime;
            }

            public String getAward() {
                return award;
            }

            public String getType() {
                return type;
            }
        }
    }
}
