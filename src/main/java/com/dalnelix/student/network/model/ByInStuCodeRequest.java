/*
 * Carries an introducing student's id and a timestamp for one request, both as strings. The
 * constructor sets them and setters replace them; there is no validation.
 */
package com.dalnelix.student.network.model;

/**
 * 类名：ByInStuCodeRequest
 * 包名：com.dalnelix.student.network.model
 */
public class ByInStuCodeRequest {
    private String introduceStudentId;
    private String time_stamp;

    public ByInStuCodeRequest(String introduceStudentId, String time_stamp) {
        this.introduceStudentId = introduceStudentId;
        this.time_stamp = time_stamp;
    }

    public String getIntroduceStudentId() {
        return introduceStudentId;
    }

    public void setIntroduceStudentId(String introduceStudentId) {
        this.introduceStudentId = introduceStudentId;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
