/*
 * Robolectric tests that drive the student's live-class room end to end: each test logs in, walks
 * from the main screen's class tab into the room, then plays the teacher's side by delivering text
 * and custom messages through TIMManager. The tests then check screen text, toasts, dialogs,
 * popups, view visibility, the stub server's booking rows and the messages the app sent back. A
 * custom message carries a numeric code in its element's description and a payload in its data,
 * and the helpers build, deliver and read messages in that shape. Clicks and custom deliveries
 * idle the main looper so posted work runs before assertions, while until() polls and advances the
 * paused clock in 16 ms steps for work that finishes later or on other threads.
 */
package com.dalnelix.student.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.LiveNewActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.utils.HeartbeatUilt;
import com.dalnelix.student.utils.MtrtcCloudUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: the live class, from a class's enter button. */
@Config(shadows = LiveClassTest.ThreadSleep.class)
public class LiveClassTest extends AppTestBase {
    /**
     * The teacher's user id and the class's group id; tests also send from other senders or groups
     * to check that those messages are ignored.
     */
    static final String TEACHER = "t201", GROUP = "grp7006";

    /** The host's clock: the app's worker threads (heartbeat) really sleep; the main thread's sleep advances the clock. */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class ThreadSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            // On the main thread a sleep only moves Robolectric's paused clock forward, so delayed
            // looper tasks become due without real waiting.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            // Any other thread sleeps for real, so its pacing neither moves nor depends on the
            // shared paused clock.
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the sleeping thread's caller can still see that
                // it was interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Before
    public void fresh() {
        // Each test starts with the IM manager un-initialised and its sent list empty, so sentTo()
        // sees only this test's traffic.
        TIMManager.getInstance().unInit();
        TIMManager.getInstance().sentMessages().clear();
        // Clears the factory's fragments so the main screen builds fresh ones for this test.
        FragmentFactory.remove();
        // Granted before launch so the room's camera, microphone and storage checks find them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        loggedIn();
    }

    @After
    public void stopBeats() {
        // The heartbeat worker sleeps on a real thread (see ThreadSleep), so it is stopped here
        // rather than left running into the next test.
        HeartbeatUilt.getInstance().stopHearbeatThread();
    }

    @Test
    public void enterButtonOpensTheRoomWhereTheGroupChatsUntilTheStudentLeaves() throws Exception {
        // Until a teacher's message arrives, the room shows its waiting hint.
        LiveNewActivity live = enterLiveClass().get();
        assertTrue(screenText(live).contains("老师还未进入直播间，请稍候"));
        // The menu button reveals the lesson name, and by now entering has marked booking 7006
        // online on the stub server.
        click(live, R.id.menuItemButton);
        assertTrue(screenText(live).contains("钢琴直播小班"));
        assertTrue(booking(7006).get("online").getAsBoolean());

        // The expected line differs from the sent text by a space before the colon, so the check
        // depends on how the room formats chat lines.
        teacherSays(GROUP, TEACHER, "刘老师: 大家好");
        assertTrue(until(() -> screenText(live).contains("刘老师 : 大家好")));

        // A private 117 and a group 205 from the teacher are needed before the chat button opens
        // its popup; without them it only toasts, as the next test shows.
        teacher(TIMConversationType.C2C, TEACHER, "117");
        teacher(TIMConversationType.Group, GROUP, "205");
        // The chat input lives in a popup window, so latestPopup() supplies its views for typing
        // and sending.
        click(live, R.id.groupChat);
        View popup = latestPopup();
        ((TextView) popup.findViewById(R.id.pop_editText)).setText("老师好");
        popup.findViewById(R.id.pop_btn).performClick();
        // Only the part after the sender prefix is matched, so the test does not depend on the
        // name shown for the student.
        assertTrue(until(() -> screenText(live).contains(": 老师好")));

        // Leaving needs confirmation; afterwards booking 7006 must go offline, the activity must
        // finish and code 108 must have gone privately to the teacher.
        click(live, R.id.closeRoom);
        confirm("确定要退出直播间吗?");
        assertTrue(until(() -> !booking(7006).get("online").getAsBoolean() && live.isFinishing()));
        assertTrue(sentTo(TEACHER).contains("108"));
    }

