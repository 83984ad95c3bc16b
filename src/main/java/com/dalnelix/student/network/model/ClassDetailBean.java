/*
 * Holds the details of one booked class: course, teacher, fee, status, times, place, plan and
 * contact data, mostly as text with some numeric codes. An instance is filled through setters
 * after the no-arg constructor, and it moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with
 * matching types. Unset int fields read as 0, while the Integer fields can hold null.
 */
package com.dalnelix.student.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类名：ClassDetailBean
 * 包名：com.dalnelix.student.network.model
 */
public class ClassDetailBean implements Parcelable {
    private String courseName;
    private String courseTimeText;
    private String teacherName;
    private String classRoom;
    /**
     * Nothing in this class links fee to feeText, classStatus to classStatusText, feeType to
     * feeTypeText or classCourseType to classCourseTypeText. Each pair is set separately and can
     * disagree.
     */
    private int fee;
    private String feeText;
    private int classStatus;
    private String classStatusText;
    private String courseorMobile;
    private int feeType;
    private String feeTypeText;
    private String testUrl;
    private int courseorId ;
    private String courseorName ;
    private String rongYunId ;
    private String cancelBookingPrompt;
    private int gender;
    private String teacherAvatar ;
    private String month;
    private String day;
    private int bookingDetailId;
    /**
     * Boxed, so it can be null on an instance filled by setters. However, writeToParcel writes it
     * with writeInt, so after a parcel round trip a null comes back as 0.
     */
    private Integer isAppraise;
    /**
     * Written with writeValue, which records a type tag before the value, so null survives a
     * parcel round trip.
     */
    private Integer classCourseType;
    private String classCourseTypeText;
    private String liveClassStateText;
    private String site;
    private String endTime;
    private String endTimeText;
    private String startTime;
    private String startTimeText;
    private String bookingPlanUrl;
    /**
     * Like classCourseType, these two can be null and stay null after a parcel round trip.
     */
    private Integer isUpLoadPlan;
    private Integer isSwiping;

    /**
     * Stored as a String and never interpreted by this class.
     */
    private String teachingPlanVisible;
    private String encryptSchool;

    public String getEncryptSchool() {
        return encryptSchool;
    }

    public void setEncryptSchool(String encryptSchool) {
        this.encryptSchool = encryptSchool;
    }

    public String getTeachingPlanVisible() {
        return teachingPlanVisible;
    }

    public void setTeachingPlanVisible(String teachingPlanVisible) {
        this.teachingPlanVisible = teachingPlanVisible;
    }

    /**
     * Can return null. Unboxing the result into an int throws NullPointerException when the value
     * is unset.
     */
    public Integer getIsSwiping() {
        return isSwiping;
    }

    public void setIsSwiping(Integer isSwiping) {
        this.isSwiping = isSwiping;
    }

    public Integer getIsUpLoadPlan() {
        return isUpLoadPlan;
    }

    public void setIsUpLoadPlan(Integer isUpLoadPlan) {
        this.isUpLoadPlan = isUpLoadPlan;
    }

    public String getBookingPlanUrl() {
        return bookingPlanUrl;
    }

    public void setBookingPlanUrl(String bookingPlanUrl) {
        this.bookingPlanUrl = bookingPlanUrl;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    public void setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getLiveClassStateText() {
        return liveClassStateText;
    }

    public void setLiveClassStateText(String liveClassStateText) {
        this.liveClassStateText = liveClassStateText;
    }

    public String getClassCourseTypeText() {
        return classCourseTypeText;
    }

    public void setClassCourseTypeText(String classCourseTypeText) {
        this.classCourseTypeText = classCourseTypeText;
    }

    public Integer getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(Integer classCourseType) {
        this.classCourseType = classCourseType;
    }

    /**
     * Can return null on an instance filled by setters, but never after a parcel round trip, where
     * null has become 0.
     */
    public Integer getIsAppraise() {
        return isAppraise;
    }

    public void setIsAppraise(Integer isAppraise) {
        this.isAppraise = isAppraise;
    }

    /**
     * An int with the same name as the bookingDetailId sent in ClassDetailBeanRequest,
     * CancleClassBeanRequest and AtSchoolRequest. It reads 0 when never set.
     */
    public int getBookingDetailId() {
        return bookingDetailId;
    }
    public void setBookingDetailId(int bookingDetailId) {
        this.bookingDetailId = bookingDetailId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }
    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }


    public String getCancelBookingPrompt() {
        return cancelBookingPrompt;
    }
    public void setCancelBookingPrompt(String cancelBookingPrompt) {
        this.cancelBookingPrompt = cancelBookingPrompt;
    }
    public String getRongYunId() {
        return rongYunId;
    }
    public void setRongYunId(String rongYunId) {
        this.rongYunId = rongYunId;
    }
    public int getCourseorId() {
        return courseorId;
    }
    public void setCourseorId(int courseorId) {
        this.courseorId = courseorId;
    }
    public String getCourseorName() {
        return courseorName;
    }

