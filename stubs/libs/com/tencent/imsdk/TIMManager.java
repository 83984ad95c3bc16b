// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk.TIMManager): there is no IM service here, so login and
// logout succeed for the given user (callbacks on the main thread), conversations are local objects and
// incoming messages come only through deliverMessage, the service's side of this stand-in (sentMessages is the
// other half: what the service accepted from the app).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<TIMMessage> sent = new CopyOnWriteArrayList<>();
    private TIMSdkConfig config;
    private TIMUserConfig userConfig;
    private volatile String loginUser;
    private volatile boolean loggingIn;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void init(Context context, TIMSdkConfig config) {
        this.config = config;
    }

    public void unInit() {
        listeners.clear();
        config = null;
        userConfig = null;
        loginUser = null;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        final boolean valid = !TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(userSig);
        loggingIn = true;
        post(() -> {
            loggingIn = false;
            if (!valid) {
                callBack.onError(6017, "invalid identifier or userSig");
                return;
            }
            loginUser = identifier;
            callBack.onSuccess();
        });
    }

    public void logout(final TIMCallBack callBack) {
        post(() -> {
            loginUser = null;
            callBack.onSuccess();
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? TIM_STATUS_LOGINED : loggingIn ? TIM_STATUS_LOGINING : TIM_STATUS_LOGOUT;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The service's side: the messages it accepted, oldest first (conversation and sender set). */
    public List<TIMMessage> sentMessages() {
        return sent;
    }

    /** The service's side: delivers a message from sender in the conversation (type, peer) to the listeners. */
    public void deliverMessage(TIMConversationType type, String peer, String sender, final TIMMessage msg) {
        msg.conversation = new TIMConversation(type, peer);
        msg.sender = sender;
        post(() -> {
            for (TIMMessageListener listener : listeners) listener.onNewMessages(Collections.singletonList(msg));
        });
    }
}
