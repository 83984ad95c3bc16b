// Stand-in for the Tencent interactive whiteboard (com.tencent.teduboard.TEduBoardController): there is no board
// service here. The board holds its default file (one untitled page); init reports onTEBInit and then
// onTEBHistroyDataSyncCompleted to the added callbacks on the main thread. The render view is a plain View on
// which nothing is drawn, so there is nothing to undo, redo or pause.
package com.tencent.teduboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {
    private static final String DEFAULT_FILE = "#DEFAULT";

    public interface TEduBoardCallback {
        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBAddElement(String elementId, String url);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBImageStatusChanged(String boardId, String url, int status);
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardInitParam {
    }

    public static class TEduBoardColor {
        public final String color;

        public TEduBoardColor(String color) {
            this.color = color;
        }
    }

    public static class TEduBoardFileInfo {
        public String fileId;
        public String title;
        public int pageIndex;
        public int pageCount;
    }

    private final View mRenderView;
    private final List<TEduBoardCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final TEduBoardFileInfo mDefaultFile = new TEduBoardFileInfo();
    private boolean mDrawEnable, mDataSyncEnable, mVideoControl;
    private String mBoardRatio;
    private int mContentFitMode, mBrushThin;
    private TEduBoardColor mBrushColor;

    public TEduBoardController(Context context) {
        mRenderView = new View(context);
        mDefaultFile.fileId = DEFAULT_FILE;
        mDefaultFile.title = "";
        mDefaultFile.pageCount = 1;
    }

    /**
     * The auth, room and init arguments are ignored, so init always succeeds. The Tencent board
     * signs in with the user signature and reports an error when that fails.
     */
    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TEduBoardCallback callback : mCallbacks) callback.onTEBInit();
            for (TEduBoardCallback callback : mCallbacks) callback.onTEBHistroyDataSyncCompleted();
        });
    }

    public void uninit() {
        mCallbacks.clear();
    }

    public void addCallback(TEduBoardCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(TEduBoardCallback callback) {
        mCallbacks.remove(callback);
    }

    public View getBoardRenderView() {
        return mRenderView;
    }

    public String getCurrentFile() {
        return DEFAULT_FILE;
    }

    public TEduBoardFileInfo getFileInfo(String fileId) {
        return DEFAULT_FILE.equals(fileId) ? mDefaultFile : null;
    }

    public void setDrawEnable(boolean enable) {
        mDrawEnable = enable;
    }

    public void setDataSyncEnable(boolean enable) {
        mDataSyncEnable = enable;
    }

    public void setBoardRatio(String ratio) {
        mBoardRatio = ratio;
    }

    public void setBoardContentFitMode(int mode) {
        mContentFitMode = mode;
    }

    public void setBrushColor(TEduBoardColor color) {
        mBrushColor = color;
    }

    public void setBrushThin(int thin) {
        mBrushThin = thin;
    }

    public void showVideoControl(boolean show) {
        mVideoControl = show;
    }

    public void pauseVideo() {
    }

    public void undo() {
    }

    public void redo() {
    }
}
