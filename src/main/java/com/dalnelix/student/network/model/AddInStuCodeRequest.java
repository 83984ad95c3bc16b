/*
 * Holds the fields of one request: an introducing student's id, a code and a timestamp, all as
 * strings. The constructor sets them and setters replace them, with no validation.
 */
package com.dalnelix.student.network.model;

/**
 * 类名：AddInStuCodeRequest
 * 包名：com.dalnelix.student.network.model
 */
public class AddInStuCodeRequest {
    private String introduceStudentId;
    private String code;
    /**
     * Kept as a String, so the caller decides how the time is formatted before the request is
     * built.
     */
    private String time_stamp;

    public AddInStuCodeRequest(String introduceStudentId, String code, String time_stamp) {
        this.introduceStudentId = introduceStudentId;
        this.code = code;
        this.time_stamp = time_stamp;
    }

    public String getIntroduceStudentId() {
        return introduceStudentId;
    }

    public void setIntroduceStudentId(String introduceStudentId) {
        this.introduceStudentId = introduceStudentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
