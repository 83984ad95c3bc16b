/*
 * Wraps the RongIM chat SDK behind a lazily created singleton. The first getInstance call
 * initializes RongIM and starts a connection. It either asks the server for a token through
 * getRongyunToken or reuses ServerApi.RONGYUN_TOKEN. On success, connect registers a user info
 * provider and a connection status listener, then posts a MessageEvent. The static NetManager
 * captured there is shared by every network callback. logOff disconnects, logs out and clears both
 * static fields, so a later getInstance repeats the whole setup.
 */
package com.dalnelix.student.present;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.manager.NetManager;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.RongyunInfo;
import com.dalnelix.student.network.model.RongyunInfoRequest;
import com.dalnelix.student.network.model.RongyunTokenBean;
import com.dalnelix.student.network.model.RongyunTokenRequest;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChatHelper {


    /**
     * Null until the first getInstance call and again after logOff; the null check in getInstance
     * keys all initialization off it.
     */
    private static ChatHelper helper;
    /**
     * Taken from StudentApp when the singleton is built. getUserInfo and the kicked-offline
     * reconnect check it for null, which is its state after logOff.
     */
    private static NetManager mNetManager;

    private ChatHelper() {
    }

    /**
     * 单例模式
     */
    public static ChatHelper getInstance() {
        // SDK init and connect run before helper is assigned, so the connection is only started
        // here. Its callbacks arrive later, and getInstance returns before the connection
        // completes.
        if (helper == null) {
            mNetManager = StudentApp.getNetManager();
            RongIM.init(StudentApp.getContext());

            // With no stored user id, a fresh token is requested and its callback connects with
            // tag FindFragment_connect. Otherwise the stored token is used directly and is also
            // passed as the tag.
            if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                getRongyunToken("FindFragment_connect");
            } else {
                connect(ServerApi.RONGYUN_TOKEN, ServerApi.RONGYUN_TOKEN);
            }

            helper = new ChatHelper();
            LogUtils.d("ChatHelper ---getInstance--");
        }
        return helper;
    }


    /**
     * ===========================获取融云 token============================
     */
    private static void getRongyunToken(final String tag) {
        // The request carries the current time in whole seconds, e.g. 12345678 ms gives "12345".
        RongyunTokenRequest rongyunTokenRequest = new RongyunTokenRequest(String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.GET_RONGYUN_TOKEN, rongyunTokenRequest, new JsonCallback<RongyunTokenBean>(RongyunTokenBean.class) {
            @Override
            public void onSuccess(RongyunTokenBean bean, Call call, Response response) {
                LogUtils.d("ChatHelper ---getRongyunToken--onSuccess:" + bean);
                // A null bean leaves the client unconnected, and nothing here retries.
                if (bean != null) {
                    connect(bean.getRongyunToken(), tag);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("ChatHelper ---getRongyunToken--onErrors:" + erroMessage);
            }
        });
    }

    /**
     * ===========================连接融云服务器============================
     */
    private static void connect(String token, final String tag) {

        // Connects only when running in the app's main process, found by comparing the package
        // name with the current process name. In any other process the call does nothing and no
        // callback fires.
        if (StudentApp.getContext().getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(StudentApp.getContext().getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.d("ChatHelper ---onTokenIncorrect--");
                }

                @Override
                public void onSuccess(String userid) {
                    LogUtils.d("ChatHelper ---connect--onSuccess:" + userid);

                    // Registered again on each successful connect. When the SDK asks for a user it
                    // lacks, the answer is fetched through findUserById.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            return findUserById(mNetManager, userId);
                        }
                    }, true);

                    initRongImListener();

                    // Tells subscribers the connection is up. The tag passed from getInstance,
                    // getRongyunToken or the kicked-offline reconnect says which path started it,
                    // and "1" is the status value.
                    EventBus.getDefault().post(new MessageEvent("MainActivity_connect_status", tag, "1"));
                    if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                        // The own profile is cached under the user id prefixed with "s", e.g.
                        // USER_ID 42 becomes "s42".
                        refreshUserInfoCache(new UserInfo("s" + ServerApi.USER_ID, ServerApi.USER_NAME, Uri.parse(ServerApi.AVATAR_URL)));
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.d("ChatHelper ---connect--onError:" + errorCode);
                }
            });
        }
    }

    /**
     * 根据id获取用户信息
     */
    private static UserInfo findUserById(NetManager mNetManager, String rongyunId) {
        LogUtils.e("ChatHelper ---findUserById----rongyunId:" + rongyunId);
        // Both branches call getUserInfo with the same id, so the result does not depend on the
        // user id check.
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            return getUserInfo(rongyunId);
        } else {
            return getUserInfo(rongyunId);
        }
    }

    /**
     * 获取用户信息
     */
    private static UserInfo getUserInfo(String rongyunId) {

        LogUtils.d("ChatHelper ---getUserInfo");
        // A one-element array lets the anonymous callback write its result into a final local.
        final UserInfo[] userInfo = new UserInfo[1];
        RongyunInfoRequest mineInfoRequest = new RongyunInfoRequest(rongyunId, String.valueOf(System.currentTimeMillis() / 1000));
        if (mNetManager != null) {
            mNetManager.getData(ServerApi.Api.RONGYUN_INFORMATION, mineInfoRequest, new JsonCallback<RongyunInfo>(RongyunInfo.class) {
                @Override
                public void onSuccess(RongyunInfo bean, Call call, Response response) {
                    LogUtils.d("ChatHelper ---getUserInfo--onSuccess:" + bean);
                    if (bean != null) {
                        // Converts the server record into the SDK's UserInfo and pushes it into
                        // the SDK cache immediately.
                        userInfo[0] = new UserInfo(bean.getRongyunId(), bean.getNickName(), Uri.parse(bean.getAvatarUrl()));
                        refreshUserInfoCache(userInfo[0]);
                    }
                }

                @Override
                public void onErrors(String erroCode, String erroMessage) {
                    LogUtils.d("ChatHelper ---getUserInfo--onErrors:" + erroMessage);
                    // Errors are shown to the user as a toast as well as being logged.
                    ToastUtils.showToast(StudentApp.getContext(), erroMessage);
                }
            });
            // Blocks the calling thread for 500 ms, then returns whatever userInfo[0] holds. That
            // is null if the response has not arrived in time or mNetManager is null. A late
            // response still reaches the SDK through refreshUserInfoCache.
            SystemClock.sleep(500);
        }
        return userInfo[0];
    }

    /**
     * 监听连接状态
     */
    private static void initRongImListener() {
        // Skips listener setup when the SDK instance or its client is not available.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }

        RongIM.getInstance().getRongIMClient();

        // Only the kicked-offline status triggers any action; every other status is just logged.
        RongIMClientWrapper.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                LogUtils.d("connect---------onChanged: -----连接成功----" + connectionStatus + "**value**" + connectionStatus.getValue());
                switch (connectionStatus) {
                    case CONNECTED://连接成功。

                        LogUtils.d("ChatHelper ---------onChanged: -----连接成功----");
                        break;
                    case DISCONNECTED://断开连接。
                        LogUtils.d("ChatHelper ---------onChanged: -----断开连接----");
                        break;
                    case CONNECTING://连接中。
                        LogUtils.d("ChatHelper ---------onChanged: -----连接中----");
                        break;
                    case NETWORK_UNAVAILABLE://网络不可用。
                        LogUtils.d("ChatHelper ---------onChanged: -----网络不可用----");
                        break;
                    case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                        LogUtils.d("ChatHelper ---------onChanged: -----掉线----" + Thread.currentThread().getName());
                        // After logOff has nulled mNetManager, no reconnect happens. Otherwise the
                        // stored token is reused with tag SettingActivity_reConnect, which goes
                        // out in the MessageEvent on success.
                        if (mNetManager != null) {
                            connect(ServerApi.RONGYUN_TOKEN, "SettingActivity_reConnect");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Clears both statics after the SDK logout, so the next getInstance re-initializes RongIM and
     * reconnects.
     */
    public void logOff() {
        LogUtils.d("ChatHelper ---logOff");
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();
        mNetManager = null;
        helper = null;
    }

    /**
     * Delegates directly to the SDK without checking that a connection exists.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }

    /**
     * 刷新缓存用户信息
     */
    public static void refreshUserInfoCache(UserInfo bean) {
        // bean must be non-null; a null here throws NullPointerException while the log message is
        // built.
        LogUtils.e("ChatHelper ---refreshUserInfoCache-----userId----:" + bean.getUserId() + ",------userName-----:" + bean.getName() + ",------avatarUrl-----" + bean.getPortraitUri());
        RongIM.getInstance().refreshUserInfoCache(bean);
    }

}
