/*
 * Models a server reply about app updates: an error code, a message, and a nested DataBean with
 * version, update flag, change text and links. Every DataBean value is a String, so callers
 * compare or parse the values themselves.
 */
package com.dalnelix.student.network.model;

public class UpdateApkBean {
    private int errorCode;
    private DataBean data;
    private String message;

    @Override
    public String toString() {
        // Calls DataBean.toString for data, so a null data prints as "null" instead of failing.
        return "UpdateApkBean{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * Prints four of the six fields; the two privacy-policy fields do not appear in this
         * output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "latestVersion='" + latestVersion + '\'' +
                    ", isUpdate='" + isUpdate + '\'' +
                    ", updateContent='" + updateContent + '\'' +
                    ", latestLink='" + latestLink + '\'' +
                    '}';
        }

        private String privacyPolicyLink;
        private String privacyPolicyVersion;
        /**
         * Kept as text, so comparing versions needs parsing by the caller; plain string order
         * would put "10" before "9".
         */
        private String latestVersion;
        /**
         * A String, not a boolean, so any update check compares text, and an unset value is null.
         */
        private String isUpdate;
        private String updateContent;
        private String latestLink;

        public String getPrivacyPolicyLink() {
            return privacyPolicyLink;
        }

        public void setPrivacyPolicyLink(String privacyPolicyLink) {
            this.privacyPolicyLink = privacyPolicyLink;
        }

        public String getPrivacyPolicyVersion() {
            return privacyPolicyVersion;
        }

        public void setPrivacyPolicyVersion(String privacyPolicyVersion) {
            this.privacyPolicyVersion = privacyPolicyVersion;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getLatestLink() {
            return latestLink;
        }

        public void setLatestLink(String latestLink) {
            this.latestLink = latestLink;
        }
    }
}
