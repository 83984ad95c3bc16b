/*
 * Pairs a student id with a caller-supplied timestamp string. Both are fixed in the constructor
 * but remain settable.
 */
package com.dalnelix.student.network.model;

public class ToInStuCodeRegisterRequest {
    private String studentId;//用户编号
    /**
     * No value is generated here; a null is kept as is.
     */
    private String time_stamp;

    public ToInStuCodeRegisterRequest(String studentId, String time_stamp) {
        this.studentId = studentId;
        this.time_stamp = time_stamp;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
