/*
 * Exercises the replay player, the consultant chat and three simple screens on Robolectric's
 * paused main looper, where time moves only when the test idles it. A logged-in class detail for
 * live class 5004 is opened with the extras its class-tab row would pass. Its button, once it
 * reads "看回放", leads to PlaybackActivity, and play then advances the looper clock so the test can
 * check at which second the whiteboard shows, hides after a seek and reappears. Chat tests store a
 * Rong token before login and check the RongIMClient connection status, including after a forced
 * kicked-offline event.
 */
package com.dalnelix.student.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.ChatActivity;
import com.dalnelix.student.activity.ClassDetailNewActivity;
import com.dalnelix.student.activity.OrderDetailActivity;
import com.dalnelix.student.activity.PlaybackActivity;
import com.dalnelix.student.activity.xgnActivity;
import com.dalnelix.student.activity.yiyyActivity;
import com.dalnelix.student.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.rong.imlib.RongIMClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35 replay, J36 chat with the consultant, J38 the plain screens. */
public class ReplayChatTest extends AppTestBase {

    /**
     * Runs the click, then drains the looper so work posted by the click handler is done before
     * the next check.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The class detail of yesterday's live class 5004 (booking 7004), opened as its class-tab row opens it. */
    private ClassDetailNewActivity liveClassDetail() {
        // The token is stored before loggedIn and before the screen opens, for the chat checks
        // that use this detail.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "rongyuntoken", "rong-1001");
        loggedIn();
        Intent row = new Intent(RuntimeEnvironment.getApplication(), ClassDetailNewActivity.class)
                .putExtra("turnTag", "normal").putExtra("picUrl", "http://127.0.0.1:8081/img/course-piano.png")
                .putExtra("teacherId", 201).putExtra("bookingDetailId", 5004).putExtra("bookingId", 7004)
                .putExtra("bgColor", "#FFB74D").putExtra("classStatus", 300).putExtra("classCourseTypeText", "直播正式");
        ClassDetailNewActivity detail = launch(ClassDetailNewActivity.class, row);
        // Callers click this button or the top-right menu, so its replay text is awaited before
        // the screen is returned.
        assertTrue(waitFor(() -> "看回放".equals(((TextView) detail.findViewById(R.id.button)).getText().toString())));
        return detail;
    }

    private PlaybackActivity openReplay() throws Exception {
        ClassDetailNewActivity detail = liveClassDetail();
        click(detail.findViewById(R.id.button));
        // The replay starts only after the click is handled, so the started intent is awaited
        // before follow is called; the cast fails the test if another screen was started.
        assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        return (PlaybackActivity) follow(detail);
    }

    private static void play(int seconds) {
        // Advances the paused main looper by the given number of seconds and runs every task that
        // falls due within that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void replayButtonPlaysTheClassAndOpensTheWhiteboardAtItsTime() throws Exception {
        PlaybackActivity replay = openReplay();
        View board = replay.findViewById(R.id.superBoardPlayerView), chat = replay.findViewById(R.id.recyclerView);
        assertTrue(screenText(replay).contains("乐理直播课-线上直播"));
        // At 119 s the board is still hidden, and one more second, 120 s in all, shows it; this
        // pins the switch to the 120-second mark.
        play(119);
        assertEquals(View.GONE, board.getVisibility());
        play(1);
        assertEquals(View.VISIBLE, board.getVisibility());
        // The first child of superPlayerView is tapped as the control layer; each tap toggles the
        // chat list between INVISIBLE and VISIBLE.
        View controls = ((ViewGroup) replay.findViewById(R.id.superPlayerView)).getChildAt(0);
        click(controls);
        assertEquals(View.INVISIBLE, chat.getVisibility());
        click(controls);
        assertEquals(View.VISIBLE, chat.getVisibility());
    }

    /** Board times map onto the replay without the teacher's break (25–30 min); a seek restarts the rules. */
    @Test
    public void whiteboardFollowsTheLogTimesAcrossTheBreakAndSeeks() throws Exception {
        PlaybackActivity replay = openReplay();
        View board = replay.findViewById(R.id.superBoardPlayerView);
        // 1200 s is 20 minutes in, and the board is still hidden there.
        play(1200);
        assertEquals(View.GONE, board.getVisibility());
        // 420 more seconds makes 1620 s, 27 minutes in; the board shows there and is sized
        // narrower than the screen.
        play(420);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertTrue(board.getLayoutParams().width < replay.getResources().getDisplayMetrics().widthPixels);

        SeekBar seek = findSeekBar(replay.findViewById(R.id.superPlayerView));
        long t = SystemClock.uptimeMillis();
        // A down and an up touch at half the bar's width seek to about the middle of the
        // recording; the board hides at once and shows again 120 s later.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, 1, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, seek.getWidth() / 2f, 1, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, board.getVisibility());
        play(120);
        assertEquals(View.VISIBLE, board.getVisibility());
    }

