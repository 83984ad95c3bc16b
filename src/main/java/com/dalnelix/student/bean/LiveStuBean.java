/*
 * Models a live-class response: the BaseBean fields plus one data payload describing a session,
 * with its teacher, students, courseware, videos and music. Every class in the tree implements
 * Serializable, so a whole response can go into an Intent or Bundle when the list objects placed
 * in it are serializable too. Most fields are private with getters and setters. A few public
 * fields on the music and student items hold client-side state such as download progress and the
 * playing, online and mute flags, which change by direct assignment rather than through accessors.
 */
package com.dalnelix.student.bean;

import com.dalnelix.student.network.model.BaseBean;

import java.io.Serializable;
import java.util.List;

public class LiveStuBean extends BaseBean implements Serializable {

    /**
     * Null until set, so callers must check it before reading session details.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one session. The ids mix types: teacherId, clssId and courseDetailId are ints but
     * courseCategoryId is a String, so each must be compared by its own type.
     */
    public static class DataBean implements Serializable {

        private String userSig;
        private String groupId;
        private String dynamicUrl;
        /**
         * teacherId, clssId, courseDetailId and teacherGender are primitives, so a missing value
         * reads as 0, not null.
         */
        private int teacherId;
        private int clssId;
        private String teacherName;
        private String teacherEncryptId;
        private int courseDetailId;
        private int teacherGender;
        private String teacherAvatar;
        private String courseCategoryId;
        /**
         * The four list fields stay null until their setters run, and each getter returns the
         * stored list itself, so a caller that changes it changes this bean.
         */
        private List<StudentListBean> studentList;
        private List<CoursewareInfoListBean> coursewareInfoList;
        private List<VideoInfoListBean> videoInfoList;
        /**
         * These items carry their own download and playback state, so the same list serves as
         * server data and as client state.
         */
        private List<MusicInfoListBean> musicInfoList;
        /**
         * Kept as a raw string; nothing here parses it.
         */
        private String automaticConnectionCofnig;

        public String getAutomaticConnectionCofnig() {
            return automaticConnectionCofnig;
        }

        public void setAutomaticConnectionCofnig(String automaticConnectionCofnig) {
            this.automaticConnectionCofnig = automaticConnectionCofnig;
        }

        public String getCourseCategoryId() {
            return courseCategoryId;
        }

