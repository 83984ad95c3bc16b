/*
 * Builds and sends signed HTTP requests through OkGo on one shared instance. A URL method picks
 * the base address and the body style, params/page/addStudentId fill paramsMap, and request()
 * turns it all into an Rx call. getCall() stamps the params with a seconds timestamp, serializes
 * them to JSON, signs that text and attaches partner, sign and data either as a JSON body or as
 * form/query params. The reply is checked for an error-code field whose name depends on isUpJson.
 * Success or failure then goes to the RequestCallback, the optional LoadViewHelper page states and
 * the loading dialog. Because state lives on the singleton, each chain must be built and sent
 * before the next begins.
 */
package com.dalnelix.student.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dashen.utils.GsonUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.model.BaseBean;
import com.dalnelix.student.view.LoadViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx.RxAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Chainable request builder kept as one shared instance. A request is set up with a POST/GET-style
 * call plus params, then sent with request(). The two request objects, paramsMap and the page
 * helper are cleared per send; the other flags and the dialog keep their last values.
 */
public class OkGoUtil {
    /**
     * Set by the POST-style methods and read by getCall(); request() nulls it after building the
     * call, because getCall() prefers POST and a leftover value would turn a later GET chain into
     * a POST.
     */
    private PostRequest mPostRequest;
    private GetRequest mGetRequest;
    /**
     * True selects a JSON body for POST and the errorCode reply check; false selects form params
     * and the retcode/errcode check. Every URL method except yuGET sets it.
     */
    private boolean isUpJson;
    /**
     * Context from init(); getInstance() throws while it is null, and error toasts are shown with
     * it.
     */
    private static Context sContext = null;
    public LoadViewHelper mLoadViewHelper;
    /**
     * Request params collected by the builder methods; values may be String, Integer, File or Map.
     * getCall() adds time_stamp to it and clears it after building the call.
     */
    private HashMap<String, Object> paramsMap = new HashMap<>();
    private static OkGoUtil sOkGoUtil;
    private final String TAG = "OkGoUtil";
    /**
     * When false, request() skips showLoading(), but the helper still gets its success or error
     * view.
     */
    private boolean isShowPageLoading = true;
    /**
     * Suppresses the server-message toast on a failed reply; request() copies and resets it, so it
     * applies to one send only.
     */
    private boolean isCloseErrorToast;
    /**
     * Last dialog from showDialog(); both reply callbacks read this field when they run and
     * dismiss it.
     */
    private AlertDialog mDialog;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Lazily creates the single instance with double-checked locking; init() must run first or
     * this throws.
     */
    public static OkGoUtil getInstance() {
        if (sContext == null) {
            throw new RuntimeException("OkGoUtil没有被初始化,请在Application调用OkGoUtil.init(Context)方法");
        }
        if (sOkGoUtil == null) {
            synchronized (OkGoUtil.class) {
                if (sOkGoUtil == null) {
                    sOkGoUtil = new OkGoUtil();
                }
            }
        }
        return sOkGoUtil;
    }

    /**
     * Starts a JSON-body POST against BASE_TEST_URL; the url argument is appended to that base as
     * is.
     */
    public OkGoUtil POST(String url) {
        isUpJson = true;
        mPostRequest = OkGo.post(ServerApi.BASE_TEST_URL + url);
        return this;
    }
    /**
     * Shows a non-cancelable, centered, 200dp wide loading dialog at once and stores it so the
     * reply callbacks can dismiss it, so it has to be called before request().
     */
    public OkGoUtil showDialog(Activity activity){
        mDialog = new AlertDialog.Builder(activity).setCancelable(false).setMessage("加载中...").show();
        WindowManager.LayoutParams lp =  mDialog.getWindow().getAttributes();
        lp.width = DensityUtil.dp2px(200);
        lp.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(lp);
        return this;
    }
    /**
     * Same as the one-argument form but with caller text and a 250dp width.
     */
    public OkGoUtil showDialog(Activity activity,String text){
        mDialog = new AlertDialog.Builder(activity).setCancelable(false).setMessage(text).show();
        WindowManager.LayoutParams lp =  mDialog.getWindow().getAttributes();
        lp.width = DensityUtil.dp2px(250);
        lp.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(lp);
        return this;
    }

