/*
 * Handles push-service broadcasts by action. Registration, custom-message, rich-push and
 * connection events are only logged. An arriving notification posts an EventBus event. A tapped
 * notification is routed by the msg_type field of its JSON extra. Class reminders (100–103) and
 * news items (200) build a detail-screen intent, report the message as read through readMsg, ask
 * ActivityManagerUtils to close the open copy of that screen, and start it in a new task. Types
 * 300, 400, 401 and 500 open the message center. An empty msg_type or malformed JSON shows a
 * data-error toast, and an unknown type does nothing.
 */
package com.dalnelix.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dashen.utils.GsonUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.activity.ClassDetailActivity;
import com.dalnelix.student.activity.MsgCenterActivity;
import com.dalnelix.student.activity.NewsDetailsActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.manager.NetManager;
import com.dalnelix.student.network.model.ClassNotificationBean;
import com.dalnelix.student.network.model.DeleteMsgRequest;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.NewsNotificationBean;
import com.dalnelix.student.utils.ActivityManagerUtils;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs before the action is checked, so every broadcast, handled or not, has
        // all of its extras formatted into this log line.
        LogUtils.d(TAG + "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration ID is only logged; this branch keeps no copy of it.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.d(TAG + "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.d(TAG + "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.d(TAG + "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtils.d(TAG + "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            LogUtils.d("推送的通知" + "--EXTRA_EXTRA" + "------>" + bundle.getString("cn.jpush.android.EXTRA"));
            // The payload is empty, so only the "UpdateMsgStatus" tag tells subscribers of the
            // default bus that a new notification has arrived.
            MessageEvent eventMsg = new MessageEvent("UpdateMsgStatus", "");
            EventBus.getDefault().post(eventMsg);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.d(TAG + "[MyReceiver] 用户点击打开了通知");

            // This JSON is parsed twice: once by JSONObject for msg_type, then again by Gson into
            // the typed bean for the chosen case.
            String json = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.d("推送的通知" + "--EXTRA_EXTRA" + "------>" + json);

            try {
                // optString returns an empty string when the key is absent, so a missing type
                // reaches the else branch and its toast instead of throwing.
                String msg_type = new JSONObject(json).optString("msg_type");
                if (!TextUtils.isEmpty(msg_type)) {
                    switch (msg_type){
                        case "100":
                        case "101":
                        case "102":
                        case "103":
                            //打开自定义的Activity
                            ClassNotificationBean dataBean = GsonUtils.fromJson(json, ClassNotificationBean.class);
                            // The tap is silently ignored unless the bean parsed and
                            // ServerApi.USER_ID is non-empty.
                            if (dataBean != null && !TextUtils.isEmpty(ServerApi.USER_ID)){
                                toClassDetails(context,dataBean.getMsg_id(),dataBean.getMsg_content());
                            }
                            break;
                        case "200":
                            Log.e("css", "onReceive: 200" );
                            // News opens without checking ServerApi.USER_ID, unlike the other
                            // types, although readMsg still sends that id with its request.
                            NewsNotificationBean newsListBean = GsonUtils.fromJson(json, NewsNotificationBean.class);
                            if (newsListBean != null){
                                Log.e("css", "onReceive: 200" );
                                toNewDetails(context,newsListBean.getMsg_id(),newsListBean.getMsg_content());
                            }
                            break;
                        case "300":
                        case "400":
                        case "401":
                        case "500":
                            // These types are not parsed into a bean and do not call readMsg; all
                            // four open the same message center screen.
                            if (!TextUtils.isEmpty(ServerApi.USER_ID)){
                                Intent msgCenterIntent = new Intent(context, MsgCenterActivity.class);
                                // 从非Activity的上下文启动需要新任务栈
                                msgCenterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(msgCenterIntent);
                            }
                            break;
                         // A non-empty but unknown type is ignored with no toast.
                         default:

                             break;
                    }
                }else {
                    ToastUtils.showToast(context, "数据异常!");
                }
            } catch (JSONException e) {
                // Both exceptions show the same toast, so only the stack trace tells a JSON error
                // apart from a bad booking id.
                e.printStackTrace();
                ToastUtils.showToast(context, "数据异常!");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showToast(context, "数据异常!");
            }

        }else if("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.d(TAG + "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.w(TAG + "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            LogUtils.d(TAG + "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Keys are read by their known type, because Bundle.getString yields null for a value
        // stored as an int or boolean.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty extra adds no line to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.i(TAG + "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Each top-level key of the extra becomes its own line. For example,
                    // {"msg_type":"200","msg_id":"7"} gives two lines,
                    // "key:cn.jpush.android.EXTRA, value: [msg_type - 200]" and the same form for
                    // msg_id.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra only logs an error, and the loop goes on printing the
                    // other keys.
                    LogUtils.e(TAG + "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // Every entry starts with a newline, so the result begins with one, and an empty bundle
        // gives an empty string.
        return sb.toString();
    }
    /**
     * 处理上课提醒，通知跳转
     * */
    private void toClassDetails(Context context, String msg_id, ClassNotificationBean.MsgContentBean dataBean) {
        // bookingDetailId must be a decimal integer string. A NumberFormatException from parseInt
        // is caught in onReceive, which shows the data-error toast.
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra("turnTag","notification");
        intent.putExtra("picUrl", dataBean.getCourseFileUrl());
        intent.putExtra("bookingDetailId", Integer.parseInt(dataBean.getBookingDetailId()));
        intent.putExtra("bgColor", dataBean.getDetailBgColor());
        intent.putExtra("classStatus", dataBean.getClassStatus());
        intent.putExtra("classStatusText", dataBean.getClassStatusText());
        // CLEAR_TOP is combined with the new-task flag so an existing instance in that task has
        // the activities above it cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The read report is sent before the screen opens; its outcome only reaches the log
        // through the callback.
        readMsg(context, msg_id);
        // The current detail screen is asked to close before the new intent starts, so the latest
        // notification's extras are the ones shown.
        ActivityManagerUtils.getInstance().killActivity(ClassDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 处理新闻提醒，通知跳转
     * */
    private void toNewDetails(Context context, String msg_id, NewsNotificationBean.MsgContentBean dataBean){
        // Unlike toClassDetails, the news fields are gathered in a separate Bundle merged by
        // putExtras, and turnTag is then added to the same intent. Values are passed on as the
        // bean holds them, null included.
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("newsUrl", dataBean.getNewsUrl());
        bundle.putString("newsShareUrl", dataBean.getNewsShareUrl());
        bundle.putString("summary", dataBean.getSummary());
        bundle.putString("title", dataBean.getTitle());
        bundle.putString("picUrl", dataBean.getFileUrl());
        intent.putExtras(bundle);
        intent.putExtra("turnTag","notification");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        readMsg(context, msg_id);
        ActivityManagerUtils.getInstance().killActivity(NewsDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the request from ServerApi.USER_ID, the fixed value 100, the message id and the
     * current time in whole seconds as a decimal string. For example, 12345678 ms becomes "12345".
     */
    private void readMsg(Context context, String msgId) {
        long l = System.currentTimeMillis() / 1000;
        String s = String.valueOf(l);
        DeleteMsgRequest deleteMsgRequest = new DeleteMsgRequest(ServerApi.USER_ID, 100, msgId, s);

        // Both callbacks only log, so a failed report is neither retried nor shown to the user.
        new NetManager(context).getData(ServerApi.Api.READ_MSG_RECORD, deleteMsgRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===error===" + erroMessage);
            }
        });
    }
}
