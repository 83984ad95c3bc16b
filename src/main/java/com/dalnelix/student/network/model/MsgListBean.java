/*
 * data wraps a list of MsgBean; a missing list leaves it null.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 消息列表
 */
public class MsgListBean {
    private List<MsgBean> data;

    public List<MsgBean> getData() {
        return data;
    }
}
