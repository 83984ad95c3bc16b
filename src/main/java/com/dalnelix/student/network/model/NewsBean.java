/*
 * data reuses HomeBean.NewsListBean, so news pages and home news parse the same way.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 资讯列表
 */
public class NewsBean {
    private List<HomeBean.NewsListBean> data;

    public List<HomeBean.NewsListBean> getData() {
        return data;
    }
}
