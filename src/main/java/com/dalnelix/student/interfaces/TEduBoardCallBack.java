/*
 * Gives empty bodies for the whiteboard SDK's init, history-sync, add-element, go-to-board,
 * video-status and image-status callbacks. Being abstract, it leaves any other callback methods to
 * its subclasses.
 */
package com.dalnelix.student.interfaces;

import com.tencent.teduboard.TEduBoardController;

/**
 * Whiteboard callback with empty defaults, so a listener overrides only the events it needs.
 */
public abstract class TEduBoardCallBack implements TEduBoardController.TEduBoardCallback {
    @Override
    public void onTEBInit() {
    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {
    }

    @Override
    public void onTEBAddElement(String elementId, String url) {
    }

    @Override
    public void onTEBGotoBoard(String boardId, String fileId) {
    }

    @Override
    public void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration) {
    }

    @Override
    public void onTEBImageStatusChanged(String boardId, String url, int status) {
    }
}
