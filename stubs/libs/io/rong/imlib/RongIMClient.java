// Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient): no IM server here. connect accepts any
// non-empty token (the user id is the token's text before '@', or the whole token) and reports on the
// main thread; status changes go at once to getCurrentConnectionStatus and, posted to the main thread, to the
// listener set through RongIMClientWrapper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ConnectionStatusListener sListener;
    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        MAIN.post(() -> {
            if (TextUtils.isEmpty(token)) {
                INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                if (callback != null) callback.onTokenIncorrect();
                return;
            }
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) callback.onSuccess(token.contains("@") ? token.substring(0, token.indexOf('@')) : token);
        });
        return INSTANCE;
    }

    /** The IM server's notice that this user signed in on another device (how a run or test brings it about). */
    public static void kickedOffline() {
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (status == mStatus) return;
        mStatus = status;
        if (sListener != null) MAIN.post(() -> sListener.onChanged(status));
    }

    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR, RC_NET_UNAVAILABLE
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2), KICKED_OFFLINE_BY_OTHER_CLIENT(3);

            private final int mValue;

            ConnectionStatus(int value) {
                mValue = value;
            }

            public int getValue() {
                return mValue;
            }
        }
    }
}
