/*
 * Carries a student id, a booking detail id, a timestamp and a scanning string for one request.
 * The constructor sets every field and setters replace them.
 */
package com.dalnelix.student.network.model;

/**
 * 类名：AtSchoolRequest
 * 包名：com.dalnelix.student.network.model
 */
public class AtSchoolRequest {
    private int studentId;
    private int bookingDetailId;
    private String time_stamp;
    private String scanning;

    /**
     * The parameter order differs from the field order: bookingDetailId comes first and studentId
     * third. Swapping the two int arguments still compiles but puts each id in the other's field.
     */
    public AtSchoolRequest(int bookingDetailId, String time_stamp, int studentId, String scanning) {
        this.bookingDetailId = bookingDetailId;
        this.time_stamp = time_stamp;
        this.studentId = studentId;
        this.scanning = scanning;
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

    public String getScanning() {
        return scanning;
    }

    public void setScanning(String scanning) {
        this.scanning = scanning;
    }
}
