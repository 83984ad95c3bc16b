/*
 * Reply model holding the punch-in prompt lines as a plain list of strings in data, null until
 * filled.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 打卡语
 */
public class TimeCardPromptEntity {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
