/*
 * Models the booked-course reply, where data wraps the booking list and a courseTimePrompt text.
 * Each ListBookingExtBean row carries course, teacher, date, status and plan fields. Two fields
 * are boxed Integers and may be null. Only isSwiping and isUpLoadPlan have setters, so they are
 * the only values callers can change on a parsed row.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 预约课程
 */
public class MyClassBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBookingExtBean> listBookingExt;
        /**
         * A single prompt text for the whole list, separate from each row's courseTimeText.
         */
        private String courseTimePrompt;

        public List<ListBookingExtBean> getListBookingExt() {
            return listBookingExt;
        }

        public String getCourseTimePrompt() {
            return courseTimePrompt;
        }

        public static class ListBookingExtBean {
            /**
             * Boxed, unlike bookingId, so a missing key stays null. Unboxing it into an int would
             * then throw a NullPointerException.
             */
            private Integer bookingDetailId;
            private int bookingId;
            private int teacherId;
            private String teacherName;
            private String teacherAvatar;
            private String courseName;
            private String courseFileUrl;
            private String courseMaskUrl;
            private String courseTimeText;
            private String starttime;
            private String site;
            private String week;
            /**
             * month arrives as a number and monthZH as display text. month and day are ints, so a
             * missing key reads as 0.
             */
            private int month;
            private String monthZH;
            private int day;
            /**
             * Boxed like bookingDetailId, so it can be null and must be checked before unboxing.
             * classCourseTypeText holds the label.
             */
            private Integer classCourseType;
            private String classCourseTypeText;
            /**
             * The numeric status, while classStatusText and liveClassStateText carry ready-made
             * label text.
             */
            private int classStatus;
            private String classStatusText;
            private String liveClassStateText;
            /**
             * A colour kept as text, not as a parsed colour int.
             */
            private String detailBgColor;
            private String encryptSchool;
            private int feeType;
            /**
             * These three flags are ints, so an absent key reads as 0.
             */
            private int isAppraise;
            private int isSwiping;
            private int isUpLoadPlan;
            /**
             * A String, not an int like the flags above, so it must be compared as text.
             */
            private String teachingPlanVisible;
            private String bookingPlanUrl;

            /**
             * Returns the boxed value as it is, so callers get null when the reply left out the
             * key.
             */
            public Integer getBookingDetailId() {
                return bookingDetailId;
            }

            public int getBookingId() {
                return bookingId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherAvatar() {
                return teacherAvatar;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseFileUrl() {
                return courseFileUrl;
            }

            public String getCourseMaskUrl() {
                return courseMaskUrl;
            }

            public String getCourseTimeText() {
                return courseTimeText;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getSite() {
                return site;
            }

            public String getWeek() {
                return week;
            }

            public int getMonth() {
                return month;
            }

            public String getMonthZH() {
                return monthZH;
            }

            public int getDay() {
                return day;
            }

            public Integer getClassCourseType() {
                return classCourseType;
            }

            public String getClassCourseTypeText() {
                return classCourseTypeText;
            }

            public int getClassStatus() {
                return classStatus;
            }

            public String getClassStatusText() {
                return classStatusText;
            }

            public String getLiveClassStateText() {
                return liveClassStateText;
            }

            public String getDetailBgColor() {
                return detailBgColor;
            }

            public String getEncryptSchool() {
                return encryptSchool;
            }

            public int getFeeType() {
                return feeType;
            }

            public int getIsAppraise() {
                return isAppraise;
            }

            public int getIsSwiping() {
                return isSwiping;
            }

            /**
             * Changes the parsed row in place, so anything holding the same row object sees the
             * new value.
             */
            public void setIsSwiping(int isSwiping) {
                this.isSwiping = isSwiping;
            }

            public int getIsUpLoadPlan() {
                return isUpLoadPlan;
            }

            /**
             * Like setIsSwiping, this edits the row in place without making a copy.
             */
            public void setIsUpLoadPlan(int isUpLoadPlan) {
                this.isUpLoadPlan = isUpLoadPlan;
            }

            public String getTeachingPlanVisible() {
                return teachingPlanVisible;
            }

            public String getBookingPlanUrl() {
                return bookingPlanUrl;
            }
        }
    }
}
