// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk): a C2C or group conversation. With no IM service here a
// send succeeds when logged in (the message gets this conversation and the login user as sender) and fails
// with code 6014 (not logged in) otherwise; callbacks come on the main thread.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final String user = TIMManager.getInstance().getLoginUser();
        TIMManager.post(() -> {
            if (user == null) {
                callBack.onError(6014, "not logged in");
                return;
            }
            msg.conversation = this;
            msg.sender = user;
            TIMManager.getInstance().sentMessages().add(msg);
            callBack.onSuccess(msg);
        });
    }

    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        sendMessage(msg, callBack);
    }
}
