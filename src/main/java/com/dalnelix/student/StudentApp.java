/*
 * Sets up the app-wide services at process start: the network manager, crash reporting, image
 * loading, the HTTP client, update checks, push notifications and analytics. After that it
 * restores the saved login into ServerApi's static fields. isLoginState and resetLogin copy stored
 * login values into ServerApi, and clearLogin wipes the preference file and nulls them; all three
 * keep the isLogin flag in step. getContext and getNetManager expose static references that are
 * set in onCreate and are null until it runs.
 */
package com.dalnelix.student;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.dashen.utils.LogUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.manager.NetManager;
import com.dalnelix.student.utils.OkGoUpdateHttpUtil;
import com.dalnelix.student.utils.OkGoUtil;
import com.dalnelix.student.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.Bugout;
import com.testin.agent.BugoutConfig;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

public class StudentApp extends MultiDexApplication {

    private SharedPreferences sp;
    private static Context context;
    public static NetManager mNetManager;
    private boolean isLogin;

    @Override
    public void onCreate() {
        super.onCreate();

        // The same preference file that clearLogin wipes.
        sp = getSharedPreferences("com.dalnelix.student", MODE_PRIVATE);
        // Stored before any later step, so code run during onCreate, such as isLoginState, can use
        // getContext().
        context = this;
        setNetManager();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initFresco(this);
        OkGoUtil.init(context);//网络请求框架初始化
        initOkGo();
        initXupdate();

        LogUtils.mDebuggable = 5;//初始化LOG

        /**
         * 初始化极光推送
         */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);


        BasicPushNotificationBuilder builder = new
                BasicPushNotificationBuilder(getApplicationContext());
        builder.statusBarDrawable = R.mipmap.ic_logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁的效果
        JPushInterface.setPushNotificationBuilder(2, builder);


        String appkey ="";
        String channel ="qq";
        // Read before isLoginState() below runs, so Bugout gets whatever ServerApi.USER_ID holds
        // at this point rather than the stored studentId.
        String userID = ServerApi.USER_ID;
        BugoutConfig config = new BugoutConfig.Builder(context)
                .withAppKey(appkey)         //appKey
                .withAppChannel(channel)    //appChannel
                .withUserInfo(userID)       //用户信息,请尽可能唯一
                .withDebugModel(true)       //是否开启Debug模式, 开启后会在Logcat输出错误信息或SDK运行状况
                .withErrorActivity(true)    //设置是否有Bugout默认Activity展示Crash
                .withCollectNDKCrash(true)  //设置是否收集NDK Crash信息
                .withOpenCrash(true)        //设置是否由Bugout捕捉并处理Crash
                .withOpenEx(true)           //设置是否监听异常
                .withReportOnlyWifi(true)   //设置是否仅在Wifi情况下上报日志
                .withReportOnBack(true)     //设置是否在应用转到后台时才上传日志
                .withQAMaster(true)         //设置是否打开QA Master功能
                .withCloseOption(false)     //设置是否在展示上报Crash并关闭应用的Activity上显示其他选项
                .withLogCat(true)           //是否开启捕获Logcat的输出信息
                .build();                   //完成配置信息并生成config对象
        Bugout.init(config);

        Bugout.setShakeStatus(getApplicationContext(), false);

        isLoginState();

        MobclickAgent.setDebugMode(false);

        //关闭统计默认自动统计
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void isLoginState() {
        // A missing key yields "", so a fresh install counts as logged out and ServerApi is left
        // untouched.
        String studentId = (String) SharedPreferencesUtils.get(StudentApp.getContext(), "studentId", "");
        if (TextUtils.isEmpty(studentId)) {
            isLogin = false;
        } else {
            // Each missing value defaults to an empty string, not null, so after this branch the
            // ServerApi fields are non-null.
            ServerApi.USER_ID = studentId;
            ServerApi.TOKEN = (String) SharedPreferencesUtils.get(StudentApp.getContext(), "token", "");
            ServerApi.RONGYUN_TOKEN = (String) SharedPreferencesUtils.get(StudentApp.getContext(), "rongyuntoken", "");
            ServerApi.USER_NAME = (String) SharedPreferencesUtils.get(StudentApp.getContext(), "userName", "");
            ServerApi.AVATAR_URL = (String) SharedPreferencesUtils.get(StudentApp.getContext(), "avetarUrl", "");
            isLogin = true;
        }
    }

