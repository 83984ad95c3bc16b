/*
 * Reply model for a list of punch-in records. Nothing here sets the fields: there are no setters
 * or constructor, so they are filled from outside and read through getters only.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 打卡列表,pictureAddressUrls以逗号分隔
 */
public class PunchingListEntity {
    /**
     * Null until filled from outside, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int punchingCardRecordId;
        private String punchingTime;
        private String content;
        /**
         * One string for all of a record's picture addresses; split it on commas to get each URL.
         */
        private String pictureAddressUrls;

        public int getPunchingCardRecordId() {
            return punchingCardRecordId;
        }

        public String getPunchingTime() {
            return punchingTime;
        }

        public String getContent() {
            return content;
        }

        public String getPictureAddressUrls() {
            return pictureAddressUrls;
        }
    }
}
