/*
 * Models the home reply as three lists (banners, activities and news) plus a student status code.
 * Banner, activity and news items share one shape through inheritance, and NewsBean reuses
 * NewsListBean for its own list. Any list absent from the reply stays null.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 首页信息
 */
public class HomeBean {
    private List<BannerListBean> bannerList;
    private List<ActivityListBean> activityList;
    private List<NewsListBean> newsList;
    /**
     * An int, so a missing key reads as 0.
     */
    private int studentStatus;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public static class BannerListBean {
        private String title;
        private String fileUrl;
        private String newsUrl;
        private String summary;
        private String newsShareUrl;

        public String getTitle() {
            return title;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public String getSummary() {
            return summary;
        }

        public String getNewsShareUrl() {
            return newsShareUrl;
        }
    }

    /**
     * Adds no fields, so activity items parse exactly like banners.
     */
    public static class ActivityListBean extends BannerListBean {
    }

    /**
     * Inherits every banner field, so a news item also has title, fileUrl, newsUrl, summary and
     * newsShareUrl, on top of the three activity values below.
     */
    public static class NewsListBean extends BannerListBean {
        private int isActivity;
        private int activityStatus;
        private String activityTime;

        public int getIsActivity() {
            return isActivity;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public String getActivityTime() {
            return activityTime;
        }
    }
}
