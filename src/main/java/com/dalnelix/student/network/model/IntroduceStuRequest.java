/*
 * Holds a String student id and a timestamp, both set by the constructor and each replaceable
 * through its setter. It has the same shape as IfSetIsAmendRequest and differs from it only in
 * type name.
 */
package com.dalnelix.student.network.model;

/**
 * 推荐同学上课请求参数
 */

public class IntroduceStuRequest {

    private String studentId;
    private String time_stamp;

    public IntroduceStuRequest(String studentId, String time_stamp) {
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
