/*
 * Adapts an OkHttp Callback so subclasses get a parsed object or a failure on the Handler's thread
 * from OkHttp3Utils. onResponse routes a non-successful status or a JSON parse error to onFailure.
 * Otherwise it parses the body with Gson into the subclass's type argument and posts onUi.
 */
package com.dalnelix.student.network.okhttp;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class GsonObjectCallback<T> implements Callback{

    private Handler handler;
    public  GsonObjectCallback() {
        OkHttp3Utils.getInstance();
        handler = OkHttp3Utils.getHandler();
    }

    @Override
    public void onFailure(final Call call, final IOException e) {

        // 通过handler把回调切换到handler所在的线程执行
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailed(call, e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the status check; string() consumes it, so it can be read only
        // once.
        final String json = response.body().string();
        if (!response.isSuccessful()) {
            onFailure(call, new IOException("Unexpected HTTP status " + response.code()));
            return;
        }
        // Works only for a direct subclass that names a concrete type, e.g. new
        // GsonObjectCallback<UpdateApkBean>(){...}. A raw subclass has no ParameterizedType
        // superclass, so the cast throws.
        Class clz = getClass();
        ParameterizedType type = (ParameterizedType) clz.getGenericSuperclass();
        Class<T> cls = (Class<T>) type.getActualTypeArguments()[0];
        // Parsing runs on the OkHttp thread. Malformed JSON is reported through onFailed.
        final T result;
        try {
            result = new Gson().fromJson(json, cls );
        } catch (JsonParseException e) {
            onFailure(call, new IOException(e));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUi(result);
            }
        });

    }

    public abstract void onFailed(Call call, IOException e);

    public abstract void onUi(T t);

}
