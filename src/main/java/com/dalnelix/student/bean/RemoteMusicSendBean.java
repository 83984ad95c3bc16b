/*
 * Groups an audio id, an int play flag, a start time and a student id list into one object.
 */
package com.dalnelix.student.bean;

import java.util.ArrayList;

public class RemoteMusicSendBean {
    public String audioId;
    public int isPlay;
    public int startTime;
    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public ArrayList<String> studentList;

    public RemoteMusicSendBean(String audioId, int isPlay, int startTime, ArrayList<String> studentList) {
        this.audioId = audioId;
        this.isPlay = isPlay;
        this.startTime = startTime;
        this.studentList = studentList;
    }
}
