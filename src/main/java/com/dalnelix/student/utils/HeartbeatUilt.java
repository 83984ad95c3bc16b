/*
 * Runs one background thread that calls IHearbeatThreadCallBack.hearbeatCallBack, then sleeps two
 * seconds, until stopped. The thread is held in a volatile static, so a start is ignored while one
 * exists. stopHearbeatThread clears the flag, the thread and the singleton, so the next
 * getInstance and start begin afresh. An exception from the callback ends the loop and is passed
 * to error.
 */
package com.dalnelix.student.utils;

import android.os.SystemClock;

import com.dalnelix.student.interfaces.IHearbeatThreadCallBack;

public class HeartbeatUilt {
    private static HeartbeatUilt sHeartbeatUilt;

    private static volatile Thread sThread = null;
    private static boolean isRun = true;

    private HeartbeatUilt() {
    }

    public static HeartbeatUilt getInstance() {
        if (sHeartbeatUilt == null) {
            synchronized (MediaPlayerUtil.class) {
                if (sHeartbeatUilt == null) {
                    sHeartbeatUilt = new HeartbeatUilt();
                }
            }
        }
        return sHeartbeatUilt;
    }

    public void startHearbeatThread(IHearbeatThreadCallBack hearbeatThreadCallBack) {
        // While a thread is running, a later call's callback is ignored.
        if (sThread == null) {
            isRun = true;
            sThread = new Thread(() -> {
                try {
                    // The identity check lets a thread that outlived a stop and restart exit
                    // instead of beating beside the new one.
                    while (isRun && sThread == Thread.currentThread()) {
                        if (hearbeatThreadCallBack != null) {
                            hearbeatThreadCallBack.hearbeatCallBack();
                        }
                        // The callback runs before the sleep, so the first beat happens as soon as
                        // the thread starts.
                        SystemClock.sleep(2000);
                    }
                } catch (Exception e) {
                    // The thread ends here but sThread still refers to it, so later starts do
                    // nothing until stopHearbeatThread runs.
                    if (hearbeatThreadCallBack != null) {
                        hearbeatThreadCallBack.error(e);
                    }
                }
            });
            sThread.start();
        }
    }

    public void stopHearbeatThread() {
        if (sThread != null) {
            isRun = false;
            // SystemClock.sleep does not end early on interrupt, so the thread exits only when it
            // next checks its loop condition, up to 2 s later.
            sThread.interrupt();
            sThread = null;
            sHeartbeatUilt = null;
        }
    }
}
