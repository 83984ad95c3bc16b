/*
 * Holds a start, end and difference time as public longs, with a toString for logging.
 */
package com.dalnelix.student.bean;

public class VideoTimeListBean {
    public long startTime;
    public long endTime;
    public long differTime; //时间差

    /**
     * differTime is stored as passed in; it is not computed from startTime and endTime here.
     */
    public VideoTimeListBean(long startTime, long endTime, long differTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.differTime = differTime;
    }

    @Override
    public String toString() {
        return "VideoTimeListBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", differTime=" + differTime +
                '}';
    }
}
