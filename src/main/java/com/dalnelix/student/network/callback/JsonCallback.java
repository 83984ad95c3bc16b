/*
 * Converts a JSON response body into an object of the class given at construction and maps
 * failures onto numeric-code callbacks. convertSuccess reads errcode and message into shared
 * fields, converts data through Convert, and signals failure by throwing IllegalStateException
 * with a message prefixed either 错误码 or 数据异常. onAfter and onError then inspect that prefix and
 * report through onMessage and onErrors: the stored code for server errors, -100 for data errors
 * and -101 for anything else. Subclasses override those two hooks and read the stored values
 * through the getters.
 */
package com.dalnelix.student.network.callback;

import android.util.Log;

import com.dashen.utils.LogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalnelix.student.network.Convert;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONTokener;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Target class handed to Convert.fromJson; the data field of each response is converted into
     * it.
     */
    private Class<T> mClazz;

    /**
     * Written during convertSuccess and read afterwards by onAfter, onError and the getters; they
     * stay null until a response has been parsed.
     */
    private String mErroCode;
    private String mMessage;

    public JsonCallback(Class<T> clazz){
        this.mClazz = clazz;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        String json = response.body().string();
        LogUtils.d("=========json=========" + json);

        // Parsing happens before the try, so a body that is not a JSON object fails here without
        // passing through the prefix mapping below.
        JsonObject asJsonObject = new JsonParser().parse(json).getAsJsonObject();

        try {
            mErroCode = asJsonObject.get("errcode").getAsString();
            // For code 0 a fixed success text replaces the server message, so message is read only
            // for nonzero codes.
            if (mErroCode.equals("0")) {
                mMessage = "api调用成功";
            }else {
                mMessage = asJsonObject.get("message").getAsString();
            }
            Log.e("---message--",mMessage);
            T t = null;
            // Conversion runs only when data is present and is neither JSON null nor empty.
            // Otherwise t stays null, which is returned as-is when the code is 0.
            if (asJsonObject.get("data") != null && !asJsonObject.get("data").toString().equals("null")&&!asJsonObject.get("data").toString().isEmpty()) {
                String data = asJsonObject.get("data").toString();
                Object object = new JSONTokener(data).nextValue();
                // 数组数据包装成对象后再解析
                if(object instanceof JSONArray){
                    // For example, [1,2] becomes {data:[1,2]} so that the conversion always starts
                    // from an object.
                    data = "{"+"data:" + data +"}";
                }
                t = Convert.fromJson(data, mClazz);
                response.close();
                // The code check comes after conversion, so with a nonzero code and data present a
                // conversion failure is reported as a data error instead.
                if (!"0".equals(mErroCode)) {
                    throw new IllegalStateException("错误码：" + mErroCode + "，错误信息：" + mMessage);
                }
                if (t == null) {
                    throw new IllegalStateException("数据异常");
                }
            }else if (!"0".equals(mErroCode)) {
                throw new IllegalStateException("错误码：" + mErroCode + "，错误信息：" + mMessage);
            }
            return t;
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e("--------解析数据异常--------"+e.getMessage());
            // The rethrow keeps only two outcomes: an error-code message rebuilt from the stored
            // fields, or 数据异常 for every other exception, including a missing errcode.
            if (e.getMessage() != null && e.getMessage().startsWith("错误码")) {
                throw new IllegalStateException("错误码：" + mErroCode + "，错误信息：" + mMessage);
            }{
                throw new IllegalStateException("数据异常");
            }
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        // On success e is null, and onMessage gets the stored code and message. For example,
        // errcode 0 gives onMessage("0", success text).
        if (e != null && e.getMessage() != null) {
            if (e.getMessage().startsWith("数据异常")) {
                onMessage("-100", "数据异常");
            }else if (e.getMessage().startsWith("错误码")) {
                onMessage(mErroCode, mMessage);
            } else {
                onMessage("-101", "网络连接失败,请检查网络连接");
            }
        }else {
            onMessage(mErroCode, mMessage);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);

        // Uses the same prefix-to-code mapping as onAfter. When e or its message is null, onErrors
        // is not called at all.
        if (e != null && e.getMessage() != null) {
            if (e.getMessage().startsWith("数据异常")) {
                onErrors("-100", "数据异常");
            }else if (e.getMessage().startsWith("错误码")) {
                onErrors(mErroCode, mMessage);
            } else {
                onErrors("-101", "网络连接失败,请检查网络连接");
            }
        }
    }

    /**
     * 响应一切的结果
     */
    public void onMessage(String erroCode, String erroMessage) {
    };

    /**
     * 错误返回
     *
     * @param erroCode
     * @param erroMessage
     */
    public void onErrors(String erroCode, String erroMessage) {
    }

    public String getErroCode() {
        return mErroCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
