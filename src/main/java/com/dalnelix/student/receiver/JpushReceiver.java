/*
 * Handles taps on JPush notifications by reading the JSON in notificationExtras and routing on its
 * msg_type. Class and news codes are parsed into bean classes, with a fallback that re-wraps a
 * string-encoded msg_content. They then lead to toClassDetails or toNewDetails, which report the
 * message as read through readMsg and open a detail screen after closing any existing one.
 * Message-center codes open MsgCenterActivity. Malformed JSON or a missing type only shows a
 * toast.
 */
package com.dalnelix.student.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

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
import com.dalnelix.student.network.model.NewsNotificationBean;
import com.dalnelix.student.utils.ActivityManagerUtils;
import com.dalnelix.student.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        try {
            // Kept in a variable because the fallback parsing replaces it with JSON rebuilt from a
            // map.
            String json = message.notificationExtras;

            // Throws JSONException for null or malformed extras, which the outer catch turns into
            // a toast.
            JSONObject jsonObject = new JSONObject(message.notificationExtras);
            String msgType = jsonObject.optString("msg_type");

            if (!TextUtils.isEmpty(msgType)) {
                // Codes not listed fall through the switch and do nothing.
                switch (msgType) {
                    case "100":
                    case "101":
                    case "102":
                    case "103":
                        ClassNotificationBean mNotifyBean;
                        try {
                            // If this parse throws, for example because msg_content is a JSON
                            // string instead of an object, the catch parses that string on its
                            // own. It then rebuilds the whole payload as a map and parses again.
                            mNotifyBean = GsonUtils.fromJson(json, ClassNotificationBean.class);
                        } catch (Exception e) {
                            // getString throws JSONException when a key is missing, which leaves
                            // the switch for the outer catch.
                            JSONObject jsonObj = new JSONObject(json);
                            Map<String, Object> newsMap = new HashMap<>();
                            String mMsgContent = jsonObj.getString("msg_content");
                            String mMsgId = jsonObj.getString("msg_id");
                            String mMsgType = jsonObj.getString("msg_type");

                            ClassNotificationBean.MsgContentBean contentBean = GsonUtils.fromJson(mMsgContent, ClassNotificationBean.MsgContentBean.class);
                            newsMap.put("msg_content", contentBean);
                            newsMap.put("msg_id", mMsgId);
                            newsMap.put("msg_type", mMsgType);

                            json = GsonUtil.parseMapToJson(newsMap);
                            mNotifyBean = GsonUtils.fromJson(json, ClassNotificationBean.class);
                        }
                        // Opening class details requires a logged-in user; the news branch below
                        // has no such check.
                        if (mNotifyBean != null && !TextUtils.isEmpty(ServerApi.USER_ID)) {
                            toClassDetails(context, mNotifyBean.getMsg_id(), mNotifyBean.getMsg_content());
                        }
                        break;
                    case "200":
                        NewsNotificationBean mNewsBean;
                        try {
                            mNewsBean = GsonUtils.fromJson(json, NewsNotificationBean.class);
                        } catch (Exception e) {
                            JSONObject jsonObj = new JSONObject(json);
                            Map<String, Object> newsMap = new HashMap<>();
                            String mMsgContent = jsonObj.getString("msg_content");
                            String mMsgId = jsonObj.getString("msg_id");
                            String mMsgType = jsonObj.getString("msg_type");

                            NewsNotificationBean.MsgContentBean contentBean = GsonUtils.fromJson(mMsgContent, NewsNotificationBean.MsgContentBean.class);
                            newsMap.put("msg_content", contentBean);
                            newsMap.put("msg_id", mMsgId);
                            newsMap.put("msg_type", mMsgType);

                            json = GsonUtil.parseMapToJson(newsMap);
                            mNewsBean = GsonUtils.fromJson(json, NewsNotificationBean.class);
                        }
                        if (mNewsBean != null) {
                            toNewDetails(context, mNewsBean.getMsg_id(), mNewsBean.getMsg_content());
                        }
                        break;
                    case "300":
                    case "400":
                    case "401":
                    case "500":
                        // Message-center codes open the list only for a logged-in user. NEW_TASK
                        // is needed because a receiver's context has no activity task.
                        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                            context.startActivity(new Intent(context, MsgCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        break;
                }
            } else {
                // A missing or empty msg_type gets the same toast as unparsable JSON.
                ToastUtils.showToast(context, "数据异常!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "数据异常!");
        }
    }

    /**
     * 跳转课程详情
     */
    private void toClassDetails(Context context, String msgId, ClassNotificationBean.MsgContentBean data) {

        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra("turnTag", "notification");
        intent.putExtra("picUrl", data.getCourseFileUrl());
        // bookingDetailId arrives as a string and is converted to int. A non-numeric value throws
        // NumberFormatException, which the JSONException handler in onNotifyMessageOpened does not
        // catch.
        intent.putExtra("bookingDetailId", Integer.parseInt(data.getBookingDetailId()));
        intent.putExtra("bgColor", data.getDetailBgColor());
        intent.putExtra("classStatus", data.getClassStatus());
        intent.putExtra("classStatusText", data.getClassStatusText());
        // NEW_TASK allows the start from a receiver context; together with CLEAR_TOP and the
        // killActivity call below it keeps a single detail screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The read report is sent before the screen opens and its result is only logged, so
        // navigation neither waits for nor depends on it.
        readMsg(context, msgId);
        // Any existing ClassDetailActivity is closed first, so the new one shows this
        // notification's booking.
        ActivityManagerUtils.getInstance().killActivity(ClassDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 点击资讯通知
     */
    private void toNewDetails(Context context, String msgId, NewsNotificationBean.MsgContentBean data) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The news screen gets its data from this bundle; turnTag is added separately to the same
        // intent's extras.
        bundle.putString("newsUrl", data.getNewsUrl());
        bundle.putString("newsShareUrl", data.getNewsShareUrl());
        bundle.putString("summary", data.getSummary());
        bundle.putString("title", data.getTitle());
        bundle.putString("picUrl", data.getFileUrl());

        intent.putExtras(bundle);
        intent.putExtra("turnTag", "notification");

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        readMsg(context, msgId);
        // As with class details, an open news screen is closed before the new one starts.
        ActivityManagerUtils.getInstance().killActivity(NewsDetailsActivity.class);
        context.startActivity(intent);
    }

    private void readMsg(Context context, String msgId) {
        // Reuses DeleteMsgRequest for the read report, with the current user id, the fixed value
        // 100, the message id and the time in seconds.
        DeleteMsgRequest deleteMsgRequest = new DeleteMsgRequest(ServerApi.USER_ID, 100, msgId, String.valueOf(System.currentTimeMillis() / 1000));
        // A new NetManager is built from the receiver's context for each report.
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
