/*
 * data lists the activity codes as Integer objects. An absent key leaves the list null.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 可用的活动(1打卡 2助力 3推荐 4公开课)
 */
public class IfactivityNumBean {
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
