/*
 * Implements IUpdateHttpService for XUpdate, so update checks and the apk download go through
 * OkGo. Check requests send every map entry as a string parameter and pass back only the body text
 * or the exception. The download reports start, progress, the saved file or the error to XUpdate's
 * callback. Each request is tagged with the url string exactly as XUpdate passed it.
 */
package com.dalnelix.student.utils;

import com.dalnelix.student.StudentApp;
import com.dalnelix.student.network.api.ServerApi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * XUpdate's networking through OkGo: version checks (a relative url is on ServerApi.BASE_TEST_URL)
 * and the apk download. Requests are tagged with their url so a download can be cancelled.
 */
public class OkGoUpdateHttpUtil implements IUpdateHttpService {
    /**
     * The application is not needed: OkGo was set up in StudentApp.initOkGo.
     */
    public OkGoUpdateHttpUtil(StudentApp app) {
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        // The tag is the url before fullUrl adds the base, so cancelling must use that same
        // string.
        execute(withParams(OkGo.get(fullUrl(url)).tag(url), params), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        execute(withParams(OkGo.post(fullUrl(url)).tag(url), params), callBack);
    }

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        // download uses the url unchanged, with no base prefix, so it must already be absolute.
        OkGo.get(url).tag(url).execute(new FileCallback(path, fileName) {
            @Override
            public void onBefore(BaseRequest request) {
                // onBefore fires before the request is sent, so XUpdate hears about the start
                // before any bytes arrive.
                callback.onStart();
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Forwards only OkGo's progress value and the total size; the current size and
                // speed are dropped.
                callback.onProgress(progress, totalSize);
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                callback.onSuccess(file);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        // Cancels every OkGo request carrying this tag, including a check request made with the
        // same url string.
        OkGo.getInstance().cancelTag(url);
    }

    private static String fullUrl(String url) {
        // Anything starting with "http", https included, is used as given. Otherwise the url is
        // appended as-is, e.g. "update/check" becomes BASE_TEST_URL + "update/check", so exactly
        // one of the two parts must supply the slash.
        return url.startsWith("http") ? url : ServerApi.BASE_TEST_URL + url;
    }

    private static BaseRequest<?> withParams(BaseRequest<?> request, Map<String, Object> params) {
        // params must not be null; iterating it would throw NullPointerException.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" and numbers into their
            // decimal form.
            request.params(param.getKey(), String.valueOf(param.getValue()));
        }
        return request;
    }

    /**
     * Only the body text or the exception reaches XUpdate; status codes and headers are dropped.
     */
    private static void execute(BaseRequest<?> request, final Callback callBack) {
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                callBack.onSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callBack.onError(e);
            }
        });
    }
}
