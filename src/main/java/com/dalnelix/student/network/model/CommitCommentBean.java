/*
 * data is a list whose entries each give a testURL string. An absent list leaves getData null.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 提交评价的返回(测试单地址)
 */
public class CommitCommentBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String testURL;

        public String getTestURL() {
            return testURL;
        }
    }
}