    /** A recording whose end was never logged still plays, and the board follows the logged part. */
    @Test
    public void aReplayWithoutALoggedEndStillOpens() throws Exception {
        // Removes the fourth entry of the server's teacherLog before the replay loads; the board
        // must still show after 120 s, as it does with the full log.
        server.db().getAsJsonObject("replay").getAsJsonArray("teacherLog").remove(3);
        PlaybackActivity replay = openReplay();
        play(120);
        assertEquals(View.VISIBLE, replay.findViewById(R.id.superBoardPlayerView).getVisibility());
    }

    /**
     * Searches depth-first in child order and returns the first SeekBar found, or null if the tree
     * has none.
     */
    private static SeekBar findSeekBar(View v) {
        if (v instanceof SeekBar) return (SeekBar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SeekBar s = findSeekBar(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    private static Activity openChat(Activity from) {
        // Pops the intent the screen started and resolves it through the package manager. An
        // implicit intent therefore passes as long as it resolves to ChatActivity, and that same
        // intent is then launched.
        Intent view = shadowOf(from).getNextStartedActivity();
        android.content.pm.ResolveInfo info = from.getPackageManager().resolveActivity(view, 0);
        assertEquals(ChatActivity.class.getName(), info.activityInfo.name);
        return launch(ChatActivity.class, view);
    }

    @Test
    public void consultantChatOpensTheConversationWithTheConsultantsName() throws Exception {
        // Sets the consultant's hours on the server to 0 through 24, a span covering every hour,
        // before the detail loads.
        server.db().getAsJsonObject("consultant").addProperty("workFrom", 0);
        server.db().getAsJsonObject("consultant").addProperty("workTo", 24);
        ClassDetailNewActivity detail = liveClassDetail();
        // The top-right icon opens a popup window, and the first item in it starts the chat.
        click(detail.findViewById(R.id.iv_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item_1));
        assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Activity chat = openChat(detail);
        ViewGroup conversation = chat.findViewById(R.id.conversation);
        assertTrue(screenText(chat).contains("陈顾问"));
        assertTrue(waitFor(() -> visibleTexts(conversation).contains("陈顾问")));
        // The Rong client must be connected once the chat opens, with the token stored in
        // liveClassDetail.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        chat.onBackPressed();
    }

    /** Kicked by another device: a chat opened then asks to switch back (否 closes it) while the helper reconnects. */
    @Test
    public void kickedOfflineAsksToSwitchBackAndReconnects() {
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "rongyuntoken", "rong-1001");
        loggedIn();
        Intent rong = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.dalnelix.student/conversation/private?targetId=cons901&title=陈顾问"));
        Activity chat = launch(ChatActivity.class, rong);
        shadowOf(getMainLooper()).idle();
        // Forces the client offline as kicked, after the first chat has settled.
        RongIMClient.kickedOffline();
        // A chat opened after the kick shows the switch-back dialog, and the connection is awaited
        // back to CONNECTED before cancel is pressed.
        Activity second = launch(ChatActivity.class, rong);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("您的帐号在另外一台设备上登录,是否切换到当前设备？"));
        assertTrue(waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED));
        // btn_cancel finishes the second chat; the first chat is then closed with back.
        click(ask.findViewById(R.id.btn_cancel));
        assertTrue(second.isFinishing());
        chat.onBackPressed();
    }

    @Test
    public void plainScreensShowTheirLayoutsAndClose() {
        // Each screen is launched bare, with no extras; the first two close from their own close
        // view, and the order screen closes from the back key.
        Activity xgn = launch(xgnActivity.class);
        click(xgn.findViewById(R.id.img_fh));
        assertTrue(xgn.isFinishing());
        Activity yiyy = launch(yiyyActivity.class);
        click(yiyy.findViewById(R.id.qx_tv));
        assertTrue(yiyy.isFinishing());
        Activity order = launch(OrderDetailActivity.class);
        assertTrue(screenText(order).contains("订单详情"));
        order.onBackPressed();
        assertTrue(order.isFinishing());
    }
}
