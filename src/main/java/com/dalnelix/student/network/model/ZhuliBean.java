/*
 * Models a reply with two integer status codes and a nested DataBean whose eight fields are all
 * Strings. Even values named like counts, times or amounts are text, so callers parse any numbers
 * themselves and must handle null for an unset value.
 */
package com.dalnelix.student.network.model;

public class ZhuliBean {
    private DataBean data;
    /**
     * Two separate codes are kept, and nothing here combines them, so callers decide which one
     * signals success.
     */
    private int retcode;
    private int errcode;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String participationQualification;

        public String getParticipationQualification() {
            return participationQualification;
        }

        public void setParticipationQualification(String participationQualification) {
            this.participationQualification = participationQualification;
        }

        /**
         * prizeList is a single String, not a collection; any list structure inside it is left for
         * the caller to parse.
         */
        public String getPrizeList() {
            return prizeList;
        }

        public void setPrizeList(String prizeList) {
            this.prizeList = prizeList;
        }

        /**
         * Declared after its accessors; a field's position does not change how the class behaves.
         */
        private String prizeList;

        private String cause;
        private String activityTimes;
        private String rules;
        private String experienceNums;
        private String time;
        /**
         * Unset Strings here stay null, while the outer int codes default to 0, so a 0 code may
         * only mean it was never set.
         */
        private String upMoney;

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getActivityTimes() {
            return activityTimes;
        }

        public void setActivityTimes(String activityTimes) {
            this.activityTimes = activityTimes;
        }

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public String getExperienceNums() {
            return experienceNums;
        }

        public void setExperienceNums(String experienceNums) {
            this.experienceNums = experienceNums;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUpMoney() {
            return upMoney;
        }

        public void setUpMoney(String upMoney) {
            this.upMoney = upMoney;
        }
    }
}
