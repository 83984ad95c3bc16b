package com.dalnelix.student.jobs;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.LiveNewActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.utils.HeartbeatUilt;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: the live class, from a class's enter button. */
@Config(shadows = LiveClassTest.ThreadSleep.class)
public class LiveClassTest extends AppTestBase {
    static final String TEACHER = "t201", GROUP = "grp7006";

    /** The host's clock: the app's worker threads (heartbeat) really sleep; the main thread's sleep advances the clock. */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class ThreadSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Before
    public void fresh() {
        TIMManager.getInstance().unInit();
        FragmentFactory.remove();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        loggedIn();
    }

    @After
    public void stopBeats() {
        HeartbeatUilt.getInstance().stopHearbeatThread();
    }

    @Test
    public void enterButtonOpensTheRoomWhereTheGroupChats() throws Exception {
        LiveNewActivity live = enterLiveClass();
        assertTrue(screenText(live).contains("老师还未进入直播间，请稍候"));
        click(live, R.id.menuItemButton);
        assertTrue(screenText(live).contains("钢琴直播小班"));
        assertTrue(booking(7006).get("online").getAsBoolean());

        teacherSays("刘老师: 大家好");
        assertTrue(until(() -> screenText(live).contains("刘老师 : 大家好")));

        teacher(TIMConversationType.C2C, TEACHER, "117");
        teacher(TIMConversationType.Group, GROUP, "205");
        click(live, R.id.groupChat);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.pop_editText)).setText("老师好");
        popup.findViewById(R.id.pop_btn).performClick();
        assertTrue(until(() -> screenText(live).contains(": 老师好")));
    }

    // ---- helpers ----

    /** The class tab, today's live lesson's "进入教室" button, then the room it opens. */
    private LiveNewActivity enterLiveClass() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_class);
        assertTrue(until(() -> button(main.getWindow().getDecorView(), "进入教室") != null));
        button(main.getWindow().getDecorView(), "进入教室").performClick();
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null));
        LiveNewActivity live = (LiveNewActivity) follow(main);
        assertTrue(until(() -> "s1001".equals(TIMManager.getInstance().getLoginUser())));
        return live;
    }

    private static View button(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && root.getId() == R.id.button && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = button(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitFor, letting frames (layout) run between checks. */
    private static boolean until(Callable<Boolean> condition) {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.call();
        });
    }

    private static void teacherSays(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        TIMManager.getInstance().deliverMessage(TIMConversationType.Group, GROUP, TEACHER, msg);
    }

    private static void teacher(TIMConversationType type, String peer, String code) {
        send(type, peer, TEACHER, code, null);
    }

    private static void send(TIMConversationType type, String peer, String sender, String code, String data) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(code);
        elem.setData((data == null ? "刘老师" : data).getBytes());
        msg.addElement(elem);
        TIMManager.getInstance().deliverMessage(type, peer, sender, msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject booking(int bookingId) {
        for (JsonElement e : server.list("bookings", 1001)) {
            if (e.getAsJsonObject().get("bookingId").getAsInt() == bookingId) return e.getAsJsonObject();
        }
        return null;
    }
}
