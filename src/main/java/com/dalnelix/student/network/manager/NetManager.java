/*
 * Builds signed HTTP requests on OkGo and hands the results to the caller's JsonCallback. Each
 * public request method turns the request object into JSON with GsonUtils and computes a sign
 * value from that JSON with SignUtil. It then puts data, partner and sign into a GETParams, and
 * ServerApi builds the URL from the Api entry and those params. getData sends a GET to that URL,
 * while the upload methods send a multipart POST that carries one, two or three files. setImageURI
 * stands apart: it loads a bitmap with caching and shows it in an ImageView. The GET and file
 * requests are tagged with the Context given at construction, and the image and multi-file loads
 * are tagged with the NetManager itself.
 */
package com.dalnelix.student.network.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.dashen.utils.GsonUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.network.GETParams;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.utils.SignUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NetManager {
    /**
     * Serves as the OkGo tag for most requests and as the context for toasts, for as long as this
     * manager lives.
     */
    private Context mContext;

    public NetManager(Context context) {
        mContext = context;
    }

    /**
     * GET请求
     * @param url 请求地址
     * @param jsonCallback 回调
     */
    private void sendRequest(String url, final JsonCallback jsonCallback) {
        // The URL already holds every parameter, so nothing else is added. execute runs the call
        // asynchronously and reports only through jsonCallback.
        OkGo.get(url).tag(mContext).execute(jsonCallback);
    }

    /**
     * POST请求
     * @param key1
     * @param key2
     * @param key3
     * @param url 请求地址
     * @param file1
     * @param file2
     * @param file3
     * @param jsonCallback 回调
     */
    private void postRequest(String key1, String key2, String key3, String url, File file1, File file2, File file3, final JsonCallback jsonCallback) {
        // Only file1 is checked for existence. When it is missing, a toast is shown and nothing is
        // sent, so jsonCallback is never called.
        if (!file1.exists()) {
            ToastUtils.showToast(mContext, "请选择");
        } else {
            // Each params(key, file) call adds a file part under that key, which makes the POST
            // body multipart.
            OkGo.post(url)//
                    .tag(mContext)//
                    .params(key1, file1)//
                    .params(key2, file2)//
                    .params(key3, file3)//
                    .execute(jsonCallback);
        }
    }
    /**
     * Single-file form with a field name chosen by the caller. It has the same existence check and
     * toast as the three-file form.
     */
    private void postRequest1(String key1, String url, File file1, final JsonCallback jsonCallback) {
        if (!file1.exists()) {
            ToastUtils.showToast(mContext, "请选择");
        } else {
            OkGo.post(url)//
                    .tag(mContext)//
                    .params(key1, file1)//
                    .execute(jsonCallback);
        }
    }
    /**
     * Two-file form: key1 names file1 and key2 names file2. Only file1 is checked.
     */
    private void postRequest2(String key1, String key2,  String url, File file1, File file2, final JsonCallback jsonCallback) {
        if (!file1.exists()) {
            ToastUtils.showToast(mContext, "请选择");
        } else {
            OkGo.post(url)//
                    .tag(mContext)//
                    .params(key1, file1)//
                    .params(key2, file2)//
                    .execute(jsonCallback);
        }
    }

    /**
     * Same behaviour as postRequest1. upload calls this overload with the fixed field name avatar.
     */
    private void postRequest(String key,String url, File file, final JsonCallback jsonCallback) {
        if (!file.exists()) {
            ToastUtils.showToast(mContext, "请选择");
        } else {
            OkGo.post(url)//
                    .tag(mContext)//
                    .params(key, file)//
                    .execute(jsonCallback);
        }
    }

    /**
     * POST请求多文件
     * @param url 请求地址
     * @param files 文件列表
     * @param jsonCallback 回调
     */
    private void postMoreRequest(String url, List<File> files, final JsonCallback jsonCallback) {
        // The HttpParams is empty, so the body carries only the files, all under the one field
        // name files.
        HttpParams params = new HttpParams();
        // This request is tagged with this NetManager, not mContext, so cancelling by the Context
        // tag does not reach it.
        OkGo.post(url)//
                .tag(this)//
                .params(params)//
                .addFileParams("files", files)//
                .execute(jsonCallback);
    }

    /**
     * GET获取请求结果
     * @param method 请求方法
     * @param object 请求参数
     * @param jsonCallback 请求回调
     */
    public <T> void getData(ServerApi.Api method, Object object, final JsonCallback<T> jsonCallback) {
        // The sign is computed from exactly this JSON string, and the same string is sent as data.
        // Changing jsonData after signing would send data that no longer matches its sign.
        String jsonData = GsonUtils.toJson(object);
        String data =  SignUtil.dataDealWith(jsonData);
        // partner is the same fixed value in every request this class builds.
        GETParams getParams = new GETParams()//
                .put("partner", "1000001")//
                .put("sign", data)
                .put("data", jsonData);
        String url = ServerApi.returnUrl(method, getParams);
        // Only the Api entry is logged here, not the built URL or the JSON.
        Log.e("----------url----------", String.valueOf(method));
        sendRequest(url, jsonCallback);
    }

    /**
     * 添加文件
     * @param method 请求方法
     * @param object 请求参数
     * @param file 文件
     * @param jsonCallback 请求回调
     */
    public <T> void upload(ServerApi.Api method, Object object, File file, final JsonCallback<T> jsonCallback) {
        String jsonData = GsonUtils.toJson(object);
        String data =  SignUtil.dataDealWith(jsonData);
        // Same three params as getData, added in a different order. The upload paths log the full
        // URL and JSON through LogUtils.
        GETParams getParams = new GETParams().put("data", jsonData).put("partner", "1000001").put("sign", data);
        String url = ServerApi.returnUrl(method, getParams);
        LogUtils.d("--url--:" + url +"=======data======:"+jsonData);
        // The file is sent under the fixed field name avatar. A missing file produces a toast and
        // no request.
        postRequest("avatar",url, file, jsonCallback);
    }
    /**
     * Same as upload, except the caller supplies the file field name.
     */
    public <T> void uploadFile1(ServerApi.Api method, Object object, File file,String key, final JsonCallback<T> jsonCallback) {
        String jsonData = GsonUtils.toJson(object);
        String data =  SignUtil.dataDealWith(jsonData);
        GETParams getParams = new GETParams().put("data", jsonData).put("partner", "1000001").put("sign", data);
        String url = ServerApi.returnUrl(method, getParams);
        LogUtils.d("--url--:" + url +"=======data======:"+jsonData);
        postRequest1(key,url, file, jsonCallback);
    }
    /**
     * Files come before keys in this signature, but postRequest2 takes keys first. Either way, key
     * pairs with file and key2 with file2.
     */
    public <T> void uploadFile2(ServerApi.Api method, Object object, File file,File file2,String key,String key2, final JsonCallback<T> jsonCallback) {
        String jsonData = GsonUtils.toJson(object);
        String data =  SignUtil.dataDealWith(jsonData);
        GETParams getParams = new GETParams().put("data", jsonData).put("partner", "1000001").put("sign", data);
        String url = ServerApi.returnUrl(method, getParams);
        LogUtils.d("--url--:" + url +"=======data======:"+jsonData);
        postRequest2(key,key2,url, file,file2, jsonCallback);
    }

    /**
     * 添加多个文件
     * @param method 请求方法
     * @param object 请求参数
     * @param file 文件
     * @param jsonCallback 请求回调
     */
    public <T> void uploadFile(ServerApi.Api method, Object object, File file,File file2,File file3,String key,String key2,String key3, final JsonCallback<T> jsonCallback) {
        String jsonData = GsonUtils.toJson(object);
        String data =  SignUtil.dataDealWith(jsonData);
        GETParams getParams = new GETParams().put("data", jsonData).put("partner", "1000001").put("sign", data);
        String url = ServerApi.returnUrl(method, getParams);
        LogUtils.d("--url--:" + url +"=======data======:"+jsonData);
        // key, key2 and key3 pair with file, file2 and file3 in that order. Only file has to exist
        // for the request to go out.
        postRequest(key,key2,key3,url, file,file2,file3, jsonCallback);
    }

    /**
     * With FIRST_CACHE_THEN_REQUEST, OkGo first delivers any bitmap cached under tag through
     * onCacheSuccess, then fetches from the network and delivers through onSuccess, so the view
     * can be set twice. A cacheTime of -1 makes the cached entry never expire. Because tag is the
     * cache key, two calls with the same tag share one entry even for different URLs.
     */
    public void setImageURI(final ImageView imageView, String headImage, String tag) {
        OkGo.get(headImage).tag(this)//
                .cacheKey(tag)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                .cacheTime(-1L)//
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        LogUtils.d("BitmapCallback--------> onSuccess");
                        // A null bitmap leaves whatever image the view already shows.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        LogUtils.d("BitmapCallback--------> onBefore");
                    }

                    @Override
                    public void onCacheSuccess(Bitmap bitmap, Call call) {
                        super.onCacheSuccess(bitmap, call);
                        LogUtils.d("BitmapCallback--------> onCacheSuccess");
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors are only logged, so the view keeps any image set earlier, such as
                        // one from the cache.
                        super.onError(call, response, e);
                        LogUtils.d("BitmapCallback--------> onError");
                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {
                        super.onCacheError(call, e);
                        LogUtils.d("BitmapCallback--------> onCacheError//Message" + e.getMessage() + "LocalizedMessage" + e.getLocalizedMessage());
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        LogUtils.d("BitmapCallback--------> parseError");
                    }

                    @Override
                    public void onAfter(Bitmap bitmap, Exception e) {
                        super.onAfter(bitmap, e);
                        LogUtils.d("BitmapCallback--------> onAfter");
                    }
                });
    }
}
