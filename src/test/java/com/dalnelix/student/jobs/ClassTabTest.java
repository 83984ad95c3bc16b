/*
 * Robolectric tests for the Class tab, the lesson detail screens, QR sign-in and the class
 * history, plus helpers that ClassCourseTest imports. Lesson times in the bookings table are
 * rewritten against the clock with startsIn before a screen opens, so each lesson lands in the
 * state a test needs. Views are found by their exact visible text with text and widened to their
 * list row with item. started drains Robolectric's record of started activities until the wanted
 * one appears, and the test launches that Intent itself. showCode opens the scanner's camera and
 * feeds it a generated QR frame, which drives sign-in with no real camera.
 */
package com.dalnelix.student.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.ClassDetailActivity;
import com.dalnelix.student.activity.ClassDetailNewActivity;
import com.dalnelix.student.activity.ClassHistoryActivity;
import com.dalnelix.student.activity.LearningActivity;
import com.dalnelix.student.activity.LiveNewActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.activity.PlaybackActivity;
import com.dalnelix.student.activity.ScanActivity;
import com.dalnelix.student.activity.TeachPlanActivity;
import com.dalnelix.student.activity.WebViewActivity;
import com.dalnelix.student.factory.ClassDetailsFactory;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.fragment.ClassFragment;
import com.dalnelix.student.fragment.QrCodeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dashen.zxinglibrary.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 the Class tab, J14 class details, J15 QR sign-in, J16 class history. */
public class ClassTabTest extends AppTestBase {

    /** A fresh start: the tab and detail fragments that a closed MainActivity/detail screen drops. */
    @Before
    public void freshFragments() {
        FragmentFactory.remove();
        ClassDetailsFactory.remove();
    }

    // ---- helpers shared with ClassCourseTest ----

