// Stand-in for JPush (cn.jpush.android.service.JPushMessageReceiver): a notification the user opened arrives
// as broadcast cn.jpush.android.intent.RECEIVE_MESSAGE (the SDK's action) or .NOTIFICATION_OPENED with the
// cn.jpush.android.* extras, and is handed to onNotifyMessageOpened (the only kind handled here).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())
                || "cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            NotificationMessage message = new NotificationMessage();
            message.msgId = extras.getString("cn.jpush.android.MSG_ID");
            message.notificationId = extras.getInt("cn.jpush.android.NOTIFICATION_ID");
            message.notificationTitle = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            message.notificationContent = extras.getString("cn.jpush.android.ALERT");
            message.notificationExtras = extras.getString("cn.jpush.android.EXTRA");
            onNotifyMessageOpened(context, message);
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