    /**
     * Re-reads stored login data, for use after new values have been saved.
     */
    public void resetLogin() {
        isLoginState();
    }

    public void clearLogin() {
        // Clears the same file as sp; commit() writes synchronously, so the wipe is finished
        // before first_open is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("com.dalnelix.student", MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        SharedPreferencesUtils.put(this, "first_open", true);
        // These are set to null rather than "", unlike isLoginState's defaults, so readers of
        // ServerApi must allow null after a logout.
        ServerApi.USER_ID = null;
        ServerApi.TOKEN = null;
        ServerApi.RONGYUN_TOKEN = null;
        ServerApi.USER_NAME = null;
        ServerApi.AVATAR_URL = null;
        isLogin = false;
    }

    public boolean isLogin() {
        return isLogin;
    }

    private void initOkGo() {

        //必须调用初始化
        OkGo.init(this);

        // Any exception while configuring is printed and swallowed, so app start continues with
        // whatever settings were applied before it.
        try {
            //以下都不是必须的，根据需要自行选择
            OkGo.getInstance()
                    .debug("OkGo", true)//是否打开调试
                    .setConnectTimeout(60000)//全局的连接超时时间
                    .setReadTimeOut(60000)//全局的读取超时时间
                    .setWriteTimeOut(60000)//全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)//全局统一缓存模式
                    .setCacheTime(-1)//全局统一缓存时间
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return context;
    }

    private void initFresco(Context applicationContext) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(applicationContext);
        // The (int) cast applies to maxMemory() before the division; with a 256 MB heap (268435456
        // bytes) each size limit is 89478485 bytes, about a third of the heap.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                (int) Runtime.getRuntime().maxMemory() / 3, //内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, //内存缓存中图片的最大数量。
                (int) Runtime.getRuntime().maxMemory() / 3, //内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, //内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE); //内存缓存中单个图片的最大大小。

        //修改内存图片缓存数量，空间策略
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };
        // The disk cache lives in an "imagecache" folder under the external cache directory.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(applicationContext)
                .setBaseDirectoryPath(applicationContext.getExternalCacheDir())
                .setBaseDirectoryName("imagecache")
                .setMaxCacheSize(300 * ByteConstants.MB)//300MB
                .build();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves decoded bitmap
        // memory and drops alpha; downsampling lets large images decode at a smaller size.
        builder.setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true);
        Fresco.initialize(this, builder.build());
    }

    private void setNetManager() {
        // Created first in onCreate, so getNetManager() returns it to any later caller.
        mNetManager = new NetManager(this);
    }

    /**
     * 返回网络请求框架，单例设计
     *
     * @return 网络请求框架
     */
    public static NetManager getNetManager() {
        // Null until onCreate has run setNetManager.
        return mNetManager;
    }

    /**
     * 返回SharedPreferences，单例设计
     *
     * @return SharedPreferences
     */
    public SharedPreferences getSharedPreferences() {
        // No-argument overload; null until onCreate sets sp.
        return sp;
    }

    private void initXupdate() {
        // Runs after initOkGo; update checks use GET on any network, are not automatic, and go
        // through an OkGoUpdateHttpUtil built on this Application.
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)                                                      //设置不只在wifi下检查版本更新
                .isGet(true)                                                            //默认设置使用get请求检查版本
                .isAutoMode(false)                                                      //默认设置非自动模式，可根据具体使用配置
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {             //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        if (error.getCode() != 2004) {                              //对不同错误进行处理
                        }
                    }
                })
                .supportSilentInstall(true)                                             //设置是否支持静默安装
                .setIUpdateHttpService(new OkGoUpdateHttpUtil(this))                    //实现网络请求功能
                .init(this);
    }
}
