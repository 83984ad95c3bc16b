// Stand-in for XUpdate (com.xuexiang.xupdate.XUpdate): global settings (http service, GET/POST, wifi-only,
// auto mode, failure listener) and newBuild(context) for one update check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static XUpdate sInstance;
    Application mContext;
    boolean mIsDebug;
    boolean mIsWifiOnly = true;
    boolean mIsGet;
    boolean mIsAutoMode;
    boolean mSupportSilentInstall;
    IUpdateHttpService mHttpService;
    private OnUpdateFailureListener mFailureListener;

    public static synchronized XUpdate get() {
        if (sInstance == null) sInstance = new XUpdate();
        return sInstance;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /** Auto mode downloads and installs a found update without the prompt. */
    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    /** Recorded only: installing always goes through the system installer here. */
    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
        mSupportSilentInstall = supportSilentInstall;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        mHttpService = httpService;
        return this;
    }

    public void init(Application application) {
        mContext = application;
    }

    void onUpdateError(int code, String message) {
        if (mIsDebug) Log.e("XUpdate", "update error " + code + ": " + message);
        if (mFailureListener != null) mFailureListener.onFailure(new UpdateError(code, message));
    }
}
