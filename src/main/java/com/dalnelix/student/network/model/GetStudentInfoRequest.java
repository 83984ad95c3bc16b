/*
 * Carries a student id and a timestamp and can travel between Android components inside a Parcel.
 * writeToParcel writes studentId and then time_stamp, and the Parcel constructor reads them back
 * in that same order. CREATOR is the factory the platform uses to rebuild instances and arrays.
 */
package com.dalnelix.student.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetStudentInfoRequest implements Parcelable {
    public GetStudentInfoRequest(String studentId, String time_stamp) {
        this.studentId = studentId;
        this.time_stamp = time_stamp;
    }

    private String studentId;
    private String time_stamp;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    /**
     * Must read in exactly the order writeToParcel writes. A new field has to be added at the same
     * position in both places.
     */
    protected GetStudentInfoRequest(Parcel in) {
        studentId = in.readString();
        time_stamp = in.readString();
    }

    public static final Creator<GetStudentInfoRequest> CREATOR = new Creator<GetStudentInfoRequest>() {
        @Override
        public GetStudentInfoRequest createFromParcel(Parcel in) {
            return new GetStudentInfoRequest(in);
        }

        @Override
        public GetStudentInfoRequest[] newArray(int size) {
            return new GetStudentInfoRequest[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studentId);
        dest.writeString(time_stamp);
    }
}