    /**
     * JSON-body POST against BASE_URL_EDU.
     */
    public OkGoUtil EduPOST(String url) {
        isUpJson = true;
        mPostRequest = OkGo.post(ServerApi.BASE_URL_EDU + url);
        return this;
    }

    /**
     * Form-param POST against HOST; the reply must then carry both retcode and errcode.
     */
    public OkGoUtil oldPOST(String url) {
        isUpJson = false;
        mPostRequest = OkGo.post(ServerApi.HOST + url);
        return this;
    }

    /**
     * GET against HOST with the retcode/errcode reply check.
     */
    public OkGoUtil oldGET(String url) {
        isUpJson = false;
        mGetRequest = OkGo.get(ServerApi.HOST + url);
        return this;
    }

    /**
     * Sets isUpJson like POST, and request() picks its reply check from that flag.
     */
    public OkGoUtil GET(String url) {
        isUpJson = true;
        mGetRequest = OkGo.get(ServerApi.BASE_TEST_URL + url);
        return this;
    }

    /**
     * GET against BASE_TEST_URL_MING with the retcode/errcode reply check.
     */
    public OkGoUtil mingGET(String url) {
        isUpJson = false;
        mGetRequest = OkGo.get(ServerApi.BASE_TEST_URL_MING + url);
        return this;
    }

    /**
     * Leaves isUpJson as the previous chain set it.
     */
    public OkGoUtil yuGET(String url) {
        mGetRequest = OkGo.get(ServerApi.BASE_YU_URL + url);
        return this;
    }

    public OkGoUtil params(String key, String value) {
        paramsMap.put(key, value);
        return this;
    }

    public OkGoUtil closeErrorToast() {
        isCloseErrorToast = true;
        return this;
    }

    /**
     * Reads ServerApi.USER_ID when called, so the id current at chain-building time is the one
     * sent.
     */
    public OkGoUtil addStudentId() {
        paramsMap.put("studentId", ServerApi.USER_ID);
        return this;
    }

    public OkGoUtil addPageManage(LoadViewHelper loadViewHelper) {
        mLoadViewHelper = loadViewHelper;
        return this;
    }

    public OkGoUtil addPageManage(LoadViewHelper loadViewHelper, boolean isShowPageLoading) {
        mLoadViewHelper = loadViewHelper;
        this.isShowPageLoading = isShowPageLoading;
        return this;
    }

    /**
     * Example: page(3) sends start=3 and length=10; start is the value passed, not an offset
     * computed here.
     */
    public OkGoUtil page(int pageNum) {
        paramsMap.put("start", pageNum);
        paramsMap.put("length", 10);
        return this;
    }

    /**
     * Same as page(int) with a caller-chosen length; both keys overwrite any earlier page call in
     * the same chain.
     */
    public OkGoUtil page(int pageNum, int pageSize) {
        paramsMap.put("start", pageNum);
        paramsMap.put("length", pageSize);
        return this;
    }

    /**
     * Files stay in paramsMap, and getCall() also attaches them to a POST as file params; GET
     * chains get no such attachment.
     */
    public OkGoUtil params(String key, File file) {
        paramsMap.put(key, file);
        return this;
    }

    public OkGoUtil params(String key, Map value) {
        paramsMap.put(key, value);
        return this;
    }

