/*
 * Holds a membership-card response: a return code, an error code, a message and a list of card
 * entries. Each DataBean describes one card with its cover, status, fee grade, amounts, school,
 * validity dates and flags. Amounts and dates are kept as display text, so nothing here can add,
 * compare or sort them without parsing. MembershipcardList reuses DataBean, so a change to its
 * fields affects both types.
 */
package com.dalnelix.student.network.model;

import java.util.List;

public class MembershipCardBean {

    /**
     * retcode and errcode are both ints that default to 0, so an unset response cannot be told
     * apart from one that carried 0. This class gives neither code any meaning.
     */
    private int retcode;
    private int errcode;
    private String message;
    private List<DataBean> data;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null until setData is called. The stored list is the caller's own reference, not a
     * copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String cardCoverUrl;
        private String cardStatus;
        private String feeGradeName;
        /**
         * orderPrice, total and balance are Strings, so reading a number needs parsing. For
         * example, new BigDecimal("99.50") gives 99.50, and text that is not a number throws
         * NumberFormatException.
         */
        private String orderPrice;
        /**
         * courseOrderId is an int here, but MembershipCardRequest2 sends ids as Strings. A request
         * is therefore built with String.valueOf, which turns 305 into "305".
         */
        private int courseOrderId;
        private String createTimeText;
        private String total;
        private int cardid;
        private String balance;
        private String schoolname;
        /**
         * isDefault and isGift are int flags and validTime is an int, all defaulting to 0 when
         * unset. This class gives none of their values a meaning.
         */
        private int isDefault;
        private String effectTimeText;
        private String failureTimeText;
        private int validTime;
        private int isGift;

        public String getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getCardCoverUrl() {
            return cardCoverUrl;
        }

        public void setCardCoverUrl(String cardCoverUrl) {
            this.cardCoverUrl = cardCoverUrl;
        }

        public String getFeeGradeName() {
            return feeGradeName;
        }

        public void setFeeGradeName(String feeGradeName) {
            this.feeGradeName = feeGradeName;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getCreateTimeText() {
            return createTimeText;
        }

        public void setCreateTimeText(String createTimeText) {
            this.createTimeText = createTimeText;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getCardid() {
            return cardid;
        }

        public void setCardid(int cardid) {
            this.cardid = cardid;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public void setSchoolname(String schoolname) {
            this.schoolname = schoolname;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getEffectTimeText() {
            return effectTimeText;
        }

        public void setEffectTimeText(String effectTimeText) {
            this.effectTimeText = effectTimeText;
        }

        public String getFailureTimeText() {
            return failureTimeText;
        }

        public void setFailureTimeText(String failureTimeText) {
            this.failureTimeText = failureTimeText;
        }

        public int getValidTime() {
            return validTime;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }

        public int getCourseOrderId() {
            return courseOrderId;
        }

        public void setCourseOrderId(int courseOrderId) {
            this.courseOrderId = courseOrderId;
        }

        public int getIsGift() {
            return isGift;
        }

        public void setIsGift(int isGift) {
            this.isGift = isGift;
        }
    }
}
