/*
 * Holds a user's prize list: the user's prize text, a share count, rules text and a list of prize
 * entries. setPrize stores the caller's list reference as given, so later changes to that list
 * show through getPrize. getPrize returns null until a list is set.
 */
package com.dalnelix.student.network.model;

import java.util.List;

/**
 * 用户奖品列表
 */
public class GetPrizeListEntity {
    private String myPrize;
    private int shareTimes;
    private String prizeRules;
    private List<PrizeBean> prize;

    public String getPrizeRules() {
        return prizeRules;
    }

    public void setPrizeRules(String prizeRules) {
        this.prizeRules = prizeRules;
    }

    public String getMyPrize() {
        return myPrize;
    }

    public void setMyPrize(String myPrize) {
        this.myPrize = myPrize;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    public void setShareTimes(int shareTimes) {
        this.shareTimes = shareTimes;
    }

    public List<PrizeBean> getPrize() {
        return prize;
    }

    public void setPrize(List<PrizeBean> prize) {
        this.prize = prize;
    }

    /**
     * One prize entry. isPrize is text rather than a boolean, so callers compare strings. share
     * and prizeId are ints that default to 0 when unset.
     */
    public static class PrizeBean {

        private String isPrize;
        private String prizeName;
        private int share;
        private int prizeId;

        public String getIsPrize() {
            return isPrize;
        }

        public void setIsPrize(String isPrize) {
            this.isPrize = isPrize;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public int getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(int prizeId) {
            this.prizeId = prizeId;
        }
    }
}
