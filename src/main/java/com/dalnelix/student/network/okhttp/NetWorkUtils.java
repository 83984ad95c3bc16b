package com.dalnelix.student.network.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
    /**
     * 检查网络是否可用
     *
     * @param context 上下文对象
     * @return boolean true 可用，false 不可用
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and is connected.
        // Needs the ACCESS_NETWORK_STATE permission.
        return networkInfo != null && networkInfo.isConnected();
    }
}
