// Stand-in for OkGo 2.x (com.lzy.okgo.request.BaseRequest): request builder on okhttp 3. execute(callback)
// enqueues the call; convertSuccess runs on okhttp's thread, the other callbacks on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = OkGo.getInstance().getCacheMode();
    protected long cacheTime = OkGo.getInstance().getCacheTime();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        for (File file : files) params.put(key, file);
        return (R) this;
    }

    /** The okhttp request (url, method, body) this builder describes. */
    protected abstract Request.Builder generateRequest();

    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest().tag(tag).build());
    }

    public <T, E> E getCall(Converter<T> converter, CallAdapter<E> adapter) {
        return adapter.adapt(this, converter);
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        callback.onBefore(this);
        final Call call = getRawCall();
        final String key = cacheKey != null ? cacheKey : call.request().url().toString();
        // Only FIRST_CACHE_THEN_REQUEST reads the cache in this stub. In OkGo,
        // IF_NONE_CACHE_REQUEST also answers from the cache before any request, and
        // REQUEST_FAILED_READ_CACHE answers from it after a failed request.
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final Response cached = okGo.getCache(key, call.request(), cacheTime);
            if (cached != null) {
                okGo.getOkHttpClient().dispatcher().executorService().execute(() -> {
                    try {
                        T data = callback.convertSuccess(cached);
                        okGo.getDelivery().post(() -> callback.onCacheSuccess(data, call));
                    } catch (Exception e) {
                        okGo.getDelivery().post(() -> callback.onCacheError(call, e));
                    }
                });
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) fail(callback, c, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (response.code() == 404 || response.code() >= 500) {
                    response.close();
                    fail(callback, c, response, new IllegalStateException("服务器数据异常!"));
                    return;
                }
                try {
                    Response r = cacheMode == CacheMode.NO_CACHE ? response : okGo.putCache(key, response);
                    T data = callback.convertSuccess(r);
                    okGo.getDelivery().post(() -> {
                        callback.onSuccess(data, c, r);
                        callback.onAfter(data, null);
                    });
                } catch (Exception e) {
                    okGo.getDelivery().post(() -> callback.parseError(c, e));
                    fail(callback, c, response, e);
                }
            }
        });
    }

    private static <T> void fail(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onError(call, response, e);
            callback.onAfter(null, e);
        });
    }
}
