/*
 * Mutable appraisal body, filled field by field through setters before it is sent. Nothing here
 * reads the values back, and a field left unset keeps 0 or null.
 */
package com.dalnelix.student.network.model;

import java.util.ArrayList;

/**
 * 提交评价的内容(CommitCommentRequest.searchData)
 */
public class SearchData {
    private int appraiseCategoryId;
    private int bookingDetailId;
    private String content;
    private ArrayList<Integer> listAppraiseCategoryId;

    public void setAppraiseCategoryId(int appraiseCategoryId) {
        this.appraiseCategoryId = appraiseCategoryId;
    }

    public void setBookingDetailId(int bookingDetailId) {
        this.bookingDetailId = bookingDetailId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list also show up in this
     * object.
     */
    public void setListAppraiseCategoryId(ArrayList<Integer> listAppraiseCategoryId) {
        this.listAppraiseCategoryId = listAppraiseCategoryId;
    }
}
