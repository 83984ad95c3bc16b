/*
 * Carries one music download notice; with no constructor arguments or setters, its fields can only
 * be filled by reflection, as a JSON parser does, and toString prints all four quoted.
 */
package com.dalnelix.student.bean;

/**
 * 老师下发的新音乐(IM 自定义消息 212 的 JSON).
 */
public class RemoteMusicDownloadBean {
    private String musicName;
    private String musicUrl;
    private String musicMd5;
    private String fileRecordId;

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getMusicMd5() {
        return musicMd5;
    }

    public String getFileRecordId() {
        return fileRecordId;
    }

    @Override
    public String toString() {
        return "RemoteMusicDownloadBean{musicName='" + musicName + "', musicUrl='" + musicUrl
                + "', musicMd5='" + musicMd5 + "', fileRecordId='" + fileRecordId + "'}";
    }
}