    static JsonObject row(JsonObject db, int bookingDetailId) {
        // The row returned is the stored JSON object itself, so edits to it reach later server
        // replies.
        for (JsonElement e : db.getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("bookingDetailId").getAsInt() == bookingDetailId) return e.getAsJsonObject();
        }
        // A missing id fails the test with the id named, instead of returning null.
        throw new AssertionError("no booking " + bookingDetailId);
    }

    JsonObject booking(int id) {
        return row(server.db(), id);
    }

    /** Moves a booking to start this many minutes from now. */
    void startsIn(int id, int minutes) {
        // minutes * 60000L is a long product, e.g. 16 minutes gives 960000 ms ahead. The format
        // keeps whole minutes only, so the stored time can be up to a minute earlier than now plus
        // minutes.
        booking(id).addProperty("starttime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L)));
    }

    static void click(View v) {
        v.performClick();
        // idle runs only tasks already due and does not move the clock, unlike CardTest's click.
        shadowOf(getMainLooper()).idle();
    }

    /** The visible TextView showing exactly this text. */
    static TextView text(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, matches inside it included.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text; TextView subclasses such as buttons match too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView text(Activity a, String s) {
        return text(a.getWindow().getDecorView(), s);
    }

    /** The child of a list (RecyclerView or other parent type) that holds this view. */
    static View item(View v, Class<?> listType) {
        // Climbs until the parent is a listType and returns that parent's direct child, the row; v
        // must lie inside such a list.
        ViewParent p = v.getParent();
        while (!listType.isInstance(p)) {
            v = (View) p;
            p = v.getParent();
        }
        return v;
    }

    static boolean shows(Activity a, String s) {
        return screenText(a).contains(s);
    }

    static void layOut(View v) {
        // Width exactly 1080 and height up to 4000, laid out at the origin, so RecyclerViews in
        // the popup create the child views the tests look up.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    static View popup() {
        // Only the most recent popup is seen, so each call after a new popup opens reads that one.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        layOut(p.getContentView());
        return p.getContentView();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The decor view covers the whole dialog window, so lookups by id or text reach any of its
        // parts.
        return d.getWindow().getDecorView();
    }

    /** Waits for the next started activity of this type (others started meanwhile are passed over). */
    static Intent started(Class<?> type) {
        // A one-element array, because the lambda may only assign into an effectively final
        // variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so intents of other types are
            // consumed and later calls do not see them.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        // If waitFor gave up, the failure names the expected activity.
        assertNotNull("started " + type.getSimpleName(), found[0]);
        return found[0];
    }

    static MainActivity tab(int radioId) {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(radioId));
        return main;
    }

    static Intent detailIntent(int bookingDetailId, int bookingId) {
        // Extras as the Class tab passes them, with a fixed colour and course-type text.
        return new Intent(RuntimeEnvironment.getApplication(), ClassDetailNewActivity.class)
                .putExtra("bookingDetailId", bookingDetailId).putExtra("bookingId", bookingId)
                .putExtra("bgColor", "#FFB74D").putExtra("classCourseTypeText", "线下正式");
    }

    /** Today's lessons: 5006 not started, 5007 open to enter, 5008 live, 5009 offline, 5004 replay. */
    void today() {
        loggedIn();
        // Positive minutes lie ahead (5006 in 16, 5007 in 5, 5009 in 2); 5008 began 5 minutes ago.
        startsIn(5006, 16);
        startsIn(5007, 5);
        startsIn(5008, -5);
        startsIn(5009, 2);
        // 5004 lasts one minute and began 12 minutes ago, so it ended 11 minutes before now.
        booking(5004).addProperty("minutes", 1);
        startsIn(5004, -12);
    }

    // ---- J13 ----

    @Test
    public void classTabShowsTodaysLessonsWithTheButtonOfTheirState() {
        today();
        MainActivity main = tab(R.id.rb_class);
        // Waiting for the replay button shows the day's lessons have been drawn.
        assertTrue(waitFor(() -> shows(main, "看回放")));
        String screen = screenText(main);
        for (String s : new String[]{"当天共5节课", "钢琴直播小班", "直播未开始", "进入教室", "直播中", "刷卡", "今日"}) {
            assertTrue(s + " in " + screen, screen.contains(s));
        }
        // The not-started button is shown but disabled.
        assertFalse(text(main, "直播未开始").isEnabled());
    }

    @Test
    public void lessonButtonsEnterTheRoomOpenTheReplayAndSwipeIn() {
        today();
        MainActivity main = tab(R.id.rb_class);
        assertTrue(waitFor(() -> shows(main, "看回放")));

        click(text(main, "进入教室"));
        assertEquals("7007", started(LiveNewActivity.class).getStringExtra("bookingId"));

        click(text(main, "看回放"));
        Intent replay = started(PlaybackActivity.class);
        assertEquals("7004", replay.getStringExtra("bookId"));
        assertNotNull(replay.getSerializableExtra("bean"));

        click(text(main, "刷卡"));
        // Swiping in asks for confirmation first; the positive button sends it.
        click(dialog().findViewById(R.id.common_dialog_positive));
        assertTrue(waitFor(() -> shows(main, "已刷卡")));
        assertEquals("刷卡成功", ShadowToast.getTextOfLatestToast());
        // The server row of 5009 now has isSwiping 1.
        assertEquals(1, booking(5009).get("isSwiping").getAsInt());
    }

    @Test
    public void finishedLessonsOpenTheTeachingPlan() {
        loggedIn();
        // 5001 starts now; 5005 lasted one minute and began 2 minutes ago, so it is over.
        startsIn(5001, 0);
        booking(5005).addProperty("minutes", 1);
        startsIn(5005, -2);
        MainActivity main = tab(R.id.rb_class);
        assertTrue(waitFor(() -> shows(main, "查看教学计划")));
        click(text(main, "查看教学计划"));
        assertEquals("http://127.0.0.1:8081/img/plan-5001.png", started(TeachPlanActivity.class).getStringExtra("avatar_img_url"));
        click(text(main, "确认教学计划"));
        Intent learning = started(LearningActivity.class);
        assertEquals("7005", learning.getStringExtra("bookingId"));
        // Both ids reach the learning page as Strings.
        assertEquals("5005", learning.getStringExtra("mBookingDetailId"));
    }

    @Test
    public void calendarMarksClassDaysAndShowsTheChosenDay() {
        loggedIn();
        Calendar next = Calendar.getInstance();
        // The dates are put in next month, reached through the popup's next-month button.
        next.add(Calendar.MONTH, 1);
        String month = new SimpleDateFormat("yyyy-MM").format(next.getTime());
        // 5010 and 5012 share the 3rd, 5011 is on the 17th and 5013 on the 20th.
        booking(5010).addProperty("starttime", month + "-03 10:00");
        booking(5012).addProperty("starttime", month + "-03 19:00");
        booking(5011).addProperty("starttime", month + "-17 14:00");
        booking(5013).addProperty("starttime", month + "-20 10:00");
        MainActivity main = tab(R.id.rb_class);
        click(main.findViewById(R.id.calendarImage));
        click(popup().findViewById(R.id.nextImageItem));
        // Days 3 and 17 get a dot; day 20, which holds 5013, and day 4 do not.
        assertTrue(waitFor(() -> marked("3")));
        assertTrue(marked("17"));
        assertFalse(marked("20"));
        assertFalse(marked("4"));

        // Day 4 has no lesson, so committing it shows the empty text.
        click(item(text(popup(), "4"), RecyclerView.class));
        click(popup().findViewById(R.id.commitButton));
        assertTrue(waitFor(() -> shows(main, "暂时还没有课程")));
        // The calendar popup closes on commit and must be reopened for a second pick.
        click(main.findViewById(R.id.calendarImage));
        click(item(text(popup(), "17"), RecyclerView.class));
        click(popup().findViewById(R.id.commitButton));
        assertTrue(waitFor(() -> shows(main, "创意美术")));
        // The day header follows the chosen date, and the other month's lesson is not shown.
        assertEquals("17", ((TextView) main.findViewById(R.id.day)).getText().toString());
        assertFalse(shows(main, "钢琴基础"));
    }

    private static boolean marked(String day) {
        // The cell is the calendar row holding the day number, and its dot is circleView.
        View cell = item(text(popup(), day), RecyclerView.class);
        return cell.findViewById(R.id.circleView).getVisibility() == View.VISIBLE;
    }

    // ---- J14 ----

    @Test
    public void lessonDetailFromTheTabCancelsAnUpcomingLesson() throws Exception {
        today();
        MainActivity main = tab(R.id.rb_class);
        assertTrue(waitFor(() -> shows(main, "钢琴基础")));
        click(item(text(main, "钢琴基础"), RecyclerView.class));
        Activity detail = launch(ClassDetailNewActivity.class, started(ClassDetailNewActivity.class));
        assertTrue(waitFor(() -> shows(detail, "已预约")));
        assertTrue(shows(detail, "150元/课时"));
        assertTrue(shows(detail, "朝阳校区 301教室"));

        click(detail.findViewById(R.id.iv_right));
        // In the top-right menu tv_item_3 cancels an upcoming lesson.
        click(popup().findViewById(R.id.tv_item_3));
        assertTrue(shows(detail, "钢琴基础"));
        // The confirm dialog names the lesson; its btn_comment confirms, the screen finishes and
        // 5009 is flagged cancelled.
        click(dialog().findViewById(R.id.btn_comment));
        assertTrue(waitFor(detail::isFinishing));
        assertTrue(booking(5009).get("cancelled").getAsBoolean());
    }

    @Test
    public void cancelIsOfferedOnlyBeforeTheLessonAndTrialsOfferTheTestSheet() {
        loggedIn();
        Activity done = launch(ClassDetailNewActivity.class, detailIntent(5014, 7014));
        assertTrue(waitFor(() -> shows(done, "已上课")));
        click(done.findViewById(R.id.iv_right));
        // For an attended lesson the third menu item is hidden.
        assertEquals(View.GONE, popup().findViewById(R.id.tv_item_3).getVisibility());

        Activity trial = launch(ClassDetailNewActivity.class, detailIntent(5003, 7003));
        assertTrue(waitFor(() -> shows(trial, "已上课")));
        click(trial.findViewById(R.id.iv_right));
        TextView item3 = popup().findViewById(R.id.tv_item_3);
        // For a trial lesson the same slot opens the test sheet.
        assertEquals("测试单", item3.getText().toString());
        click(item3);
        assertEquals("http://127.0.0.1:8081/information/test.html", started(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void detailButtonFollowsTheLessonStateAndType() {
        today();
        Activity replay = launch(ClassDetailNewActivity.class, detailIntent(5004, 7004));
        assertTrue(waitFor(() -> shows(replay, "看回放")));
        click(text(replay, "看回放"));
        assertEquals("7004", started(PlaybackActivity.class).getStringExtra("bookId"));

        Activity early = launch(ClassDetailNewActivity.class, detailIntent(5006, 7006));
        assertTrue(waitFor(() -> shows(early, "直播未开始")));
        // 5006 starts 16 minutes from now, so its button is disabled.
        assertFalse(text(early, "直播未开始").isEnabled());

        Activity offline = launch(ClassDetailNewActivity.class, detailIntent(5009, 7009));
        assertTrue(waitFor(() -> shows(offline, "刷卡")));
        click(text(offline, "刷卡"));
        click(dialog().findViewById(R.id.common_dialog_positive));
        assertTrue(waitFor(() -> shows(offline, "已刷卡")));
        // After swiping in, the button keeps showing but is disabled.
        assertFalse(text(offline, "已刷卡").isEnabled());
    }

    @Test
    public void consultantIsDialledInWorkingHoursOnly() {
        loggedIn();
        JsonObject consultant = server.db().getAsJsonObject("consultant");
        // Hours 0 to 24 cover the whole day, so the menu item places a tel: call.
        consultant.addProperty("workFrom", 0);
        consultant.addProperty("workTo", 24);
        Activity detail = launch(ClassDetailNewActivity.class, detailIntent(5010, 7010));
        assertTrue(waitFor(() -> shows(detail, "已预约")));
        click(detail.findViewById(R.id.iv_right));
        click(popup().findViewById(R.id.tv_item_2));
        Intent[] dial = new Intent[1];
        // The assignment inside the lambda keeps the intent; this activity's own record is read.
        assertTrue(waitFor(() -> (dial[0] = shadowOf(detail).getNextStartedActivity()) != null));
        assertEquals("tel:01088886666", dial[0].getDataString());

        // With workTo 0 no hour is a working hour, so a dialog gives the hours notice instead of
        // dialling.
        consultant.addProperty("workTo", 0);
        click(detail.findViewById(R.id.iv_right));
        click(popup().findViewById(R.id.tv_item_2));
        assertTrue(waitFor(() -> text(dialog(), "每天 08:00-22:00，其余时间请留言") != null));
    }

    // ---- J15 ----

    /** A phone on silent: the scanner loads no beep (the host's media player can't read the app's raw file). */
    static void silent() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * Opens the scanner for one lesson, logged in and on silent, with the lesson id as
     * mBookingDetailId.
     */
    Activity scanner(int bookingDetailId) {
        loggedIn();
        silent();
        return launch(ScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra("bgColor", "#FFB74D").putExtra("mBookingDetailId", bookingDetailId));
    }

    /** The preview surface appears, the camera opens and shows the scanner a frame with this QR code. */
    static void showCode(Activity scan, String code) throws Exception {
        // Clearing the camera that the CameraManager.get() singleton holds lets this activity's
        // surface callback open a fresh one; the singleton outlives earlier tests.
        Field open = CameraManager.class.getDeclaredField("mCamera");
        open.setAccessible(true);
        open.set(CameraManager.get(), null);
        SurfaceView view = scan.findViewById(R.id.qr_code_preview_view);
        // The callbacks are copied first, because surfaceCreated may add or remove callbacks while
        // the list is iterated.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(view.getHolder());
        }
        // 600 ms lets the camera open and the preview start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Camera camera = (Camera) open.get(CameraManager.get());
        int size = 240;
        Camera.Parameters p = camera.getParameters();
        // A 240 × 240 preview makes the frame size match the QR bitmap drawn below.
        p.setPreviewSize(size, size);
        camera.setParameters(p);
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
        // NV21 is a full-size luma plane followed by a half-size interleaved chroma plane: 240 ×
        // 240 + 240 × 240 / 2 = 86400 bytes.
        byte[] nv21 = new byte[size * size * 3 / 2];
        // Chroma at 128 is neutral, so the frame is pure grey-scale.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size; y++) {
            // Dark modules become luma 0 and light ones 255.
            for (int x = 0; x < size; x++) nv21[y * size + x] = (byte) (qr.get(x, y) ? 0 : 255);
        }
        // Hands the frame to the preview callback the scanner registered, as the camera would.
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    @Test
    public void scanningTheSchoolCodeFromTheLessonDetailSignsIn() throws Exception {
        loggedIn();
        silent();
        // The scan button needs the camera feature and the camera permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity detail = launch(ClassDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("turnTag", "normal").putExtra("bookingDetailId", 5012).putExtra("bgColor", "#FFB74D"));
        View button = detail.findViewById(R.id.button_layout);
        assertTrue(waitFor(() -> button.getVisibility() == View.VISIBLE));
        click(button);
        ScanActivity scan = (ScanActivity) launch(ScanActivity.class, started(ScanActivity.class));
        showCode(scan, "SCH-CY-01");
        // A code of the lesson's school finishes the scanner and marks 5012 swiped.
        assertTrue(waitFor(scan::isFinishing));
        assertEquals(1, booking(5012).get("isSwiping").getAsInt());
    }

    @Test
    public void aWrongOrRepeatedCodeShowsWhyAndOffersARescan() throws Exception {
        ScanActivity scan = (ScanActivity) scanner(5009);
        showCode(scan, "SCH-HD-02");
        // A code of another school shows the mismatch text, offers a rescan and leaves 5009 at
        // isSwiping -1.
        assertTrue(waitFor(() -> shows(scan, "二维码与上课校区不符")));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.tv_restart).getVisibility());
        assertEquals(-1, booking(5009).get("isSwiping").getAsInt());

        ScanActivity again = (ScanActivity) scanner(5001);
        // 5001 is already swiped, so even the right code gets the repeat notice.
        showCode(again, "SCH-CY-01");
        assertTrue(waitFor(() -> shows(again, "该课程已刷卡，请勿重复刷卡")));
    }

    // ---- J16 ----

    @Test
    public void classHistoryPagesNewestFirstAndOpensTheDetail() {
        loggedIn();
        Activity history = launch(ClassHistoryActivity.class);
        assertTrue(waitFor(() -> shows(history, "乐理直播课")));
        RecyclerView list = history.findViewById(R.id.rv_record_list);
        // The first page holds five lessons, newest first.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(screenText(history).indexOf("乐理直播课") < screenText(history).indexOf("创意美术"));

        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) history.findViewById(R.id.trl_refresh)).startLoadMore();
        // Load more adds two.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 7));

        click(item(text(history, "创意美术"), RecyclerView.class));
        Activity detail = launch(ClassDetailNewActivity.class, started(ClassDetailNewActivity.class));
        // The offline lesson's detail shows its teacher and attended state; the live lesson's
        // detail offers the replay for booking 7004.
        assertTrue(waitFor(() -> shows(detail, "周老师")));
        assertTrue(shows(detail, "已上课"));

        click(item(text(history, "乐理直播课"), RecyclerView.class));
        Activity live = launch(ClassDetailNewActivity.class, started(ClassDetailNewActivity.class));
        assertTrue(waitFor(() -> shows(live, "看回放")));
        click(text(live, "看回放"));
        assertEquals("7004", started(PlaybackActivity.class).getStringExtra("bookId"));
    }

    // ---- parts nothing in the app starts ----

    @Test
    public void theOlderClassPageAndTheScanPageStillOpenWhenStarted() throws Exception {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        // commitNow adds ClassFragment into MainActivity's content frame before returning.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new ClassFragment()).commitNow();
        assertTrue(waitFor(() -> shows(main, "钢琴基础")));
        silent();
        // Builds the scan fragment for lesson 5009 with a null second argument.
        QrCodeFragment scan = QrCodeFragment.newInstance("#FFB74D", null, 5009);
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, scan).commitNow();
        assertTrue(scan.isResumed());
        // The activity is passed because the fragment's preview view now sits in MainActivity's
        // window, where the mismatch text also shows.
        showCode(main, "SCH-HD-02");
        assertTrue(waitFor(() -> shows(main, "二维码与上课校区不符")));
    }
}
