// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): no vendor service here; init is recorded.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }
}
