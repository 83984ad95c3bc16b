/*
 * Carries a list of course order ids as Strings, together with a timestamp. The list is stored by
 * reference, so a caller that changes it after building the request changes what the request
 * holds.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 会员卡信息详情请求参数
 */

public class MembershipCardRequest2 {

    private List<String> courseOrderId;
    private String time_stamp;

    public MembershipCardRequest2(List<String> courseOrderId, String time_stamp) {
        this.courseOrderId = courseOrderId;
        this.time_stamp = time_stamp;
    }

    public List<String> getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(List<String> courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
