// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk): told when the login is taken over or expires.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
