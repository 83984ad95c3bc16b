/*
 * Holds a String student id and a timestamp. Both are set together in the constructor and can be
 * replaced one at a time through the setters, with no checks on either.
 */
package com.dalnelix.student.network.model;

/**
 * 判断是否需要设置手机号请求参数
 */

public class IfSetIsAmendRequest {

    private String studentId;
    private String time_stamp;

    public IfSetIsAmendRequest(String studentId, String time_stamp) {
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
