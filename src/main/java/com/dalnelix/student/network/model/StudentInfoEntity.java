/*
 * Holds one student's profile, punch count and class count, and lets Android pass it between
 * components as a Parcel. writeToParcel and the Parcel constructor must handle the seven fields in
 * the same order and with the same types. CREATOR rebuilds instances from a Parcel.
 */
package com.dalnelix.student.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentInfoEntity implements Parcelable {
    private String studentName;
    private int sex;
    private int schoolAge;
    private String avatar;
    private int punchingTimes;
    private int classTimes;
    private String nowPunchingType;

    /**
     * Reads fields in exactly the order writeToParcel wrote them: String, int, int, String, int,
     * int, String. A new field must go at the same position in both methods, or every later value
     * shifts into the wrong field.
     */
    protected StudentInfoEntity(Parcel in) {
        studentName = in.readString();
        sex = in.readInt();
        schoolAge = in.readInt();
        avatar = in.readString();
        punchingTimes = in.readInt();
        classTimes = in.readInt();
        nowPunchingType = in.readString();
    }

    /**
     * Android looks up this static field by name to unmarshal instances; newArray only allocates a
     * typed array of nulls.
     */
    public static final Creator<StudentInfoEntity> CREATOR = new Creator<StudentInfoEntity>() {
        @Override
        public StudentInfoEntity createFromParcel(Parcel in) {
            return new StudentInfoEntity(in);
        }

        @Override
        public StudentInfoEntity[] newArray(int size) {
            return new StudentInfoEntity[size];
        }
    };

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSchoolAge() {
        return schoolAge;
    }

    public void setSchoolAge(int schoolAge) {
        this.schoolAge = schoolAge;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPunchingTimes() {
        return punchingTimes;
    }

    public void setPunchingTimes(int punchingTimes) {
        this.punchingTimes = punchingTimes;
    }

    public int getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(int classTimes) {
        this.classTimes = classTimes;
    }

    public String getNowPunchingType() {
        return nowPunchingType;
    }

    public void setNowPunchingType(String nowPunchingType) {
        this.nowPunchingType = nowPunchingType;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null String is written as null and comes back as null from readString.
        dest.writeString(studentName);
        dest.writeInt(sex);
        dest.writeInt(schoolAge);
        dest.writeString(avatar);
        dest.writeInt(punchingTimes);
        dest.writeInt(classTimes);
        dest.writeString(nowPunchingType);

    }
}
