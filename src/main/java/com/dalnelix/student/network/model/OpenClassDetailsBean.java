/*
 * Models the open class detail reply. data carries the course introduction, a list of file
 * entries, and the classId and teacherUserId, both kept as strings.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 公开课详情(onlineVerifyNews)
 */
public class OpenClassDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String courseIntroduce;
        /**
         * A list despite the Map in its name. Each entry pairs an ossName with an ossUrl, and an
         * absent key leaves the list null.
         */
        private List<OssListMapBean> ossListMap;
        private String classId;
        private String teacherUserId;

        public String getCourseIntroduce() {
            return courseIntroduce;
        }

        public List<OssListMapBean> getOssListMap() {
            return ossListMap;
        }

        public String getClassId() {
            return classId;
        }

        public String getTeacherUserId() {
            return teacherUserId;
        }

        public static class OssListMapBean {
            private String ossName;
            private String ossUrl;

            public String getOssName() {
                return ossName;
            }

            public String getOssUrl() {
                return ossUrl;
            }
        }
    }
}
