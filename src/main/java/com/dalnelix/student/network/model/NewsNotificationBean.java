/*
 * Models a news notification message: msg_id plus a nested msg_content object. That object holds
 * title, summary, image and news links, the same five fields as HomeBean.BannerListBean but in a
 * separate type.
 */
package com.dalnelix.student.network.model;

/**
 * 资讯通知的消息
 */
public class NewsNotificationBean {
    private String msg_id;
    /**
     * An object here, while MsgBean keeps msg_content as a string. A reply that sends the content
     * as a quoted JSON string would make Gson fail to parse this type.
     */
    private MsgContentBean msg_content;

    public String getMsg_id() {
        return msg_id;
    }

    public MsgContentBean getMsg_content() {
        return msg_content;
    }

    public static class MsgContentBean {
        private String newsUrl;
        private String newsShareUrl;
        private String summary;
        private String title;
        private String fileUrl;

        public String getNewsUrl() {
            return newsUrl;
        }

        public String getNewsShareUrl() {
            return newsShareUrl;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
