// Stand-in for TRTC SDK (com.tencent.trtc.TRTCCloud): there is no media service here. Entering a room with a
// user id and a room id succeeds (onEnterRoom with the elapsed ms on the main thread), exitRoom reports
// onExitRoom(0); previews, remote views, roles, mutes and settings are kept as state. No remote user ever
// joins, so no remote events come.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private final TXAudioEffectManager mAudioEffectManager = new TXAudioEffectManager();
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private final Map<String, Integer> mRemoteRotations = new HashMap<>();
    private final Set<String> mMutedRemoteAudio = new HashSet<>();
    private TRTCCloudListener mListener;
    private TRTCCloudDef.TRTCParams mRoom;
    private TRTCCloudDef.TRTCVideoEncParam mEncParam;
    private TXCloudVideoView mLocalView;
    private boolean mLocalAudio, mLocalAudioMuted, mAllRemoteAudioMuted;
    private int mRole, mAudioQuality, mSystemVolumeType, mGSensorMode, mLocalRotation;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCCloud();
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) sInstance.mListener = null;
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * Only the user id and a positive room id are checked; sdkAppId and userSig are never
     * verified. TRTC, by contrast, fails the entry with a negative result when the signature is
     * rejected.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        final boolean valid = !TextUtils.isEmpty(params.userId) && params.roomId > 0;
        if (valid) {
            mRoom = params;
            mRole = params.role;
        }
        post(() -> {
            if (mListener != null) mListener.onEnterRoom(valid ? Math.max(1, SystemClock.elapsedRealtime() - start) : -3316);
        });
    }

    public void exitRoom() {
        mRoom = null;
        mRemoteViews.clear();
        mLocalView = null;
        mLocalAudio = false;
        post(() -> {
            if (mListener != null) mListener.onExitRoom(0);
        });
    }

    public void switchRole(int role) {
        mRole = role;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mLocalView = view;
        view.setUserId(mRoom == null ? null : mRoom.userId);
    }

    public void stopLocalPreview() {
        mLocalView = null;
    }

    public void startLocalAudio() {
        mLocalAudio = true;
    }

    public void stopLocalAudio() {
        mLocalAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        mLocalAudioMuted = mute;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        mRemoteViews.put(userId, view);
        view.setUserId(userId);
    }

    public void stopRemoteView(String userId) {
        mRemoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        mRemoteViews.clear();
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) mMutedRemoteAudio.add(userId);
        else mMutedRemoteAudio.remove(userId);
    }

    public void muteAllRemoteAudio(boolean mute) {
        mAllRemoteAudioMuted = mute;
    }

    public void setLocalViewRotation(int rotation) {
        mLocalRotation = rotation;
    }

    public void setRemoteViewRotation(String userId, int rotation) {
        mRemoteRotations.put(userId, rotation);
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        mEncParam = param;
    }

    public void setAudioQuality(int quality) {
        mAudioQuality = quality;
    }

    public void setSystemVolumeType(int type) {
        mSystemVolumeType = type;
    }

    public void setGSensorMode(int mode) {
        mGSensorMode = mode;
    }

    // Experimental switches (such as enableAudioAEC) have no effect without a media engine.
    public void callExperimentalAPI(String jsonStr) {
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mAudioEffectManager;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