    /**
     * Sends the built request. isMainThread true delivers the callbacks on the Android main
     * thread; false leaves them on whatever thread the Rx call emits on.
     */
    public void request(boolean isMainThread, RequestCallback callback) {
        if (mLoadViewHelper != null && isShowPageLoading) {
            mLoadViewHelper.showLoading();
        }
        // The callbacks run after the reply arrives, when the shared instance may already hold the
        // next chain, so the flags and helper are copied into finals first and the fields reset.
        final boolean upJson = isUpJson;
        final boolean closeToast = isCloseErrorToast;
        isCloseErrorToast = false;
        final LoadViewHelper loadViewHelper = mLoadViewHelper;
        mLoadViewHelper = null;
        Observable<String> observeOn;
        if (isMainThread) {
            // getCall() must run before the request fields are nulled below, since it reads them.
            observeOn = getCall().observeOn(AndroidSchedulers.mainThread());
        } else {
            observeOn = getCall();
        }
        mPostRequest = null;
        mGetRequest = null;
        assert observeOn != null;
        observeOn.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if(mDialog != null){
                    mDialog.dismiss();
                }
                System.out.println("Json: ___>" + s);
                // && binds tighter than ?:, so with upJson the reply needs errorCode, otherwise
                // both retcode and errcode; a reply without them goes straight to error() with no
                // toast.
                if (upJson ? s.contains("errorCode") : s.contains("retcode") && s.contains("errcode")) {
                    BaseBean baseBean = GsonUtil.parseJsonToBean(s, BaseBean.class);
                    // Success needs errorCode 0 in JSON mode, or both errcode and retcode 0
                    // otherwise; the callback is told before the helper shows its success view.
                    if (upJson ? baseBean.errorCode == 0 : baseBean.errcode == 0 && baseBean.retcode == 0) {
                        callback.success(s);
                        if (loadViewHelper != null) {
                            loadViewHelper.showSuccess();
                        }
                    } else {
                        System.out.println("失败111");
                        if (!closeToast) {
                            // Toast text prefers message, then msg, then a fixed fallback when
                            // both are empty.
                            ToastUtils.showToast(sContext, TextUtils.isEmpty(baseBean.message) ? TextUtils.isEmpty(baseBean.msg) ? "接口请求失败!" : baseBean.msg : baseBean.message);
                        }
                        error(callback, loadViewHelper);
                    }
                } else {
                    System.out.println("失败222");
                    error(callback, loadViewHelper);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(mDialog != null){
                    mDialog.dismiss();
                }
                // Network or conversion failures take this path; no toast is shown here whatever
                // closeToast says.
                error(callback, loadViewHelper);
                System.out.println("失败333" + throwable.getMessage());
            }
        });
    }

    /**
     * Reports failure to the callback, then swaps the page to the network-error view, whose click
     * calls errorClick().
     */
    private void error(final RequestCallback callback, LoadViewHelper loadViewHelper) {
        callback.error();
        if (loadViewHelper != null) {
            loadViewHelper.showCustomView(LoadViewHelper.CustomView.NET_ERROR, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.errorClick();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private Observable<String> getCall() {
        // The timestamp in whole seconds is added before serialization so the sign covers it; for
        // example 1234567 ms gives "1234".
        paramsMap.put("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        String data = GsonUtils.toJson(paramsMap);
        Log.d("dasfasdasdasdasdasd", "getCall: " + data);
        if (mPostRequest != null) {
            // JSON mode sends partner, sign and data as the body, with data as the params object
            // rather than the string that was signed.
            if(isUpJson){
                Map<String,Object> stringMap = new HashMap<>();
                stringMap.put("partner", "1000001");
                stringMap.put("sign",SignUtil.dataDealWith(data));
                stringMap.put("data",paramsMap);
                mPostRequest.upJson(GsonUtils.toJson(stringMap));
            } else {
                // Form mode sends the same three fields as params, data being the signed JSON text
                // itself.
                mPostRequest.params("partner", "1000001");
                mPostRequest.params("sign", SignUtil.dataDealWith(data));
                mPostRequest.params("data", data);
            }
            // In both POST modes each File value is also attached as its own param, on top of its
            // place in paramsMap.
            for (Map.Entry<String, Object> paramEntry : paramsMap.entrySet()) {
                if (paramEntry.getValue() instanceof File) {
                    mPostRequest.params(paramEntry.getKey(), (File) paramEntry.getValue());
                }
            }
        }

        // GET always sends query-style params whatever isUpJson says, plus a time param in
        // milliseconds.
        if (mGetRequest != null) {
            mGetRequest.params("partner", "1000001");
            mGetRequest.params("sign", SignUtil.dataDealWith(data));
            mGetRequest.params("data", data);
            mGetRequest.params("time", System.currentTimeMillis());
        }
        // Cleared only after the body and params are built; upJson already took a serialized
        // string, so clearing does not empty the data being sent.
        paramsMap.clear();
        // POST wins when both requests are set; with neither set the result is null.
        return mPostRequest != null ? mPostRequest.getCall(StringConvert.create(), RxAdapter.<String>create()) :
                mGetRequest != null ? mGetRequest.getCall(StringConvert.create(), RxAdapter.<String>create()) : null;
    }
}
