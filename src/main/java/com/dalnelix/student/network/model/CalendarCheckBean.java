/*
 * data lists date strings. A missing key leaves getData returning null, not an empty list.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 有课日期(getStudentCalendarPrompt),data为当月日期
 */
public class CalendarCheckBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
