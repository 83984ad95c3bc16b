/*
 * Pairs an int msgWhat with an alias string and makes the pair Parcelable so it can pass between
 * Android components. writeToParcel writes msgWhat and then alias. CREATOR rebuilds the object
 * through the Parcel constructor, which reads the two values back in that same order.
 */
package com.dalnelix.student.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AliasSettingBean implements Parcelable{
    private int msgWhat;
    private String alias;

    public AliasSettingBean(int msgWhat, String alias) {
        this.msgWhat = msgWhat;
        this.alias = alias;
    }

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgWhat);
        dest.writeString(this.alias);
    }

    /**
     * Reads must follow the write order, int first and then string. Reading alias first would
     * misread both values.
     */
    protected AliasSettingBean(Parcel in) {
        this.msgWhat = in.readInt();
        this.alias = in.readString();
    }

    public static final Parcelable.Creator<AliasSettingBean> CREATOR = new Parcelable.Creator<AliasSettingBean>() {
        @Override
        public AliasSettingBean createFromParcel(Parcel source) {
            return new AliasSettingBean(source);
        }

        @Override
        public AliasSettingBean[] newArray(int size) {
            return new AliasSettingBean[size];
        }
    };
}