    @Test
    public void onlyTheTeachersMessagesOpenAndCloseTheChat() throws Exception {
        // With no teacher message yet, the chat button only shows the not-entered toast.
        LiveNewActivity live = enterLiveClass().get();
        click(live, R.id.groupChat);
        assertTrue(ShadowToast.showedToast("老师还未进入直播间"));

        teacher(TIMConversationType.C2C, TEACHER, "117");
        // A 205 from a student and one from the teacher in another group must both be ignored, so
        // the chat stays closed.
        send(TIMConversationType.Group, GROUP, "s1003", "205", null);
        send(TIMConversationType.Group, "grp7007", TEACHER, "205", null);
        click(live, R.id.groupChat);
        assertTrue(ShadowToast.showedToast("老师尚未启用文字聊天功能"));
        assertFalse(ShadowToast.showedToast("老师已启用文字聊天功能"));

        // Only the teacher's 205 in the class group opens the chat; his private 105 closes it
        // again, and a group 202 toasts that everyone is muted.
        teacher(TIMConversationType.Group, GROUP, "205");
        assertTrue(ShadowToast.showedToast("老师已启用文字聊天功能"));
        teacher(TIMConversationType.C2C, TEACHER, "105");
        assertTrue(ShadowToast.showedToast("老师未启用文字聊天功能"));
        teacher(TIMConversationType.Group, GROUP, "202");
        assertTrue(ShadowToast.showedToast("全员静音中"));
    }

