/*
 * Holds one class-history record as plain fields with accessors, so whoever builds it fills it
 * field by field and readers get the values back unchanged. Class status, fee type and homework
 * submission each come as a numeric code with a separate display-text field. The date is split
 * into separate year, month and day numbers, and the weekday and start time are kept as text. No
 * method checks, converts or links any two fields.
 */
package com.dalnelix.student.network.model;

/**
 * 上课记录
 */
public class ClassHistoryBean {
    /**
     * 课程类型(文案)
     */
    private String classCourseTypeText;
    /**
     * 课程上课状态
     */
    private int classStatus;
    /**
     * 课程上课状态文案
     */
    private String classStatusText;
    /**
     * 课程上课详情id
     */
    private int bookingDetailId;
    /**
     * 预约id
     */
    private int bookingId;
    /**
     * 上课类型
     */
    private int feeType;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 课程封面
     */
    private String courseFileUrl;
    /**
     * 课程上课遮罩
     */
    private String courseMaskUrl;
    /**
     * 课程背景
     */
    private String detailBgUrl;
    /**
     * 课程详情背景色
     */
    private String detailBgColor;

    /**
     * 上课年
     */
    private int year;

    /**
     * 上课月
     */
    private int month;

    /**
     * 上课日
     */
    private int day;

    /**
     * 星期几
     */
    private String week;

    /**
     * 费用类型名称
     */
    private String feeTypeText;

    /**
     * 上课时间(时分)
     */
    private String starttime;

    /**
     * 测试题地址
     */
    private String testUrl;

    /**
     * 作业提交状态
     */
    private int isSubmit;

    /**
     * 作业提交状态文案
     */
    private String isSubminText;


    public String getClassCourseTypeText() {
        return classCourseTypeText;
    }

    public void setClassCourseTypeText(String classCourseTypeText) {
        this.classCourseTypeText = classCourseTypeText;
    }

    /**
     * Returns the raw status code. The wording is held separately in classStatusText, and nothing
     * here keeps the two in step, so setting one leaves the other as it was.
     */
    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public String getClassStatusText() {
        return classStatusText;
    }

    public void setClassStatusText(String classStatusText) {
        this.classStatusText = classStatusText;
    }

    public int getBookingDetailId() {
        return bookingDetailId;
    }

    public void setBookingDetailId(int bookingDetailId) {
        this.bookingDetailId = bookingDetailId;
    }

    public int getBookingId() {
        return bookingId;
    }

    /**
     * feeType is a numeric code whose wording lives in feeTypeText. As with the class status, the
     * two fields are set independently.
     */
    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseFileUrl() {
        return courseFileUrl;
    }

    public void setCourseFileUrl(String courseFileUrl) {
        this.courseFileUrl = courseFileUrl;
    }

    public String getCourseMaskUrl() {
        return courseMaskUrl;
    }

    public void setCourseMaskUrl(String courseMaskUrl) {
        this.courseMaskUrl = courseMaskUrl;
    }

    public String getDetailBgUrl() {
        return detailBgUrl;
    }

    public void setDetailBgUrl(String detailBgUrl) {
        this.detailBgUrl = detailBgUrl;
    }

    /**
     * The background color is kept as text and is not parsed into a color value anywhere in this
     * class.
     */
    public String getDetailBgColor() {
        return detailBgColor;
    }

    public void setDetailBgColor(String detailBgColor) {
        this.detailBgColor = detailBgColor;
    }

    /**
     * Year, month and day are separate ints that default to 0, so an unset date reads as 0, 0, 0
     * rather than null. Month is stored as given with no range check, so whether it counts from 0
     * or from 1 depends on whoever sets it.
     */
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The weekday is stored text and is not worked out from year, month and day, so it can
     * disagree with them.
     */
    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getFeeTypeText() {
        return feeTypeText;
    }

    public void setFeeTypeText(String feeTypeText) {
        this.feeTypeText = feeTypeText;
    }

    /**
     * The start time is plain hours-and-minutes text and is never parsed here.
     */
    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    /**
     * The submission code is an int paired with the separate text in isSubminText, and setting one
     * does not update the other.
     */
    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getIsSubminText() {
        return isSubminText;
    }

    public void setIsSubminText(String isSubminText) {
        this.isSubminText = isSubminText;
    }
}
