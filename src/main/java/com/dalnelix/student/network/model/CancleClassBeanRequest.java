/*
 * Carries a student id, a booking detail id and a timestamp for one request. The constructor sets
 * all three and setters replace them.
 */
package com.dalnelix.student.network.model;

/**
 * 类名：CancleClassBeanRequest
 * 包名：com.dalnelix.student.network.model
 */
public class CancleClassBeanRequest {
    private int studentId;
    private int bookingDetailId;
    private String time_stamp;

    /**
     * Argument order is bookingDetailId, time_stamp, studentId. Swapping the two ints compiles but
     * exchanges the ids.
     */
    public CancleClassBeanRequest(int bookingDetailId, String time_stamp, int studentId) {
        this.bookingDetailId = bookingDetailId;
        this.time_stamp = time_stamp;
        this.studentId = studentId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getBookingDetailId() {
        return bookingDetailId;
    }

    public void setBookingDetailId(int bookingDetailId) {
        this.bookingDetailId = bookingDetailId;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
