// Stand-in for the maker's com.dashen.utils.LogUtils: leveled logging; mDebuggable is the highest level
// that is printed (0 none … 5 everything).
package com.dashen.utils;

import android.util.Log;

public class LogUtils {
    public static final int LEVEL_NONE = 0, LEVEL_VERBOSE = 1, LEVEL_DEBUG = 2, LEVEL_INFO = 3, LEVEL_WARN = 4, LEVEL_ERROR = 5;
    public static int mDebuggable = LEVEL_ERROR;
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        if (mDebuggable >= LEVEL_DEBUG) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (mDebuggable >= LEVEL_INFO) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (mDebuggable >= LEVEL_WARN) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (mDebuggable >= LEVEL_ERROR) Log.e(TAG, msg);
    }
}
