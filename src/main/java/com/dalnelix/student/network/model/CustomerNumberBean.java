/*
 * Holds customer-service contact details: an id, a mobile number and a name, a chat id, a
 * work-time flag with its title and description, and online and phone messages. All of them can be
 * given at once through the nine-argument constructor or changed later through setters. toString
 * renders every field as a single line of text.
 */
package com.dalnelix.student.network.model;

/**
 * 客服集团号
 */

public class CustomerNumberBean {
    private String courseorId;
    private String courseorMobile;
    private String courseorName;
    private String WorkTimeTitle;
    private String rongYunId;
    /**
     * isWorkTime is an int flag, and this class gives its values no meaning.
     */
    private int isWorkTime;
    private String WorkTimeDesc;
    private String onlineMessage;
    private String phoneMessage;

    /**
     * Seven of the nine parameters are Strings, so swapping two of them, such as courseorMobile
     * and courseorName, still compiles. WorkTimeTitle and WorkTimeDesc are assigned without this
     * because their capitalized field names differ from the lowercase parameters, so nothing is
     * shadowed.
     */
    public CustomerNumberBean(String courseorId, String courseorMobile, String courseorName, String workTimeTitle, String rongYunId, int isWorkTime, String workTimeDesc, String onlineMessage, String phoneMessage) {
        this.courseorId = courseorId;
        this.courseorMobile = courseorMobile;
        this.courseorName = courseorName;
        WorkTimeTitle = workTimeTitle;
        this.rongYunId = rongYunId;
        this.isWorkTime = isWorkTime;
        WorkTimeDesc = workTimeDesc;
        this.onlineMessage = onlineMessage;
        this.phoneMessage = phoneMessage;
    }

    public String getCourseorId() {
        return courseorId;
    }

    public void setCourseorId(String courseorId) {
        this.courseorId = courseorId;
    }

    public String getCourseorMobile() {
        return courseorMobile;
    }

    public void setCourseorMobile(String courseorMobile) {
        this.courseorMobile = courseorMobile;
    }

    public String getCourseorName() {
        return courseorName;
    }

    public void setCourseorName(String courseorName) {
        this.courseorName = courseorName;
    }

    public String getWorkTimeTitle() {
        return WorkTimeTitle;
    }

    public void setWorkTimeTitle(String workTimeTitle) {
        WorkTimeTitle = workTimeTitle;
    }

    public String getRongYunId() {
        return rongYunId;
    }

    public void setRongYunId(String rongYunId) {
        this.rongYunId = rongYunId;
    }

    public int getIsWorkTime() {
        return isWorkTime;
    }

    public void setIsWorkTime(int isWorkTime) {
        this.isWorkTime = isWorkTime;
    }

    public String getWorkTimeDesc() {
        return WorkTimeDesc;
    }

    public void setWorkTimeDesc(String workTimeDesc) {
        WorkTimeDesc = workTimeDesc;
    }

    public String getOnlineMessage() {
        return onlineMessage;
    }

    public void setOnlineMessage(String onlineMessage) {
        this.onlineMessage = onlineMessage;
    }

    public String getPhoneMessage() {
        return phoneMessage;
    }

    public void setPhoneMessage(String phoneMessage) {
        this.phoneMessage = phoneMessage;
    }

    /**
     * String fields are wrapped in single quotes and isWorkTime is not. A null field prints as the
     * text null, so a null courseorId gives courseorId='null'.
     */
    @Override
    public String toString() {
        return "CustomerNumberBean{" +
                "courseorId='" + courseorId + '\'' +
                ", courseorMobile='" + courseorMobile + '\'' +
                ", courseorName='" + courseorName + '\'' +
                ", WorkTimeTitle='" + WorkTimeTitle + '\'' +
                ", rongYunId='" + rongYunId + '\'' +
                ", isWorkTime=" + isWorkTime +
                ", WorkTimeDesc='" + WorkTimeDesc + '\'' +
                ", onlineMessage='" + onlineMessage + '\'' +
                ", phoneMessage='" + phoneMessage + '\'' +
                '}';
    }
}
