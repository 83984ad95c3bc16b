/*
 * Carries a student telephone number and a timestamp for one request, both as strings. The
 * constructor sets them and setters replace them; there is no validation or other logic.
 */
package com.dalnelix.student.network.model;

/**
 * 类名：AmendPassCodeRequst
 * 包名：com.dalnelix.student.network.model
 */
public class AmendPassCodeRequst {
    private String studentTelephone;
    private String time_stamp;

    public AmendPassCodeRequst(String studentTelephone, String time_stamp) {
        this.studentTelephone = studentTelephone;
        this.time_stamp = time_stamp;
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