    public void setCourseorName(String courseorName) {
        this.courseorName = courseorName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseTimeText() {
        return courseTimeText;
    }

    public void setCourseTimeText(String courseTimeText) {
        this.courseTimeText = courseTimeText;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getFeeText() {
        return feeText;
    }

    public void setFeeText(String feeText) {
        this.feeText = feeText;
    }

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

    public String getCourseorMobile() {
        return courseorMobile;
    }

    public void setCourseorMobile(String courseorMobile) {
        this.courseorMobile = courseorMobile;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public String getFeeTypeText() {
        return feeTypeText;
    }

    public void setFeeTypeText(String feeTypeText) {
        this.feeTypeText = feeTypeText;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    /**
     * Leaves every reference field null and every int field 0 until setters fill them.
     */
    public ClassDetailBean() {
    }
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is carried. Boxed Integer fields after isAppraise keep null through a round
        // trip. This sequence is the wire format: a field added here must be added at the same
        // position in the Parcel constructor.
        dest.writeString(this.courseName);
        dest.writeString(this.courseTimeText);
        dest.writeString(this.teacherName);
        dest.writeString(this.classRoom);
        dest.writeInt(this.fee);
        dest.writeString(this.feeText);
        dest.writeInt(this.classStatus);
        dest.writeString(this.classStatusText);
        dest.writeString(this.courseorMobile);
        dest.writeInt(this.feeType);
        dest.writeString(this.feeTypeText);
        dest.writeString(this.testUrl);
        dest.writeInt(this.courseorId);
        dest.writeString(this.courseorName);
        dest.writeString(this.rongYunId);
        dest.writeString(this.cancelBookingPrompt);
        dest.writeInt(this.gender);
        dest.writeString(this.teacherAvatar);
        dest.writeString(this.month);
        dest.writeString(this.day);
        dest.writeInt(this.bookingDetailId);
        // The conditional avoids unboxing a null, which would throw NullPointerException. The cost
        // is that null and 0 read back the same.
        dest.writeInt(this.isAppraise == null ? 0 : this.isAppraise);
        // writeValue takes more space than writeInt because of the type tag, but it is what allows
        // null.
        dest.writeValue(this.classCourseType);
        dest.writeString(this.classCourseTypeText);
        dest.writeString(this.liveClassStateText);
        dest.writeString(this.site);
        dest.writeString(this.endTime);
        dest.writeString(this.endTimeText);
        dest.writeString(this.startTime);
        dest.writeString(this.startTimeText);
        dest.writeString(this.bookingPlanUrl);
        dest.writeValue(this.isUpLoadPlan);
        dest.writeValue(this.isSwiping);
        dest.writeString(this.teachingPlanVisible);
        dest.writeString(this.encryptSchool);
    }

    /**
     * Each read must also match its write in kind: readInt for writeInt, readString for
     * writeString, readValue for writeValue. For example, reading classCourseType with readInt
     * would take its type tag as the value and shift every later field.
     */
    protected ClassDetailBean(Parcel in) {
        this.courseName = in.readString();
        this.courseTimeText = in.readString();
        this.teacherName = in.readString();
        this.classRoom = in.readString();
        this.fee = in.readInt();
        this.feeText = in.readString();
        this.classStatus = in.readInt();
        this.classStatusText = in.readString();
        this.courseorMobile = in.readString();
        this.feeType = in.readInt();
        this.feeTypeText = in.readString();
        this.testUrl = in.readString();
        this.courseorId = in.readInt();
        this.courseorName = in.readString();
        this.rongYunId = in.readString();
        this.cancelBookingPrompt = in.readString();
        this.gender = in.readInt();
        this.teacherAvatar = in.readString();
        this.month = in.readString();
        this.day = in.readString();
        this.bookingDetailId = in.readInt();
        // readInt autoboxes here, so isAppraise is never null after this constructor.
        this.isAppraise = in.readInt();
        // readValue returns null when null was written, and the cast passes that null through.
        this.classCourseType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.classCourseTypeText = in.readString();
        this.liveClassStateText = in.readString();
        this.site = in.readString();
        this.endTime = in.readString();
        this.endTimeText = in.readString();
        this.startTime = in.readString();
        this.startTimeText = in.readString();
        this.bookingPlanUrl = in.readString();
        this.isUpLoadPlan = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSwiping = (Integer) in.readValue(Integer.class.getClassLoader());
        this.teachingPlanVisible = in.readString();
        this.encryptSchool = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild instances from a Parcel, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<ClassDetailBean> CREATOR = new Creator<ClassDetailBean>() {
        @Override
        public ClassDetailBean createFromParcel(Parcel source) {
            return new ClassDetailBean(source);
        }

        @Override
        public ClassDetailBean[] newArray(int size) {
            return new ClassDetailBean[size];
        }
    };
}
