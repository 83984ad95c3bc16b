/*
 * Holds a time value with an int type and index, all public and set by the constructor.
 */
package com.dalnelix.student.bean;

public class VideoTimeBean {
    public long time;
    public int type;
    public int index;

    public VideoTimeBean(long time, int type, int index) {
        this.time = time;
        this.type = type;
        this.index = index;
    }
}
