/*
 * One calendar cell: a day label, a week number, a checked flag and a flag for showing a circle.
 * Fields are public and may be changed directly.
 */
package com.dalnelix.student.network.model;

public class CalendarBean {
    public String day;
    public boolean isChecked;//是否选中
    public boolean isShowCircleView;
    public int week;

    /**
     * Leaves isShowCircleView false.
     */
    public CalendarBean(String day, int week, boolean isChecked) {
        this.day = day;
        this.week = week;
        this.isChecked = isChecked;
    }

    /**
     * Leaves week at 0.
     */
    public CalendarBean(String day, boolean isChecked, boolean isShowCircleView) {
        this.day = day;
        this.isChecked = isChecked;
        this.isShowCircleView = isShowCircleView;
    }

    @Override
    public String toString() {
        return "CalendarBean{" +
                "day='" + day + '\'' +
                ", isChecked=" + isChecked +
                ", isShowCircleView=" + isShowCircleView +
                ", week='" + week + '\'' +
                '}';
    }
}
