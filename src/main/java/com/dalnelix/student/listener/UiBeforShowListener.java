package com.dalnelix.student.listener;

/***
 * UI显示之前回调
 */
public interface UiBeforShowListener {

    /**
     * UI显示之前，用于请求数据
     */
    public void onUiShow();

}
