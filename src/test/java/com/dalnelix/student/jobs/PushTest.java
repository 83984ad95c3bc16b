/*
 * Drives the app's push handling by sending the JPush broadcasts the manifest registers, then
 * checks which screen each opened message starts, whether the server marks it read, and that login
 * sets the push alias. Messages come from the test server's list for user 1001 and are passed
 * whole, as JSON text, in the cn.jpush.android.EXTRA extra, which the JPushMessageReceiver stub
 * hands on as notificationExtras. Each open call drains the main looper and pops the next started
 * activity, so checks follow the order in which the broadcasts go out.
 */
package com.dalnelix.student.jobs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.activity.ClassDetailActivity;
import com.dalnelix.student.activity.LoginActivity;
import com.dalnelix.student.activity.MsgCenterActivity;
import com.dalnelix.student.activity.NewsDetailsActivity;
import com.dalnelix.student.view.JpushService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37: push through the manifest's JPush receivers. */
public class PushTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Looks up a message by msg_id in the server's messages for user 1001; an unknown id fails the
     * test with that id instead of returning null.
     */
    private JsonObject message(String msgId) {
        for (JsonElement m : server.list("messages", 1001)) {
            if (m.getAsJsonObject().get("msg_id").getAsString().equals(msgId)) return m.getAsJsonObject();
        }
        throw new AssertionError(msgId);
    }

    /** The JPush service hands an opened notification to the app as this broadcast. */
    private Intent open(String action, String extra) {
        app.sendBroadcast(new Intent(action).putExtra("cn.jpush.android.EXTRA", extra));
        // Under Robolectric, broadcasts are delivered on the main looper, so it must be idled
        // before asking which activity was started.
        shadowOf(getMainLooper()).idle();
        // Pops the started intent off the queue, so each call sees only what its own broadcast
        // started; gives null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean read(String msgId) {
        // Read means the server's msg_status became "1"; the server state is awaited through
        // waitFor rather than checked once.
        return waitFor(() -> "1".equals(message(msgId).get("msg_status").getAsString()));
    }

    @Test
    public void openedClassReminderMarksItReadAndOpensTheClass() {
        loggedIn();
        // The whole server message, turned into JSON text, is the notification's extra.
        Intent next = open("cn.jpush.android.intent.RECEIVE_MESSAGE", message("m103").toString());
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(read("m103"));
        ClassDetailActivity detail = launch(ClassDetailActivity.class, next);
        assertTrue(waitFor(() -> screenText(detail).contains("钢琴直播小班")));
    }

    @Test
    public void eachMessageTypeOpensItsScreen() {
        loggedIn();
        Intent news = open("cn.jpush.android.intent.RECEIVE_MESSAGE", message("m105").toString());
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("暑期音乐夏令营开始报名", news.getStringExtra("title"));
        assertTrue(read("m105"));
        for (String id : new String[]{"m106", "m109"}) {
            Intent center = open("cn.jpush.android.intent.RECEIVE_MESSAGE", message(id).toString());
            assertEquals(MsgCenterActivity.class.getName(), center.getComponent().getClassName());
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
            // context such as a receiver, so the intent must carry it.
            assertTrue((center.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // The NOTIFICATION_OPENED action reaches the same onNotifyMessageOpened path in the stub
        // receiver as RECEIVE_MESSAGE.
        Intent byMyReceiver = open("cn.jpush.android.intent.NOTIFICATION_OPENED", message("m107").toString());
        assertEquals(MsgCenterActivity.class.getName(), byMyReceiver.getComponent().getClassName());
        // Both an unknown msg_type and a payload with only a msg_id start nothing; after both, the
        // latest toast shown must read "数据异常!".
        assertNull(open("cn.jpush.android.intent.RECEIVE_MESSAGE", "{\"msg_type\":\"999\"}"));
        assertNull(open("cn.jpush.android.intent.RECEIVE_MESSAGE", "{\"msg_id\":\"m1\"}"));
        assertEquals("数据异常!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classMessagesNeedALogin() {
        ((StudentApp) app).clearLogin();
        // With the login cleared, neither of these messages starts any activity.
        assertNull(open("cn.jpush.android.intent.RECEIVE_MESSAGE", message("m101").toString()));
        assertNull(open("cn.jpush.android.intent.RECEIVE_MESSAGE", message("m108").toString()));
    }

    @Test
    public void loginSetsThePushAliasAndACustomMessageIsHandled() throws Exception {
        // getServiceInfo throws if JpushService is not declared in the manifest, so this confirms
        // the service entry exists.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, JpushService.class), 0));
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_verify)).setText(server.sendSmsCode(PHONE));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        // The JPushInterface stub logs this line only after setDebugMode(true). So the login must
        // have turned debug on and called setAliasAndTags with alias "1001" and null tags.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("alias=1001 tags=null"))));

        // MESSAGE_RECEIVED is not one of the two actions that the stub's
        // JPushMessageReceiver.onReceive handles, so the LogUtils line checked next has to come
        // from the app's own handling of the custom message text.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "今晚课程调整"));
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.endsWith("自定义消息: 今晚课程调整")));
    }
}
