/*
 * Fills a list with test date labels of the form month月day日 for days 1 to 29 of the month given by
 * page, padding each number below 10 with a leading 0. addData picks one of four helpers by
 * whether page and day are below 10, and each helper appends one label.
 */
package com.dalnelix.student.utils;

import java.util.ArrayList;

public class TestAddDataUtils {
    /**
     * Appends exactly 29 entries per call, i running from 1 to 29, and never clears listData, so
     * repeated calls add to what is already there. Example: page 3 gives 03月01日 through 03月29日;
     * page 12 gives 12月01日 through 12月29日.
     */
    public static void addData(int page, ArrayList<String> listData) {
        for (int i = 1; i < 30; i++) {
            // Only a below-10 check is made, so page 10 and up is written as is, with no upper
            // limit.
            if (page < 10) {
                if (i < 10) {
                    setWeekDayOO(i, page, listData);
                } else {
                    setWeekDayOA(i, page, listData);
                }
            } else {
                if (i < 10) {
                    setWeekDayAO(i, page, listData);
                } else {
                    setWeekDayAA(i, page, listData);
                }
            }
        }
    }

    /**
     * Both parts padded: i 5 with page 3 gives 03月05日. All seven i % 7 branches append the same
     * text, so the weekday split does not change the output and default is never reached for
     * positive i.
     */
    private static void setWeekDayOO(int i, int page, ArrayList<String> listData) {
        switch (i % 7) {
            case 0://星期天
                listData.add("0" + page + "月0" + i + "日");
                break;
            case 1://星期一
                listData.add("0" + page + "月0" + i + "日");
                break;
            case 2://星期二
                listData.add("0" + page + "月0" + i + "日");
                break;
            case 3://星期三
                listData.add("0" + page + "月0" + i + "日");
                break;
            case 4://星期四
                listData.add("0" + page + "月0" + i + "日");
                break;
            case 5://星期五
                listData.add("0" + page + "月0" + i + "日");
                break;
            case 6://星期六
                listData.add("0" + page + "月0" + i + "日");
                break;
            default:
                break;
        }
    }

    /**
     * Month padded, day not: i 15 with page 3 gives 03月15日.
     */
    private static void setWeekDayOA(int i, int page, ArrayList<String> listData) {
        switch (i % 7) {
            case 0://星期天
                listData.add("0" + page + "月" + i + "日");
                break;
            case 1://星期一
                listData.add("0" + page + "月" + i + "日");
                break;
            case 2://星期二
                listData.add("0" + page + "月" + i + "日");
                break;
            case 3://星期三
                listData.add("0" + page + "月" + i + "日");
                break;
            case 4://星期四
                listData.add("0" + page + "月" + i + "日");
                break;
            case 5://星期五
                listData.add("0" + page + "月" + i + "日");
                break;
            case 6://星期六
                listData.add("0" + page + "月" + i + "日");
                break;
            default:
                break;
        }
    }

    /**
     * Day padded, month not: i 5 with page 12 gives 12月05日.
     */
    private static void setWeekDayAO(int i, int page, ArrayList<String> listData) {
        switch (i % 7) {
            case 0://星期天
                listData.add(page + "月0" + i + "日");
                break;
            case 1://星期一
                listData.add(page + "月0" + i + "日");
                break;
            case 2://星期二
                listData.add(page + "月0" + i + "日");
                break;
            case 3://星期三
                listData.add(page + "月0" + i + "日");
                break;
            case 4://星期四
                listData.add(page + "月0" + i + "日");
                break;
            case 5://星期五
                listData.add(page + "月0" + i + "日");
                break;
            case 6://星期六
                listData.add(page + "月0" + i + "日");
                break;
            default:
                break;
        }
    }

    /**
     * Neither padded: i 15 with page 12 gives 12月15日.
     */
    private static void setWeekDayAA(int i, int page, ArrayList<String> listData) {
        switch (i % 7) {
            case 0://星期天
                listData.add(page + "月" + i + "日");
                break;
            case 1://星期一
                listData.add(page + "月" + i + "日");
                break;
            case 2://星期二
                listData.add(page + "月" + i + "日");
                break;
            case 3://星期三
                listData.add(page + "月" + i + "日");
                break;
            case 4://星期四
                listData.add(page + "月" + i + "日");
                break;
            case 5://星期五
                listData.add(page + "月" + i + "日");
                break;
            case 6://星期六
                listData.add(page + "月" + i + "日");
                break;
            default:
                break;
        }
    }
}
