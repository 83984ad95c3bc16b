/*
 * Robolectric tests that launch MainActivity against the test server and check the home tabs, the
 * privacy and update dialogs, the Find tab's content, paging and consultant popup, and the Mine
 * tab's entries. The static helpers at the top drive the main looper, search view trees, read
 * dialog text and pop started intents; the tests combine them with AppTestBase's launch, waitFor,
 * screenText and server. Most tests set the login state or change server.db() first and only then
 * call home(), so the new activity sees that state from its first request.
 */
package com.dalnelix.student.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.activity.LoginActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.activity.MembershipCardActivity;
import com.dalnelix.student.activity.MineInfoActivity;
import com.dalnelix.student.activity.PayRecordActivity;
import com.dalnelix.student.activity.SafetyActivity;
import com.dalnelix.student.activity.SettingActivity;
import com.dalnelix.student.activity.SettingPassActivity;
import com.dalnelix.student.activity.SuggestionFeedbackActivity;
import com.dalnelix.student.activity.ClassHistoryActivity;
import com.dalnelix.student.constants.Constant;
import com.dalnelix.student.dialog.PrivacyDialog;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.fragment.ClassListFragment;
import com.dalnelix.student.fragment.FindFragment;
import com.dalnelix.student.fragment.MineFragment;
import com.dalnelix.student.fragment.PunchTheClockFragment;
import com.dalnelix.student.fragment.SelectClassFragment;
import com.dalnelix.student.utils.OutherUtil;
import com.dalnelix.student.utils.SharedPreferencesUtils;
import com.dalnelix.student.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 home tabs, J3 privacy and update check, J4 the Find tab, J8 the Mine tab. */
public class HomeTest extends AppTestBase {

    // ---- helpers (NewsMessageTest and StartTest use them too) ----

    /** MainActivity as a fresh process starts it (FragmentFactory's tabs are static). */
    static MainActivity home() {
        // Runs before launch because the tests look tabs up with FragmentFactory.createFragment,
        // and those lookups must give the fragments of this new activity, not of one launched
        // earlier in the same process.
        FragmentFactory.remove();
        return launch(MainActivity.class);
    }

    static void idle() {
        // Runs every task already due on the paused main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets frames and animations run. */
    static void frames(long ms) {
        // Moves the looper's clock forward by ms and runs each task that falls due on the way, so
        // delayed posts and animations get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void await(Callable<Boolean> condition) {
        // waitFor reports a timeout by returning false; this turns that into a test failure.
        assertTrue("timed out", waitFor(condition));
    }

    /** Idles for a while, for checks that something did not happen. */
    static void settle() {
        // Measures real time, not looper time: the checks that use settle need 1500 ms to pass
        // with nothing appearing.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            // The condition turns true only after end, so waitFor keeps polling until then; if it
            // gives up early, the loop calls it again until the full 1500 ms are spent.
            waitFor(() -> System.currentTimeMillis() > end);
        }
    }

    static void click(View v) {
        v.performClick();
        // Idles so that work posted by the click handler has run before the caller makes its
        // assertions.
        idle();
    }

    /** Selects a tab and returns its fragment. */
    static <T extends Fragment> T tab(MainActivity main, int id, Class<T> type) {
        click(main.findViewById(id));
        // Uses the same id for the button and the factory lookup; a factory mapping that id to
        // another class makes the cast throw.
        return type.cast(FragmentFactory.createFragment(id));
    }

