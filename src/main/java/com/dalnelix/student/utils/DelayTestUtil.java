/*
 * Measures latency to a host by running the system ping binary once per pass on one background
 * thread, with a one-second pause between passes. Each parsed delay goes to an
 * IDelayThreadCallBack together with a fixed "0%" loss. A shared counter rises per ping and falls
 * per delivered result, and triggers unCallBack when it reaches 10. stopDelayThread only clears
 * state, and the loop notices this at its next condition check; any exception ends the loop
 * through error.
 */
package com.dalnelix.student.utils;

import android.os.SystemClock;

import com.dalnelix.student.interfaces.IDelayThreadCallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DelayTestUtil {

    private static DelayTestUtil sDelayTestUtil;// 单例对象

    /**
     * The loop compares this with currentThread, so after stop and restart an old thread exits
     * instead of pinging beside the new one.
     */
    private static volatile Thread sThread = null;
    private static boolean isRun = true;
    /**
     * Neither startDelayThread nor stopDelayThread resets this count, so a count left by one run
     * carries into the next.
     */
    private static int sUnCallBackNum = 0;// 未响应次数

    private DelayTestUtil() {
    }

    /**
     * After stopDelayThread nulls the instance, the next call builds a fresh one.
     */
    public static DelayTestUtil getInstance() {
        if (sDelayTestUtil == null) {
            synchronized (MediaPlayerUtil.class) {
                if (sDelayTestUtil == null) {
                    sDelayTestUtil = new DelayTestUtil();
                }
            }
        }
        return sDelayTestUtil;
    }

    public void startDelayThread(final String host, final IDelayThreadCallBack delayThreadCallBack) {
        if (sThread == null) {
            isRun = true;
            sThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (isRun && sThread == Thread.currentThread()) {
                            sUnCallBackNum++;
                            // "-c 1" sends a single echo request, and readLine below blocks until
                            // that ping finishes printing.
                            Process process = Runtime.getRuntime().exec(new String[]{"/system/bin/ping", "-c", "1", host});
                            BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            String str = null;

                            while ((str = buf.readLine()) != null) {
                                // 从ping返回的信息中提取延时，丢包率使用默认值
                                String packetLoss = "0%";
                                if (str.contains("avg")) {
                                    // The delay is the second '/'-separated field of the line from
                                    // index 20 on; a shorter line makes substring throw, which
                                    // ends the loop through the catch.
                                    String delay = str.substring(20).split("/")[1];

                                    if (delayThreadCallBack != null) {
                                        // The count only falls when a callback exists, so it
                                        // tracks results actually delivered.
                                        sUnCallBackNum--;
                                        delayThreadCallBack.delay(delay, packetLoss);
                                    }
                                }
                            }
                            buf.close();
                            process.destroy();
                            // 如果连续10次没有响应，提示网络不通
                            if (sUnCallBackNum >= 10) {
                                if (delayThreadCallBack != null) {
                                    // Reset only when unCallBack is delivered, so it can fire
                                    // again after ten more misses.
                                    sUnCallBackNum = 0;
                                    delayThreadCallBack.unCallBack();
                                }
                            }
                            SystemClock.sleep(1000);
                        }
                    } catch (Exception e) {
                        if (delayThreadCallBack != null) {
                            delayThreadCallBack.error(e);
                        }
                    }
                }
            });
            sThread.start();
        }
    }

    /**
     * Neither waits for nor interrupts the thread. The thread exits after its current ping and
     * sleep.
     */
    public void stopDelayThread() {
        if (sThread != null) {
            isRun = false;
            sThread = null;
            sDelayTestUtil = null;
        }
    }
}
