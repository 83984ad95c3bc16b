/*
 * Carries a student's id, name and telephone plus a timestamp, all as Strings. The constructor
 * takes them in that order, and because all four share one type, a swapped argument such as the
 * telephone passed where the name belongs compiles silently. The setters replace single fields
 * with no format or null checks.
 */
package com.dalnelix.student.network.model;

public class InStuSubmitRequest {

    private String studentId;
    private String studentName;
    private String studentTelephone;
    private String time_stamp;

    public InStuSubmitRequest(String studentId, String studentName, String studentTelephone, String time_stamp) {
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
