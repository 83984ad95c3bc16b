/*
 * Wraps a list of ClassHistoryBean under data. The list stays null until setData is called.
 */
package com.dalnelix.student.network.model;

import java.util.List;

public class ClassHistory {

    private List<ClassHistoryBean> data;

    public List<ClassHistoryBean> getData() {
        return data;
    }

    public void setData(List<ClassHistoryBean> data) {
        this.data = data;
    }
}
