// Stand-in for SMSSDK (cn.smssdk.SMSSDK): the SMS service here is the backend stand-in's SMS gateway.
// getVerificationCode asks it over HTTP (GET <gateway>/sms/send?phone=…, the gateway being the system property
// "smssdk.gateway", http://127.0.0.1:8081 on this machine by default), which makes the code and prints it on the
// backend's console. Then it reports to every registered handler on a worker thread, as the SDK does: success
// (EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, data false = not smart-verified), or RESULT_ERROR with the cause
// when the gateway can't be reached or refuses the number. Before initSDK it reports an error instead.
package cn.smssdk;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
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
            Throwable error = sAppKey == null ? new IllegalStateException("SMSSDK not initialised") : send(phone);
            for (EventHandler handler : HANDLERS) {
                if (error != null) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error);
                } else {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
                }
            }
        }).start();
    }

    /** Has the gateway send the code; null when it did, else the cause. */
    private static Throwable send(String phone) {
        String gateway = System.getProperty("smssdk.gateway", "http://127.0.0.1:8081");
        try (Reader in = new InputStreamReader(new URL(gateway + "/sms/send?phone=" + URLEncoder.encode(phone, "UTF-8"))
                .openStream(), "UTF-8")) {
            JsonObject reply = new JsonParser().parse(in).getAsJsonObject();
            return reply.get("errcode").getAsInt() == 0 ? null : new IOException(reply.get("message").getAsString());
        } catch (IOException | RuntimeException e) {
            return e;
        }
    }
}
