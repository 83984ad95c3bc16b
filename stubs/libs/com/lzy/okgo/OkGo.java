// Stand-in for OkGo 2.x (com.lzy.okgo): global okhttp 3 client settings, request factory, response cache
// and a main-looper Handler on which request callbacks are delivered.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkGo {
    private static OkGo sInstance;
    private static Application sContext;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private volatile String mDebugTag;
    private final OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request request = chain.request();
                String tag = mDebugTag;
                // Only the method, URL and status code are logged here; the library's logging
                // interceptor can also log headers and bodies.
                if (tag != null) Log.d(tag, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                if (tag != null) Log.d(tag, "<-- " + response.code() + " " + request.url());
                return response;
            });
    private OkHttpClient mClient;
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private long mCacheTime = -1;
    /** cacheKey -> {byte[] body, MediaType, Long savedAt} */
    private final Map<String, Object[]> mCache = new ConcurrentHashMap<>();

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        // Returns null before init in this stub, where the library throws IllegalStateException
        // asking for init first.
        return sContext;
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) sInstance = new OkGo();
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) mClient = mBuilder.build();
        return mClient;
    }

    private synchronized OkGo changed() {
        mClient = null;
        return this;
    }

    public OkGo debug(String tag, boolean isDebug) {
        mDebugTag = isDebug ? tag : null;
        return this;
    }

    public OkGo setConnectTimeout(long ms) {
        mBuilder.connectTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setReadTimeOut(long ms) {
        mBuilder.readTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setWriteTimeOut(long ms) {
        mBuilder.writeTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setCookieStore(CookieJar cookieStore) {
        mBuilder.cookieJar(cookieStore);
        return changed();
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    /** Milliseconds a cached reply stays valid; -1 = never expires. */
    public OkGo setCacheTime(long cacheTime) {
        mCacheTime = cacheTime;
        return this;
    }

    public long getCacheTime() {
        return mCacheTime;
    }

    /** Cancels every queued or running request made with this tag. */
    public void cancelTag(Object tag) {
        Dispatcher dispatcher = getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : dispatcher.runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    /** The cached reply for key as a fresh Response, or null if none or expired. */
    public Response getCache(String key, Request request, long cacheTime) {
        // Entries live only in this in-memory map and are lost when the process ends; the library
        // keeps its cache in a database.
        Object[] entry = mCache.get(key);
        if (entry == null || (cacheTime >= 0 && System.currentTimeMillis() - (Long) entry[2] > cacheTime)) return null;
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create((MediaType) entry[1], (byte[]) entry[0])).build();
    }

    /** Stores the body of response under key and returns an equal response whose body can still be read. */
    public Response putCache(String key, Response response) throws IOException {
        MediaType type = response.body().contentType();
        byte[] bytes = response.body().bytes();
        mCache.put(key, new Object[]{bytes, type, System.currentTimeMillis()});
        return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
    }
}
