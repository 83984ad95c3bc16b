/*
 * Request object carrying a student id, mobile number, new card password and timestamp, all as
 * plain strings set by the constructor.
 */
package com.dalnelix.student.network.model;

public class UpCardPassVerRequest {
    private String studentId;
    private String mobile;
    /**
     * Kept exactly as passed in; any formatting or checking happens in the caller.
     */
    private String newCardPassword;
    private String time_stamp;

    /**
     * Argument order matches field order: id, mobile, new password, timestamp. Swapping two String
     * arguments still compiles.
     */
    public UpCardPassVerRequest(String studentId, String mobile, String newCardPassword, String time_stamp) {
        this.studentId = studentId;
        this.mobile = mobile;
        this.newCardPassword = newCardPassword;
        this.time_stamp = time_stamp;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNewCardPassword() {
        return newCardPassword;
    }

    public void setNewCardPassword(String newCardPassword) {
        this.newCardPassword = newCardPassword;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
