/*
 * Carries a student id and a timestamp string. studentId is a boxed Integer, so it can be null,
 * unlike the String studentId of GetStudentInfoRequest.
 */
package com.dalnelix.student.network.model;

/**
 * 获取客服集团号请求参数
 */

public class CustomerNumberBeanRequest {
    private Integer studentId;
    private String time_stamp;

    public CustomerNumberBeanRequest(Integer studentId, String time_stamp) {
        this.studentId = studentId;
        this.time_stamp = time_stamp;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
