/*
 * Holds a class notification: an id and a type as strings, plus a nested content object carrying
 * the class status, booking ids, course images, background and test link. Readers go from
 * getMsg_content to MsgContentBean's getters, and getMsg_content returns null until a content
 * object is set. Every id in the content is held as a string, while ClassHistoryBean keeps its
 * booking ids as ints, so matching the two needs a conversion.
 */
package com.dalnelix.student.network.model;

/**
 * 课程通知的消息
 */
public class ClassNotificationBean {

    private String msg_id;
    private MsgContentBean msg_content;
    private String msg_type;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public MsgContentBean getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(MsgContentBean msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * Declared static, so it can be created without a ClassNotificationBean instance and attached
     * afterwards through setMsg_content.
     */
    public static class MsgContentBean {

        /**
         * classStatus is the only int field. Its wording sits in classStatusText, and nothing here
         * keeps the pair in step.
         */
        private int classStatus;
        private String classStatusText;
        private String BookingId;
        private String detailBgColor;
        /**
         * teacherAvatar has no counterpart in ClassHistoryBean.
         */
        private String teacherAvatar;
        private String courseMaskUrl;
        private String testUrl;
        /**
         * Held as text. Comparing it with ClassHistoryBean.getBookingDetailId needs parsing, for
         * example Integer.parseInt("12") gives 12, and text that is not a number throws
         * NumberFormatException.
         */
        private String bookingDetailId;
        private String courseFileUrl;
        private String detailBgUrl;
        private String courseName;
        private String bookingId;

        public int getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public String getClassStatusText() {
            return classStatusText;
        }

        public void setClassStatusText(String classStatusText) {
            this.classStatusText = classStatusText;
        }

        public String getBookingId() {
            return bookingId;
        }

        public void setBookingId(String bookingId) {
            this.bookingId = bookingId;
        }

        public String getDetailBgColor() {
            return detailBgColor;
        }

        public void setDetailBgColor(String detailBgColor) {
            this.detailBgColor = detailBgColor;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public String getCourseMaskUrl() {
            return courseMaskUrl;
        }

        public void setCourseMaskUrl(String courseMaskUrl) {
            this.courseMaskUrl = courseMaskUrl;
        }

        public String getTestUrl() {
            return testUrl;
        }

        public void setTestUrl(String testUrl) {
            this.testUrl = testUrl;
        }

        public String getBookingDetailId() {
            return bookingDetailId;
        }

        public void setBookingDetailId(String bookingDetailId) {
            this.bookingDetailId = bookingDetailId;
        }

        public String getCourseFileUrl() {
            return courseFileUrl;
        }

        public void setCourseFileUrl(String courseFileUrl) {
            this.courseFileUrl = courseFileUrl;
        }

        public String getDetailBgUrl() {
            return detailBgUrl;
        }

        public void setDetailBgUrl(String detailBgUrl) {
            this.detailBgUrl = detailBgUrl;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}
