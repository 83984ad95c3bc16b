// Stand-in for Bugly (com.tencent.bugly.crashreport.CrashReport): no crash upload here; init is logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        if (isDebug) Log.d("CrashReport", "Bugly init " + appId + " for " + context.getPackageName());
    }
}
