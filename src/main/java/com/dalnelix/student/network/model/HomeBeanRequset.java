/*
 * Carries a boxed Integer student id and a timestamp. The timestamp is set only by the constructor
 * and has no accessor.
 */
package com.dalnelix.student.network.model;

/**
 * 首页信息请求参数
 */

public class HomeBeanRequset {

    private Integer studentId;
    private String time_stamp;

    public HomeBeanRequset(Integer studentId, String timeStamp) {
        this.studentId=studentId;
        this.time_stamp=timeStamp;

    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }
}
