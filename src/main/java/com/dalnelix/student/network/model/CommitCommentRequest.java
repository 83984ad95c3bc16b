/*
 * Bundles search data with a timestamp string. Both are set only by the constructor and have no
 * accessors here.
 */
package com.dalnelix.student.network.model;

public class CommitCommentRequest {
    private SearchData searchData;

    private String time_stamp;

    public CommitCommentRequest(SearchData searchData, String time_stamp) {
        this.time_stamp = time_stamp;
        this.searchData = searchData;
    }
}
