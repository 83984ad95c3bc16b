/*
 * Carries a booking detail id and a timestamp for one request. The constructor sets both and
 * setters replace them; there is no validation.
 */
package com.dalnelix.student.network.model;

/**
 * 类名：ClassDetailBeanRequest
 * 包名：com.dalnelix.student.network.model
 */
public class ClassDetailBeanRequest {
    private int bookingDetailId;
    private String time_stamp;

    public ClassDetailBeanRequest(int bookingDetailId, String time_stamp) {
        this.bookingDetailId = bookingDetailId;
        this.time_stamp = time_stamp;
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
