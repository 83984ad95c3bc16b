/*
 * Request holding a student id and a timestamp string, both supplied through the constructor and
 * kept unchanged until a setter replaces them.
 */
package com.dalnelix.student.network.model;

/*
 *描述        修改用户头像请求
 */
public class UpdateUserLogoRequest {
    private String studentId;
    private String time_stamp;

    public UpdateUserLogoRequest(String studentId, String time_stamp) {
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
