// Stand-in for SMSSDK (cn.smssdk.SMSSDK): no SMS gateway here; getVerificationCode reports success
// (EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, data false = not smart-verified) to every registered
// handler on a worker thread, as the SDK does; before initSDK it reports an error instead.
package cn.smssdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static String sAppKey;

    public static void initSDK(Context context, String appKey, String appSecret) {
        sAppKey = appKey;
    }

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        new Thread(() -> {
            for (EventHandler handler : HANDLERS) {
                if (sAppKey == null) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("SMSSDK not initialised"));
                } else {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
                }
            }
        }).start();
    }
}
