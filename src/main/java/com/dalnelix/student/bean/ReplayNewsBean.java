/*
 * Mirrors the playback info response as a tree: the top object wraps one DataBean, which holds the
 * recording addresses and signatures and two lists of nested beans. With no setters, everything
 * but currrentTime is filled by reflection, as a JSON parser does, and every class in the tree is
 * Serializable so the whole bean can travel in an Intent.
 */
package com.dalnelix.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 回放信息(getPlaybackInfo): the two recordings with their play signatures, when recording began,
 * the teacher's in/out log and the whiteboard operations (times in ms). Passed as a Serializable extra.
 */
public class ReplayNewsBean implements Serializable {
    /**
     * Stays null if parsing finds no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String trtcVideoAddress;
        private String trtcPlayerSign;
        private String whiteboardVideoAddress;
        private String whiteboardPlayerSign;
        /**
         * Millisecond times need long: a current epoch time of about 1.7 × 10^12 ms is far past
         * the int limit of about 2.1 × 10^9.
         */
        private long recordBeginTime;
        /**
         * Either list is null, not empty, when the response omits it.
         */
        private List<LiveTeacherLogTimeListBean> liveTeacherLogTimeList;
        private List<WhiteboardTimeInfoListBean> whiteboardTimeInfoList;

        public String getTrtcVideoAddress() {
            return trtcVideoAddress;
        }

        public String getTrtcPlayerSign() {
            return trtcPlayerSign;
        }

        public String getWhiteboardVideoAddress() {
            return whiteboardVideoAddress;
        }

        public String getWhiteboardPlayerSign() {
            return whiteboardPlayerSign;
        }

        public long getRecordBeginTime() {
            return recordBeginTime;
        }

        public List<LiveTeacherLogTimeListBean> getLiveTeacherLogTimeList() {
            return liveTeacherLogTimeList;
        }

        public List<WhiteboardTimeInfoListBean> getWhiteboardTimeInfoList() {
            return whiteboardTimeInfoList;
        }

        public static class LiveTeacherLogTimeListBean implements Serializable {
            private int status;
            private long operationTime;

            public int getStatus() {
                return status;
            }

            public long getOperationTime() {
                return operationTime;
            }
        }

        public static class WhiteboardTimeInfoListBean implements Serializable {
            private long operationTime;
            private int operationStatus;
            private double xAxis;
            /**
             * Position on the playback timeline (ms), worked out by PlaybackActivity; null until then.
             */
            public Integer currrentTime;

            public long getOperationTime() {
                return operationTime;
            }

            public int getOperationStatus() {
                return operationStatus;
            }

            public double getxAxis() {
                return xAxis;
            }
        }
    }
}
