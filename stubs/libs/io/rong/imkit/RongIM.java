// Stand-in for RongCloud IMKit (io.rong.imkit.RongIM): init/connect over the RongIMClient stand-in, a user
// info cache filled by refreshUserInfoCache or the provider, and startPrivateChat opening the app's
// conversation screen with rong://<package>/conversation/private?targetId=..&title=.. (ACTION_VIEW).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider sProvider;
    private static boolean sCacheUserInfo;
    private final Map<String, UserInfo> mUserCache = new ConcurrentHashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> mNotificationStatus = new ConcurrentHashMap<>();
    private UserInfoWatcher mWatcher;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** The open conversation's view of user info (the stand-in's UI hook). */
    public interface UserInfoWatcher {
        void onUserInfo(UserInfo info);
    }

    public static void init(Context context) {
        // The context is left unused and only the extension list is set up here, whereas IMKit's
        // init starts the SDK with the app key read from the manifest.
        RongExtensionManager.getInstance();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    /** Cached info for userId, else (and then cached if asked to) what the provider returns. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = mUserCache.get(userId);
        if (info == null && sProvider != null) {
            info = sProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) mUserCache.put(userId, info);
        }
        return info;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUserCache.put(userInfo.getUserId(), userInfo);
        if (mWatcher != null) mWatcher.onUserInfo(userInfo);
    }

    public void setUserInfoWatcher(UserInfoWatcher watcher) {
        mWatcher = watcher;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        // The status is only kept in this local map and onSuccess runs at once on the calling
        // thread, never onError; IMKit sends the setting to the IM server and reports its answer
        // later.
        mNotificationStatus.put(type.getName() + ":" + targetId, status);
        if (callback != null) callback.onSuccess(status);
    }
}