        public void setCourseCategoryId(String courseCategoryId) {
            this.courseCategoryId = courseCategoryId;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherEncryptId() {
            return teacherEncryptId;
        }

        public void setTeacherEncryptId(String teacherEncryptId) {
            this.teacherEncryptId = teacherEncryptId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getDynamicUrl() {
            return dynamicUrl;
        }

        public void setDynamicUrl(String dynamicUrl) {
            this.dynamicUrl = dynamicUrl;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public int getClssId() {
            return clssId;
        }

        public void setClssId(int clssId) {
            this.clssId = clssId;
        }

        public int getTeacherGender() {
            return teacherGender;
        }

        public void setTeacherGender(int teacherGender) {
            this.teacherGender = teacherGender;
        }

        public int getCourseDetailId() {
            return courseDetailId;
        }

        public void setCourseDetailId(int courseDetailId) {
            this.courseDetailId = courseDetailId;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public List<CoursewareInfoListBean> getCoursewareInfoList() {
            return coursewareInfoList;
        }

        public void setCoursewareInfoList(List<CoursewareInfoListBean> coursewareInfoList) {
            this.coursewareInfoList = coursewareInfoList;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        public List<VideoInfoListBean> getVideoInfoList() {
            return videoInfoList;
        }

        public void setVideoInfoList(List<VideoInfoListBean> videoInfoList) {
            this.videoInfoList = videoInfoList;
        }

        public List<MusicInfoListBean> getMusicInfoList() {
            return musicInfoList;
        }

        public void setMusicInfoList(List<MusicInfoListBean> musicInfoList) {
            this.musicInfoList = musicInfoList;
        }

        /**
         * One music track. The only constructor takes name, URL, MD5 and file record id, so
         * musicLocalPath starts null and is filled in later through its setter.
         */
        public static class MusicInfoListBean implements Serializable {

            private String musicName;
            private String musicUrl;
            /**
             * Stored as given; this class neither computes nor compares it.
             */
            private String musicMd5;
            private String musicLocalPath;
            private String fileRecordId;
            /**
             * Public client state that starts at 0 and false; nothing in this class updates these
             * fields, so they change only by direct assignment from outside.
             */
            public float downloadProgress;
            public boolean isDownloadSuccess;
            public boolean isPlaying;

            public MusicInfoListBean(String musicName, String musicUrl, String musicMd5, String fileRecordId) {
                this.musicName = musicName;
                this.musicUrl = musicUrl;
                this.musicMd5 = musicMd5;
                this.fileRecordId = fileRecordId;
            }

            public String getFileRecordId() {
                return fileRecordId;
            }

            public void setFileRecordId(String fileRecordId) {
                this.fileRecordId = fileRecordId;
            }

            public String getMusicLocalPath() {
                return musicLocalPath;
            }

            public void setMusicLocalPath(String musicLocalPath) {
                this.musicLocalPath = musicLocalPath;
            }

            public String getMusicName() {
                return musicName;
            }

            public void setMusicName(String musicName) {
                this.musicName = musicName;
            }

            public String getMusicUrl() {
                return musicUrl;
            }

            public void setMusicUrl(String musicUrl) {
                this.musicUrl = musicUrl;
            }

            public String getMusicMd5() {
                return musicMd5;
            }

            public void setMusicMd5(String musicMd5) {
                this.musicMd5 = musicMd5;
            }
        }

        /**
         * A named video with a single URL, both null until set.
         */
        public static class VideoInfoListBean implements Serializable {

            private String videoName;
            private String videoUrl;

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }

        /**
         * One student in the session; the public flags are mutable view state, while identity and
         * brush settings sit behind accessors.
         */
        public static class StudentListBean implements Serializable {

            /**
             * studentId and stduentGender are primitive ints, so an unset value reads as 0 and
             * cannot be told apart from a real 0.
             */
            private int studentId;
            public boolean ifonline;
            /**
             * Starts true, so a student counts as muted until something sets it false; ifonline
             * and ifxiaoxi start false.
             */
            public boolean isMuteAudio = true;
            public boolean ifxiaoxi;      // 有无消息
            private String studentEncryptId;
            private String nickName;
            private String studentName;
            private int stduentGender;
            private String studentAvatar;
            private String brushColor; //智能黑板笔刷颜色色号
            private String brushPx;    //智能黑板笔刷粗细 单位px
            /**
             * Both brush values are strings, so a caller must parse the color code and the pixel
             * width itself.
             */
            public String getBrushColor() {
                return brushColor;
            }
            public void setBrushColor(String brushColor) {
                this.brushColor = brushColor;
            }

            public String getBrushPx() {
                return brushPx;
            }
            public void setBrushPx(String brushPx) {
                this.brushPx = brushPx;
            }
            public int getStudentId() {
                return studentId;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }

            public String getStudentEncryptId() {
                return studentEncryptId;
            }

            public void setStudentEncryptId(String studentEncryptId) {
                this.studentEncryptId = studentEncryptId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public int getStduentGender() {
                return stduentGender;
            }

            public void setStduentGender(int stduentGender) {
                this.stduentGender = stduentGender;
            }

            public String getStudentAvatar() {
                return studentAvatar;
            }

            public void setStudentAvatar(String studentAvatar) {
                this.studentAvatar = studentAvatar;
            }
        }

        /**
         * One courseware entry can list several URLs under one name; the list is null until set.
         */
        public static class CoursewareInfoListBean implements Serializable {

            private String coursewareName;
            private List<String> coursewareUrl;

            public String getCoursewareName() {
                return coursewareName;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public List<String> getCoursewareUrl() {
                return coursewareUrl;
            }

            public void setCoursewareUrl(List<String> coursewareUrl) {
                this.coursewareUrl = coursewareUrl;
            }
        }
    }
}
