/*
 * Lazily creates one OkHttpClient and a main-thread Handler in the same step, then sends
 * asynchronous GET requests through that shared client.
 */
package com.dalnelix.student.network.okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One shared OkHttpClient for plain requests; callbacks switch to the main thread through getHandler.
 */
public class OkHttp3Utils {
    private static OkHttpClient sClient;
    private static Handler sHandler;

    /**
     * Synchronized so that two threads cannot both create a client.
     */
    public static synchronized OkHttpClient getInstance() {
        if (sClient == null) {
            sClient = new OkHttpClient();
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sClient;
    }

    /**
     * Returns null until getInstance or doGet has run once, since the Handler is created only
     * there.
     */
    public static Handler getHandler() {
        return sHandler;
    }

    public static void doGet(String url, Callback callback) {
        // OkHttp runs the callback on a background thread; post to getHandler before touching
        // views.
        getInstance().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
