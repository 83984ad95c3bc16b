/*
 * Carries a student's status both as a numeric type code and as its display text, with plain
 * getters and setters only.
 */
package com.dalnelix.student.network.model;

/*
 *描述      获取学生状态接口
 */
public class StudentStatusBean {
    private int studentType;
    private String studentTypeText;
    public String getStudentTypeText() {
        return studentTypeText;
    }

    public void setStudentTypeText(String studentTypeText) {
        this.studentTypeText = studentTypeText;
    }
    public int getStudentType() {
        return studentType;
    }

    public void setStudentType(int studentType) {
        this.studentType = studentType;
    }
}
