/*
 * Models the list of rating categories, each with a description, a tip and its selectable options.
 * Gson maps field names to JSON keys, so describetion must keep that exact spelling to match the
 * reply.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 需评价的品类
 */
public class CommentBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int appraiseCategoryId;
        private String describetion;
        private String tip;
        /**
         * Each option repeats appraiseCategoryId, which links it back to its category. A missing
         * list stays null.
         */
        private List<ListOptionBean> listOption;

        public int getAppraiseCategoryId() {
            return appraiseCategoryId;
        }

        public String getDescribetion() {
            return describetion;
        }

        public String getTip() {
            return tip;
        }

        public List<ListOptionBean> getListOption() {
            return listOption;
        }

        public static class ListOptionBean {
            private String content;
            private int appraiseCategoryId;

            public String getContent() {
                return content;
            }

            public int getAppraiseCategoryId() {
                return appraiseCategoryId;
            }
        }
    }
}
