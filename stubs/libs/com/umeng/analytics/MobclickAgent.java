// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): nothing is uploaded; page and session
// events are logged in debug mode.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * No page or session duration is measured; start and end calls are only logged, never paired.
 */
public class MobclickAgent {
    private static boolean sDebug;
    private static boolean sTrackActivities = true;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void openActivityDurationTrack(boolean track) {
        sTrackActivities = track;
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onResume(Context context) {
        if (sTrackActivities) log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (sTrackActivities) log("pause " + context.getClass().getSimpleName());
    }

    private static void log(String msg) {
        if (sDebug) Log.d("MobclickAgent", msg);
    }
}
