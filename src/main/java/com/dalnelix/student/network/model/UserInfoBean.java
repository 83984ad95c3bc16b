/*
 * Parcelable student profile, so it can travel inside an Intent. writeToParcel and the Parcel
 * constructor write and read the five fields in one fixed order: avatarUrl, gender, genderText,
 * mobile, nickName. CREATOR rebuilds instances from that stream. After creation, only nickName can
 * be changed.
 */
package com.dalnelix.student.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学员信息(USER_INFO),作为 "UserInfoBean" 传给 MineInfoActivity
 */
public class UserInfoBean implements Parcelable {
    private String avatarUrl;
    private int gender;
    private String genderText;
    private String mobile;
    private String nickName;

    /**
     * Protected, so outside code gets instances only through CREATOR. Reads must follow exactly
     * the order used in writeToParcel.
     */
    protected UserInfoBean(Parcel in) {
        avatarUrl = in.readString();
        gender = in.readInt();
        genderText = in.readString();
        mobile = in.readString();
        nickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarUrl);
        dest.writeInt(gender);
        dest.writeString(genderText);
        dest.writeString(mobile);
        dest.writeString(nickName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    /**
     * Required by Parcelable: the platform finds this static field by name to rebuild single
     * objects and arrays.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public String getGenderText() {
        return genderText;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
