/*
 * Wraps one shared Android MediaPlayer behind a lazily built singleton. initMediaPlayer loads a
 * URL and prepares it synchronously, and play, pause, seekTo and stop forward to the player.
 * addPlayerDurationCallBack starts a thread that reports the position every 300 ms while playing.
 * The control methods and getters check for a null player, so before setup or after destory they
 * do nothing or return 0 or false. The poller, the failed-prepare path and destory lock the same
 * instance, so the player is never released while the poller reads it.
 */
package com.dalnelix.student.utils;

import android.media.MediaPlayer;
import android.os.SystemClock;

import java.io.IOException;

public class MediaPlayerUtil {
    private static MediaPlayerUtil sMediaPlayerUtil;// 单例对象
    /**
     * Static, so the player outlives a singleton that is replaced. Only a failed prepare and
     * destory set it back to null.
     */
    private static MediaPlayer sMediaPlayer;

    private boolean isRun = true;
    private String mUrl;
    private Thread mThread;

    private MediaPlayerUtil() {
    }

    public static MediaPlayerUtil getInstance() {
        if (sMediaPlayerUtil == null) {
            synchronized (MediaPlayerUtil.class) {
                if (sMediaPlayerUtil == null) {
                    sMediaPlayerUtil = new MediaPlayerUtil();
                }
            }
        }
        return sMediaPlayerUtil;
    }

    /**
     * A null url leaves the current player and url untouched, and the singleton is returned either
     * way.
     */
    public MediaPlayerUtil initMediaPlayer(String url) {
        if (url != null) {
            if (sMediaPlayer == null) {
                sMediaPlayer = new MediaPlayer();
            } else {
                // reset returns a reused player to the idle state, the only state in which
                // setDataSource is allowed.
                sMediaPlayer.reset();
            }
            try {
                sMediaPlayer.setDataSource(url);
                // Stored before prepare, so getPlayerUrl reports the new url even when prepare
                // then fails.
                mUrl = url;
                sMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // After release the player is null, so the control methods that follow become
                // no-ops until the next successful initMediaPlayer.
                synchronized (this) {
                    sMediaPlayer.release();
                    sMediaPlayer = null;
                }
            }
        }
        return sMediaPlayerUtil;
    }

    public String getPlayerUrl() {
        return mUrl;
    }

    /**
     * 得到当前播放位置回调
     *
     * @param playerDurationListener
     */
    public MediaPlayerUtil addPlayerDurationCallBack(final playerDurationListener playerDurationListener) {
        // Nothing starts without a player, and while mThread is set a second call's listener is
        // ignored.
        if (sMediaPlayer != null && mThread == null) {
            isRun = true;
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRun) {
                        synchronized (MediaPlayerUtil.this) {
                            // A thread whose reference was cleared by destory, or replaced by a
                            // later start, leaves here instead of polling.
                            if (mThread != Thread.currentThread()) {
                                break;
                            }
                            if (sMediaPlayer != null && sMediaPlayer.isPlaying()) {
                                System.out.println(sMediaPlayer.getCurrentPosition());
                                if (playerDurationListener != null) {
                                    playerDurationListener.durationCallBack(sMediaPlayer.getCurrentPosition());
                                }
                            }
                        }

                        // Sleeping outside the lock keeps destory from waiting up to 300 ms for
                        // the poller.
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
        // Milliseconds, as MediaPlayer reports them, unlike MtrtcCloudUtil.getDuration, which
        // returns seconds.
        return sMediaPlayer != null ? sMediaPlayer.getDuration() : 0;
    }

    public MediaPlayer getMediaPlayer() {
        return sMediaPlayer;
    }

    public boolean getIsPlaying() {
        return sMediaPlayer != null ? sMediaPlayer.isPlaying() : false;
    }

    public MediaPlayerUtil play() {
        if (sMediaPlayer != null) {
            sMediaPlayer.start();
        }
        return this;
    }

    public MediaPlayerUtil seekTo(int progress) {
        if (sMediaPlayer != null) {
            sMediaPlayer.seekTo(progress);
        }
        return this;
    }

    public MediaPlayerUtil pause() {
        if (sMediaPlayer != null && sMediaPlayer.isPlaying()) {
            sMediaPlayer.pause();
        }
        return this;
    }

    public MediaPlayerUtil stop() {
        if (sMediaPlayer != null) {
            // A stopped MediaPlayer must be prepared again before it can play; initMediaPlayer's
            // reset path does that.
            sMediaPlayer.stop();
        }
        return this;
    }

    public synchronized void destory() {
        if (sMediaPlayer != null) {
            // The polling thread is stopped and cleared below; a later addPlayerDurationCallBack
            // starts a new one.
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
        // Cleared even when no player exists, so a running poller exits at its next pass.
        isRun = false;
        mThread = null;
    }

}
