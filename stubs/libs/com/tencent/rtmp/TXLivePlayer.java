// Stand-in for LiteAV (com.tencent.rtmp.TXLivePlayer): a live-stream player without a decoder; startPlay accepts
// a URL (0, or -1 when empty) and keeps it with the view and render settings until stopPlay.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private TXLivePlayConfig mConfig;
    private TXCloudVideoView mView;
    private String mPlayUrl;
    private int mRenderMode, mRenderRotation;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) return -1;
        mPlayUrl = playUrl;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlayUrl = null;
        return 0;
    }
}