    @Test
    public void teachersPrivateTextShowsInThePrivateChatAndTheAnswerReachesHim() throws Exception {
        LiveNewActivity live = enterLiveClass().get();
        // A private text from another peer must not reach the popup list; only the teacher's text
        // should.
        teacherSays(TIMConversationType.C2C, "s1003", "s1003", "同学你好");
        teacherSays(TIMConversationType.C2C, TEACHER, TEACHER, "注意手型");
        // Idling runs the posted UI update that shows the red unread dot on the private-chat
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.privateChatRedImage).getVisibility());

        teacher(TIMConversationType.C2C, TEACHER, "117");
        click(live, R.id.privateChat);
        View popup = latestPopup();
        // Polled because the popup's list rows appear only after frames run.
        assertTrue(until(() -> visibleTexts(popup).contains("注意手型")));
        assertFalse(visibleTexts(popup).contains("同学你好"));
        ((TextView) popup.findViewById(R.id.edit_message)).setText("好的");
        popup.findViewById(R.id.btn_send).performClick();
        assertTrue(until(() -> visibleTexts(popup).contains("好的")));
        // The reply goes to the teacher as a plain text element, which sentTexts() collects apart
        // from custom codes.
        assertTrue(sentTexts(TEACHER).contains("好的"));
    }

    @Test
    public void raisedHandReachesTheTeacherWhoseAnswersConnectAndAsk() throws Exception {
        LiveNewActivity live = enterLiveClass().get();
        teacher(TIMConversationType.C2C, TEACHER, "117");
        // Raising a hand asks for confirmation, then toasts success and sends code 103 to the
        // teacher.
        click(live, R.id.raiseHands);
        confirm("确定要举手吗?");
        assertTrue(until(() -> ShadowToast.showedToast("举手成功")));
        assertTrue(sentTo(TEACHER).contains("103"));

        // The teacher's 104 shows the student's video layout, and a later 109 hides it.
        teacher(TIMConversationType.C2C, TEACHER, "104");
        assertTrue(ShadowToast.showedToast("连麦成功"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.studentVideoViewLayout).getVisibility());
        teacher(TIMConversationType.C2C, TEACHER, "109");
        assertEquals(View.GONE, live.findViewById(R.id.studentVideoViewLayout).getVisibility());

        // A 100 opens an AlertDialog; its negative button must send 102 back to the teacher.
        teacher(TIMConversationType.C2C, TEACHER, "100");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("老师提问你了哦"));
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(until(() -> sentTo(TEACHER).contains("102")));
    }

    @Test
    public void signInAndTeachingConfirmationReachTheBackend() throws Exception {
        enterLiveClass();
        // Setting isSwiping to -1 directly in the stub store for booking detail 5006 means the
        // later check that it became 1 proves the sign-in call reached the backend.
        for (JsonElement e : server.db().getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("bookingDetailId").getAsInt() == 5006) e.getAsJsonObject().addProperty("isSwiping", -1);
        }

        // A group 200 opens a dialog asking the student to sign in; its positive button must set
        // isSwiping to 1.
        teacher(TIMConversationType.Group, GROUP, "200");
        AlertDialog sign = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("进行签到", shadowOf(sign).getMessage().toString());
        sign.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> booking(7006).get("isSwiping").getAsInt() == 1));

        // A group 201 opens another dialog whose positive button must set isAppraise to 1.
        teacher(TIMConversationType.Group, GROUP, "201");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> booking(7006).get("isAppraise").getAsInt() == 1));
    }

    @Test
    public void teachersMusicPlaysOnceDownloadedAndPausesWhileTheScreenIsAway() throws Exception {
        ActivityController<LiveNewActivity> room = enterLiveClass();
        // Play request for audio 31 from time 0, addressed to a student list that holds s1001, the
        // login user enterLiveClass waits for.
        String play = "{\"audioId\":\"31\",\"isPlay\":1,\"startTime\":0,\"studentList\":[\"s1001\"]}";
        // The file notice (212) and the play request (209) arrive in one message, so play is asked
        // for before the file can be ready; the app must toast that the music is not downloaded
        // and later send 113 to the teacher.
        deliver(TIMConversationType.Group, GROUP, TEACHER, custom("212",
                "{\"musicName\":\"节拍.mp3\",\"musicUrl\":\"http://127.0.0.1:8081/img/beat.mp3\",\"musicMd5\":\"\",\"fileRecordId\":\"31\"}"),
                custom("209", play));
        assertTrue(ShadowToast.showedToast("当前音乐暂未下载完成"));
        assertTrue(until(() -> sentTo(TEACHER).contains("113")));

        // After the 113 report, a second 209 plus a private 104 must start playback, so three
        // idled seconds advance currentTime by at least three.
        send(TIMConversationType.Group, GROUP, TEACHER, "209", play);
        teacher(TIMConversationType.C2C, TEACHER, "104");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(MtrtcCloudUtil.getInstance().currentTime() >= 3);

        // While the activity is paused and stopped, five idled seconds must leave currentTime
        // unchanged; after restart it must move again by at least three.
        room.pause().stop();
        int stoppedAt = MtrtcCloudUtil.getInstance().currentTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(stoppedAt, MtrtcCloudUtil.getInstance().currentTime());
        room.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(MtrtcCloudUtil.getInstance().currentTime() >= stoppedAt + 3);

        // A 209 with isPlay 0 pauses playback, so currentTime stays at pausedAt through three more
        // seconds.
        send(TIMConversationType.Group, GROUP, TEACHER, "209", "{\"audioId\":\"31\",\"isPlay\":0,\"studentList\":[\"s1001\"]}");
        int pausedAt = MtrtcCloudUtil.getInstance().currentTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(pausedAt, MtrtcCloudUtil.getInstance().currentTime());
    }

    @Test
    public void teachersBoardOpensWithDrawingRightsAndCloses() throws Exception {
        LiveNewActivity live = enterLiveClass().get();
        // A group 207 must show the whiteboard, holding exactly one board view in its container
        // after a second of frames.
        teacher(TIMConversationType.Group, GROUP, "207");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, live.findViewById(R.id.whiteboard).getVisibility());
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.board_view_container)).getChildCount());

        // A 210 listing s1001 with isBoardUsable 1 grants drawing rights, shown by a toast and the
        // right_application view.
        send(TIMConversationType.Group, GROUP, TEACHER, "210", "[{\"studentId\":\"s1001\",\"isBoardUsable\":1}]");
        assertTrue(ShadowToast.showedToast("你已获得老师的授权"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.right_application).getVisibility());

        // A group 208 hides the board again.
        teacher(TIMConversationType.Group, GROUP, "208");
        assertEquals(View.GONE, live.findViewById(R.id.whiteboard).getVisibility());
    }

    @Test
    public void heartbeatReachesTheTeacherAndHisStartsTheLiveStream() throws Exception {
        LiveNewActivity live = enterLiveClass().get();
        // Polled because the app's own 117 is sent from the heartbeat worker, not on the main
        // looper.
        assertTrue(until(() -> sentTo(TEACHER).contains("117")));
        // The teacher's 117 hides the waiting hint, after which raising a hand no longer gives the
        // not-entered toast.
        teacher(TIMConversationType.C2C, TEACHER, "117");
        assertEquals(View.GONE, live.findViewById(R.id.hintText).getVisibility());
        click(live, R.id.raiseHands);
        assertFalse(ShadowToast.showedToast("老师还未进入直播间"));
    }

    // ---- helpers ----

    /** The class tab, today's live lesson's "进入教室" button, then the room it opens. */
    private ActivityController<LiveNewActivity> enterLiveClass() throws Exception {
        // Goes through the real UI so the room is built from the exact intent MainActivity
        // started, with whatever extras the class list put in it.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_class);
        // Polled because the class list loads from the stub server and lays out its rows over
        // several frames.
        assertTrue(until(() -> button(main.getWindow().getDecorView(), "进入教室") != null));
        button(main.getWindow().getDecorView(), "进入教室").performClick();
        // peek leaves the intent queued; getNextStartedActivity below then takes it off the queue.
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null));
        ActivityController<LiveNewActivity> room =
                Robolectric.buildActivity(LiveNewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Waiting until s1001 is the IM login user ensures later deliveries reach a room that has
        // finished logging in.
        assertTrue(until(() -> "s1001".equals(TIMManager.getInstance().getLoginUser())));
        return room;
    }

    /**
     * Depth-first search for a visible view with id R.id.button whose text equals text; a hidden
     * or gone view cuts off its whole subtree, so buttons in hidden rows are skipped, and the
     * first match in child order is returned, or null.
     */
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

    /**
     * Idles after the click so work the click posted has run before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitFor, letting frames (layout) run between checks. */
    private static boolean until(Callable<Boolean> condition) {
        // Each poll first advances the paused clock by 16 ms, about one frame, so delayed UI work
        // and layout catch up before the condition is checked.
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.call();
        });
    }

    private static void teacherSays(String group, String sender, String text) {
        teacherSays(TIMConversationType.Group, group, sender, text);
    }

    /**
     * Builds a one-element text message and hands it to the IM manager as received; unlike
     * deliver() it does not idle, so callers idle or poll afterwards.
     */
    private static void teacherSays(TIMConversationType type, String peer, String sender, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        TIMManager.getInstance().deliverMessage(type, peer, sender, msg);
    }

    /** The custom codes the app sent to this peer. */
    private static List<String> sentTo(String peer) {
        List<String> out = new ArrayList<>();
        for (TIMMessage m : TIMManager.getInstance().sentMessages()) {
            if (m.getConversation().getPeer().equals(peer) && m.getElement(0) instanceof TIMCustomElem) {
                out.add(((TIMCustomElem) m.getElement(0)).getDesc());
            }
        }
        return out;
    }

    private static List<String> sentTexts(String peer) {
        List<String> out = new ArrayList<>();
        for (TIMMessage m : TIMManager.getInstance().sentMessages()) {
            if (m.getConversation().getPeer().equals(peer) && m.getElement(0) instanceof TIMTextElem) {
                out.add(((TIMTextElem) m.getElement(0)).getText());
            }
        }
        return out;
    }

    /**
     * Returns the content view of the most recent popup window the application shadow recorded,
     * failing with a NullPointerException if no popup was shown.
     */
    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the positive button of the showing CommonDialog with this message. */
    private static void confirm(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.common_dialog_message)).getText().toString());
        d.findViewById(R.id.common_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void teacher(TIMConversationType type, String peer, String code) {
        send(type, peer, TEACHER, code, null);
    }

    private static void send(TIMConversationType type, String peer, String sender, String code, String data) {
        deliver(type, peer, sender, custom(code, data));
    }

    private static TIMCustomElem custom(String code, String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(code);
        // With null data the teacher's name becomes the payload, encoded with the platform default
        // charset.
        elem.setData((data == null ? "刘老师" : data).getBytes());
        return elem;
    }

    /**
     * All the elements go into one message, which lets a test make the app handle several codes in
     * order from a single delivery.
     */
    private static void deliver(TIMConversationType type, String peer, String sender, TIMElem... elems) {
        TIMMessage msg = new TIMMessage();
        for (TIMElem e : elems) msg.addElement(e);
        TIMManager.getInstance().deliverMessage(type, peer, sender, msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds student 1001's booking with this bookingId in the stub server's list, or null; callers
     * chain get(), so a missing booking ends in a NullPointerException.
     */
    private JsonObject booking(int bookingId) {
        for (JsonElement e : server.list("bookings", 1001)) {
            if (e.getAsJsonObject().get("bookingId").getAsInt() == bookingId) return e.getAsJsonObject();
        }
        return null;
    }
}
