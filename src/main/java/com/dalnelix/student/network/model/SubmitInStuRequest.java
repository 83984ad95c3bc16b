/*
 * Bundles a student id, name, telephone and a timestamp into one request object. The constructor
 * sets all four, and setters can replace any of them later.
 */
package com.dalnelix.student.network.model;

public class SubmitInStuRequest {
    private String studentId;
    private String studentName;
    private String studentTelephone;
    /**
     * Held as a String, so the caller chooses its format and units; nothing here checks or fills
     * it.
     */
    private String time_stamp;

    public SubmitInStuRequest(String studentId, String studentName, String studentTelephone, String time_stamp) {
        this.studentId = studentId;
        this.studentName = studentName;
        this.studentTelephone = studentTelephone;
        this.time_stamp = time_stamp;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentTelephone() {
        return studentTelephone;
    }

    public void setStudentTelephone(String studentTelephone) {
        this.studentTelephone = studentTelephone;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
