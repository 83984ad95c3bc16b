/*
 * Carries a student id, the old and new card passwords, and a timestamp for one request, all as
 * strings. The constructor sets every field and setters replace them. The class holds no logic
 * beyond that.
 */
package com.dalnelix.student.network.model;

/**
 * 类名：AmendPassRequest
 * 包名：com.dalnelix.student.network.model
 */
public class AmendPassRequest {
    private String studentId;

    /**
     * The class never compares the old and new passwords, so equal values are accepted here. Both
     * are kept as plain strings in memory.
     */
    private String oldCardPassword;

    private String newCardPassword;

    private String time_stamp;

    public AmendPassRequest(String studentId, String oldCardPassword, String newCardPassword,
            String time_stamp) {
        this.studentId = studentId;
        this.oldCardPassword = oldCardPassword;
        this.newCardPassword = newCardPassword;
        this.time_stamp = time_stamp;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getOldCardPassword() {
        return oldCardPassword;
    }

    public void setOldCardPassword(String oldCardPassword) {
        this.oldCardPassword = oldCardPassword;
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
