/*
 * Wraps a single student id string with a getter and setter.
 */
package com.dalnelix.student.bean;

public class StudentIdBean {
    String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
