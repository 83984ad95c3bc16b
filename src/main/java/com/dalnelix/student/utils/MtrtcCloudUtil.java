/*
 * Drives background music through the TRTC TXAudioEffectManager, keyed by a numeric id parsed from
 * FileRecordId. initMediaPlayer stores the id and URL, builds a published AudioMusicParam and
 * starts playback at once. play, pause, carry and currentTime act on the stored id, while seekTo,
 * stop and getIsPlaying take an id argument. A poller from addPlayerDurationCallBack reports the
 * position in seconds every 300 ms while isPlay is true. Only play, pause and carry change isPlay.
 * Ids must be decimal integer strings, since every call parses them with Integer.parseInt.
 */
package com.dalnelix.student.utils;

import android.os.SystemClock;
import android.util.Log;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;

public class MtrtcCloudUtil {
    private static MtrtcCloudUtil sMtrtcCloudUtil;// 单例对象
    private TXAudioEffectManager mAudioEffectManager;
    private TXAudioEffectManager.AudioMusicParam mAudioMusicParam;
    private boolean isRun = true;
    private String url;
    private String FileRecordId;
    private Thread mThread;
    private boolean isPlay;

    private MtrtcCloudUtil() {
    }

    public static MtrtcCloudUtil getInstance() {
        if (sMtrtcCloudUtil == null) {
            synchronized (MediaPlayerUtil.class) {
                if (sMtrtcCloudUtil == null) {
                    sMtrtcCloudUtil = new MtrtcCloudUtil();
                }
            }
        }
        return sMtrtcCloudUtil;
    }

    public MtrtcCloudUtil initMediaPlayer(TRTCCloud trtcCloud, String url, String FileRecordId) {
        this.FileRecordId = FileRecordId;
        this.url = url;
        mAudioEffectManager = trtcCloud.getAudioEffectManager();
        // The id, url and manager are already stored when this parse runs, so a non-numeric id
        // throws with those fields set but mAudioMusicParam unchanged.
        mAudioMusicParam = new TXAudioEffectManager.AudioMusicParam(Integer.parseInt(FileRecordId), url);
        mAudioMusicParam.publish = true; // 将music上行，在本地和远端都可以听到
        mAudioMusicParam.loopCount = 0;
        mAudioEffectManager.startPlayMusic(mAudioMusicParam); // 开始播放music
        return sMtrtcCloudUtil;
    }


    /**
     * 得到当前播放位置回调
     *
     * @param playerDurationListener
     */
    public MtrtcCloudUtil addPlayerDurationCallBack(final playerDurationListener playerDurationListener) {
        // Requires initMediaPlayer first. Nothing in this class clears mThread, so once the poller
        // exists, later listeners are ignored.
        if (mAudioEffectManager != null && mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRun) {
                        if (isPlay) {
                            if (playerDurationListener != null) {
                                Log.d("返回的时间", sMtrtcCloudUtil.currentTime() + "");
                                // Positions are whole seconds from currentTime; for example,
                                // 12,345 ms is reported as 12.
                                playerDurationListener.durationCallBack(sMtrtcCloudUtil.currentTime());
                            }
                        }

                        SystemClock.sleep(300);
                    }
                }
            });
            mThread.start();
        }
        return this;
    }

    public interface playerDurationListener {
        void durationCallBack(int position);
    }

    public int getDuration() {
        // The duration is looked up by url, not by id, and cut to whole seconds by integer
        // division; for example, 185,900 ms gives 185.
        return mAudioEffectManager != null ? (int) (mAudioEffectManager.getMusicDurationInMS(url) / 1000) : 0;
    }

    public MtrtcCloudUtil play() {
        if (mAudioEffectManager != null) {
            isPlay = true;
            // play calls startPlayMusic again with the stored param, while carry continues through
            // resumePlayMusic.
            mAudioEffectManager.startPlayMusic(mAudioMusicParam);
        }
        return this;
    }

    public MtrtcCloudUtil seekTo(String FileRecordId, int progress) {
        if (mAudioEffectManager != null) {
            // progress goes to the SDK in milliseconds, unlike the seconds that currentTime and
            // getDuration return.
            mAudioEffectManager.seekMusicToPosInMS(Integer.parseInt(FileRecordId), progress);
        }
        return this;
    }

    public boolean getIsPlaying(String currentPlayMusicId) {
        boolean b = currentPlayMusicId != null && !currentPlayMusicId.isEmpty();
        // Playing here means the SDK reports a non-zero position for that id; a null or empty id
        // short-circuits to false.
        return b && mAudioEffectManager.getMusicCurrentPosInMS(Integer.parseInt(currentPlayMusicId)) != 0L;
    }

    public MtrtcCloudUtil pause() {
        if (mAudioEffectManager != null) {
            isPlay = false;
            // Acts on the id stored by initMediaPlayer, and clearing isPlay stops the poller's
            // reports.
            mAudioEffectManager.pausePlayMusic(Integer.parseInt(FileRecordId));
        }
        return this;
    }

    public MtrtcCloudUtil stop(String currentPlayMusicId) {
        if (mAudioEffectManager != null) {
            Log.d("当前歌曲ID", currentPlayMusicId);
            // Uses the caller's id, which may differ from the stored one, and leaves isPlay
            // unchanged.
            mAudioEffectManager.stopPlayMusic(Integer.parseInt(currentPlayMusicId));
        }
        return this;
    }

    public MtrtcCloudUtil carry() {
        if (mAudioEffectManager != null) {
            isPlay = true;
            mAudioEffectManager.resumePlayMusic(Integer.parseInt(FileRecordId));
        }
        return this;
    }

    public int currentTime() {
        // Whole seconds for the stored id, or 0 before initMediaPlayer has set the manager.
        return mAudioEffectManager != null ? (int)(mAudioEffectManager.getMusicCurrentPosInMS(Integer.parseInt(FileRecordId))/1000) : 0;
    }
}