    static View withText(View root, String text) {
        // Depth-first search that checks a view before its children and returns the first exact
        // text match, or null. contentEquals compares characters, so styled text also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Same depth-first order as withText: root first, then children left to right; null when
     * nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    static String image(View drawee) {
        return ((SimpleDraweeView) drawee).getController().getUri().toString();
    }

    static String dialogText(Dialog dialog) {
        // Joins the visible texts of the dialog's whole window with " | ", so texts "A" and "B"
        // become "A | B".
        return String.join(" | ", visibleTexts(dialog.getWindow().getDecorView()));
    }

    static Intent next(Activity from) {
        // Removes the intent from the shadow's queue, so a second call returns the next one, or
        // null once none are left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the activity that {@code from} starts after a server reply. */
    static Intent started(Activity from) {
        // A one-slot array because the lambda can't assign a local; it keeps the intent from the
        // poll that succeeded.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = next(from)) != null);
        return next[0];
    }

    static String shownDialogsText() {
        StringBuilder out = new StringBuilder();
        // Dialogs already dismissed add nothing, and texts from different dialogs are concatenated
        // with no separator.
        for (Dialog d : ShadowDialog.getShownDialogs()) out.append(d.isShowing() ? dialogText(d) : "");
        return out.toString();
    }

    void loginAs(String phone) {
        StudentApp app = (StudentApp) RuntimeEnvironment.getApplication();
        // Stores the studentId of the server's record for that phone, plus token "t", before
        // resetLogin, so the app resets its login after both values are in place.
        SharedPreferencesUtils.put(app, "studentId", server.student(phone).get("studentId").getAsString());
        SharedPreferencesUtils.put(app, "token", "t");
        app.resetLogin();
    }

    static void loggedOut() {
        ((StudentApp) RuntimeEnvironment.getApplication()).clearLogin();
    }

    // ---- J2 home tabs ----

    @Test
    public void homeShowsFindFirstAndEveryTabWithPunchForAStudentInClass() {
        // Login state is set before home(), so the first requests the activity makes already run
        // as this student.
        loggedIn();
        MainActivity main = home();
        View punch = main.findViewById(R.id.rb_punch_the_clock);
        assertTrue(FragmentFactory.createFragment(R.id.rb_find).isVisible());
        // The punch button's visibility and the consultant label both depend on server replies, so
        // this polls instead of asserting right away.
        await(() -> punch.getVisibility() == View.VISIBLE && screenText(main).contains("客服"));
        assertTrue(tab(main, R.id.rb_select, SelectClassFragment.class).isVisible());
        assertTrue(tab(main, R.id.rb_class, ClassListFragment.class).isVisible());
        assertTrue(tab(main, R.id.rb_punch_the_clock, PunchTheClockFragment.class).isVisible());
        assertTrue(tab(main, R.id.rb_mine, MineFragment.class).isVisible());
        // Selecting the other tabs must have hidden the Find fragment, not just shown the others
        // over it.
        assertFalse(FragmentFactory.createFragment(R.id.rb_find).isVisible());
    }

    @Test
    public void punchTabHiddenWhenNotInClassOrNotAStudent() {
        // A second seeded account; per the test's name, one that is not in a class.
        loginAs("13800138002");
        MainActivity notInClass = home();
        await(() -> notInClass.findViewById(R.id.rb_punch_the_clock).getVisibility() == View.GONE);
        loggedOut();
        // A second home() after logging out builds a fresh activity and fresh tabs under guest
        // state.
        MainActivity guest = home();
        await(() -> guest.findViewById(R.id.rb_punch_the_clock).getVisibility() == View.GONE);
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = home();
        // The looper clock does not move between the two presses, so the second one counts as the
        // repeat press that exits.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    // ---- J3 privacy and update check ----

    @Test
    public void newPrivacyPolicyAgreedIsStoredThenTheNewerVersionPrompts() {
        MainActivity main = home();
        // A fresh process has no stored policy version, so the privacy dialog must appear once the
        // activity asks.
        await(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(privacy).contains("《隐私权政策》"));
        click(privacy.findViewById(R.id.submitButton));
        // Agreeing stores the policy version "3"; the next test shows that this stored value stops
        // the dialog from returning.
        assertEquals("3", SpUtil.getString(main, "privacy_policy_version", ""));
        // The storage permission dialog comes only after the policy is accepted, and the update
        // check only after it.
        Dialog storage = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(storage).contains("存储权限"));
        click(storage.findViewById(R.id.common_dialog_positive));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("是否升级到2.5.0版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent[] install = new Intent[1];
        // Polls and throws away started intents until one with ACTION_VIEW shows up, so intents
        // started before the install one don't fail the test.
        await(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().getPath().endsWith("student-2.5.0.apk"));
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() {
        MainActivity main = home();
        await(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        // Closing the dialog must finish the activity without writing a version, so the dialog
        // shows again on the next launch.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton));
        assertTrue(main.isFinishing());
        assertEquals("", SpUtil.getString(main, "privacy_policy_version", ""));
    }

    @Test
    public void agreedPolicyAndCurrentVersionAskNothing() {
        SpUtil.saveString(RuntimeEnvironment.getApplication(), "privacy_policy_version", "3");
        server.db().getAsJsonObject("version").addProperty("latestVersion", "2.4.1.9");
        home();
        // Waits in real time, because the assertion is that nothing showed up, not that something
        // did.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // contrastVersion(a, b) is true when b is newer than a. Parts are compared as numbers:
        // "2.9" against "2.10" compares 9 with 10.
        assertTrue(OutherUtil.contrastVersion("2.4.1.9", "2.5.0"));
        assertTrue(OutherUtil.contrastVersion("2.9", "2.10"));
        // A longer version with an extra non-zero part counts as newer, while "2.5.0" against
        // "2.5" shows that a trailing zero part does not.
        assertTrue(OutherUtil.contrastVersion("2.4", "2.4.0.1"));
        assertFalse(OutherUtil.contrastVersion("2.5.0", "2.5"));
        assertFalse(OutherUtil.contrastVersion("2.5.0", "2.4.9"));
    }

    // ---- J4 the Find tab ----

    @Test
    public void findTabShowsBannersActivitiesNewsAndTheUnreadMark() {
        loggedIn();
        MainActivity main = home();
        FindFragment find = (FindFragment) FragmentFactory.createFragment(R.id.rb_find);
        // Waits for the news list's title, since banners, activities and news come from separate
        // replies.
        await(() -> screenText(main).contains("如何培养孩子的练琴习惯"));
        String screen = screenText(main);
        assertTrue(screen, screen.contains("春季钢琴大师课") && screen.contains("打卡分享赢好礼") && screen.contains("乐理学习的三个阶段"));
        await(() -> image(find.getView().findViewById(R.id.iv_back)).equals("res:///" + R.mipmap.ic_msg_y_main));
    }

    @Test
    public void findNewsPagesUntilNoMore() {
        MainActivity main = home();
        FindFragment find = (FindFragment) FragmentFactory.createFragment(R.id.rb_find);
        RecyclerView news = find.getView().findViewById(R.id.rv_find_news);
        TwinklingRefreshLayout refresh = find.getView().findViewById(R.id.refreshLayout);
        // Trace of the paging: the first page brings 4 items, load more adds 4 to reach 8, then 2
        // to reach 10.
        await(() -> news.getAdapter().getItemCount() == 4);
        refresh.startLoadMore();
        await(() -> news.getAdapter().getItemCount() == 8);
        refresh.startLoadMore();
        await(() -> news.getAdapter().getItemCount() == 10);
        refresh.startLoadMore();
        // A fourth load finds no more data, shows the toast and leaves the count at 10.
        await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, news.getAdapter().getItemCount());
        await(() -> screenText(main).contains("新校区开业公告"));
    }

    @Test
    public void consultantPopupCallsAndChats() {
        loggedIn();
        // workFrom 0 and workTo 24 cover every hour of the day, so the call and chat choices are
        // available whenever the test runs.
        server.db().getAsJsonObject("consultant").addProperty("workFrom", 0);
        server.db().getAsJsonObject("consultant").addProperty("workTo", 24);
        MainActivity main = home();
        View right = main.findViewById(R.id.tv_right);
        await(() -> "客服".contentEquals(((TextView) right).getText()));
        click(right);
        // tv_item_2 is the call choice, tv_item_1 the chat choice; started() is used because the
        // intent follows a server reply.
        click(popup().getContentView().findViewById(R.id.tv_item_2));
        Intent call = started(main);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01088886666", call.getDataString());
        click(right);
        click(popup().getContentView().findViewById(R.id.tv_item_1));
        Intent chat = started(main);
        assertEquals("cons901", chat.getData().getQueryParameter("targetId"));
        assertEquals("陈顾问", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void consultantOutsideWorkingHoursShowsTheHours() {
        loggedIn();
        server.db().getAsJsonObject("consultant").addProperty("workFrom", 0);
        // workFrom and workTo both 0 leave no working hour at any time of day.
        server.db().getAsJsonObject("consultant").addProperty("workTo", 0);
        MainActivity main = home();
        click(main.findViewById(R.id.tv_right));
        click(popup().getContentView().findViewById(R.id.tv_item_2));
        await(() -> shownDialogsText().contains("顾问工作时间"));
        assertTrue(shownDialogsText().contains("每天 08:00-22:00"));
        // Outside working hours only the dialog is shown and no activity is started.
        assertNull(next(main));
    }

    static PopupWindow popup() {
        // The popup opened by the last tv_right click, taken from the shadow application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // ---- J8 the Mine tab ----

    @Test
    public void mineTabShowsTheStudentAndOpensTheAccountScreens() {
        loggedIn();
        MainActivity main = home();
        MineFragment mine = tab(main, R.id.rb_mine, MineFragment.class);
        View root = mine.getView();
        // Waits for the student's name, since the profile comes from a server reply.
        await(() -> screenText(main).contains("小明"));
        assertTrue(screenText(main).contains(PHONE));
        assertEquals("http://127.0.0.1:8081/img/s1001.png", image(root.findViewById(R.id.sdv_mine_avatar)));
        click(root.findViewById(R.id.ll_mine_header));
        Intent info = next(main);
        assertEquals(MineInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getExtras().containsKey(Constant.TURN_USER_INFO));
        // ids and screens are parallel arrays: the entry at index i must open the activity at
        // index i, so the two must be changed together.
        int[] ids = {R.id.tv_mine_card, R.id.tv_mine_pay_record, R.id.tv_mine_class_history, R.id.tv_mine_feedback, R.id.tv_mine_setting};
        Class<?>[] screens = {MembershipCardActivity.class, PayRecordActivity.class, ClassHistoryActivity.class,
                SuggestionFeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(root.findViewById(ids[i]));
            // These entries start their screens straight from the click, so next() needs no wait.
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
        click(root.findViewById(R.id.tv_mine_card_pass));
        // The card password entry needs a server reply first, so it waits with started().
        assertEquals(SafetyActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void cardPasswordEntrySetsOneWhenNoneExists() {
        loginAs("13800138002");
        MainActivity main = home();
        MineFragment mine = tab(main, R.id.rb_mine, MineFragment.class);
        click(mine.getView().findViewById(R.id.tv_mine_card_pass));
        // For this account the same entry leads to SettingPassActivity instead of SafetyActivity,
        // per the test's name because no card password exists yet.
        assertEquals(SettingPassActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void mineTabLoggedOutLeadsToLogin() {
        loggedOut();
        MainActivity main = home();
        MineFragment mine = tab(main, R.id.rb_mine, MineFragment.class);
        // A guest sees the login or register prompt.
        assertTrue(screenText(main).contains("登录/注册"));
        click(mine.getView().findViewById(R.id.tv_mine_card));
        // Logged out, the card entry opens LoginActivity instead of the card screen.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
