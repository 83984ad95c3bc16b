/*
 * Pairs a student id string with an int board-usable flag through plain getters and setters.
 */
package com.dalnelix.student.bean;

public class BoardUsableBean {

    private String studentId;
    /**
     * An int, not a boolean; no values are checked here.
     */
    private int isBoardUsable;

    public int getIsBoardUsable() {
        return isBoardUsable;
    }

    public void setIsBoardUsable(int isBoardUsable) {
        this.isBoardUsable = isBoardUsable;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
