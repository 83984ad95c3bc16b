/*
 * Robolectric tests for the Punch tab's tiles, the punch card with its stats, prizes and records,
 * and the editor that posts a new punch with phrases and photos. Helpers log in either as a given
 * phone, by writing session keys to shared preferences, or through the base class's loggedIn, then
 * launch screens and wait for the stub server's data before asserting. Back-end effects are
 * checked in the stub server's live store, which tests also edit beforehand to force a case, such
 * as the share count, the phrase list or the tile switch codes. Several helpers are static and
 * take the server as an argument.
 */
package com.dalnelix.student.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.activity.EditPunchActivity;
import com.dalnelix.student.activity.IntroduceActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.activity.PublicClassActivity;
import com.dalnelix.student.activity.PunchcardActivity;
import com.dalnelix.student.activity.ZhuliActivity;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.server.BackendStub;
import com.dalnelix.student.utils.SharedPreferencesUtils;
import com.dalnelix.student.view.RulerSeekBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** J29 the Punch tab, J30 the punch card, J31 a punch post. */
public class PunchTest extends AppTestBase {

    /** The session LoginActivity saves for the student with this phone. */
    static void loginAs(BackendStub server, String phone) {
        // The student id is looked up from the stub server by phone; the token is a fixed string
        // and the phone doubles as the user name.
        StudentApp app = (StudentApp) getApplication();
        SharedPreferencesUtils.put(app, "studentId", server.student(phone).get("studentId").getAsString());
        SharedPreferencesUtils.put(app, "token", "t");
        SharedPreferencesUtils.put(app, "userName", phone);
        // Called after all three keys are written.
        app.resetLogin();
    }

    /** Home, then its Punch tab. */
    static MainActivity punchTab(BackendStub server, String phone) {
        // Clears the factory's fragments so the tabs are built for this login rather than reused
        // from an earlier one.
        FragmentFactory.remove();
        loginAs(server, phone);
        MainActivity main = launch(MainActivity.class);
        // The Punch tab button is waited for because it may still be hidden right after launch.
        waitFor(() -> main.findViewById(R.id.rb_punch_the_clock).getVisibility() == View.VISIBLE);
        click(main, R.id.rb_punch_the_clock);
        return main;
    }

    /** Home → Punch tab → a tile: the screen it opens. */
    static Activity fromTile(BackendStub server, String phone, int tile) throws Exception {
        MainActivity main = punchTab(server, phone);
        // Tiles are shown from server data, so the tile is waited for before it is clicked.
        assertTrue(waitFor(() -> visible(main, tile) == View.VISIBLE));
        click(main, tile);
        return follow(main);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts after a layout pass (lists put their rows in then). */
    static String shown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 1080 by 1920 pixels so list rows are
        // bound before screenText reads them.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return screenText(activity);
    }

    static int visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void punchTabTilesOpenTheirScreens() throws Exception {
        MainActivity main = punchTab(server, PHONE);
        assertTrue(waitFor(() -> visible(main, R.id.punchcard_layout) == View.VISIBLE));
        // Tiles and screens are parallel arrays; each check takes the started intent off the
        // queue, so the next check sees the next click's intent.
        int[] tiles = {R.id.punchcard_layout, R.id.zhuli_layout, R.id.Introduce_layout, R.id.PublicClass_layout};
        Class<?>[] screens = {PunchcardActivity.class, ZhuliActivity.class, IntroduceActivity.class, PublicClassActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tilesFollowTheServersCodes() {
        // With only the switch codes 3 and 7 on the server, the introduce tile must be the only
        // one left visible.
        server.db().add("activitySwitches", new JsonArray());
        server.db().getAsJsonArray("activitySwitches").add(3);
        server.db().getAsJsonArray("activitySwitches").add(7);
        MainActivity main = punchTab(server, PHONE);
        assertTrue(waitFor(() -> visible(main, R.id.Introduce_layout) == View.VISIBLE));
        assertEquals(View.GONE, visible(main, R.id.punchcard_layout));
        assertEquals(View.GONE, visible(main, R.id.zhuli_layout));
        assertEquals(View.GONE, visible(main, R.id.PublicClass_layout));
    }

    static PunchcardActivity punchcard() {
        return loaded(launch(PunchcardActivity.class));
    }

    static PunchcardActivity loaded(PunchcardActivity card) {
        // Ready once the name and share-time texts are filled and at least one record is listed.
        waitFor(() -> ((TextView) card.findViewById(R.id.tv_card_studentName)).getText().length() > 0
                && ((TextView) card.findViewById(R.id.tv_card_share_time)).getText().length() > 0
                && ((RecyclerView) card.findViewById(R.id.rv_card_punch_record)).getAdapter().getItemCount() > 0);
        return card;
    }

    /** The live store row of a table whose key has this value. */
    static JsonObject row(BackendStub server, String table, String key, int value) {
        // Returns the live JsonObject of the first row whose integer key matches, or null, so
        // edits through it change what the server answers next.
        for (JsonElement e : server.db().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) return e.getAsJsonObject();
        }
        return null;
    }

    static int records(Activity card) {
        return ((RecyclerView) card.findViewById(R.id.rv_card_punch_record)).getAdapter().getItemCount();
    }

    @Test
    public void punchCardShowsStatsPrizesRecordsAndSharesARecord() throws Exception {
        PunchcardActivity card = loaded((PunchcardActivity) fromTile(server, PHONE, R.id.punchcard_layout));
        String text = screenText(card);
        // The fixture student has 12 shares and the card shows them as 12次.
        assertTrue(text, text.contains("王小明") && text.contains("12次") && text.contains("每分享一次打卡记录计1次"));
        assertEquals("打卡", ((TextView) card.findViewById(R.id.tv_card_clock)).getText().toString());
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_card_clockTime)).getText().toString());
        // three records: one shown, expand shows all, collapse one again
        assertEquals(1, records(card));
        // tv_zhan toggles between one record and all three, and its label reads 收起 while expanded.
        click(card, R.id.tv_zhan);
        assertEquals(3, records(card));
        assertEquals("收起", ((TextView) card.findViewById(R.id.tv_zhan)).getText().toString());
        click(card, R.id.tv_zhan);
        assertEquals(1, records(card));
        // share the first record: the link handed to WeChat opens that record's page, the share is counted
        RecyclerView rv = card.findViewById(R.id.rv_card_punch_record);
        // Measured and laid out by hand so the first row exists before its share icon is clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        rv.getChildAt(0).findViewById(R.id.iv_item_card_punch_share).performClick();
        assertTrue(waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        // The share must raise shareTimes on the server from 12 to 13.
        assertEquals(13, server.student(PHONE).get("shareTimes").getAsInt());
        String link = null;
        // Keeps the last log line containing sharePage; that link is then fetched from the stub
        // server, and its page must hold the record's text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) link = item.msg.contains("sharePage") ? item.msg : link;
        try (InputStream in = new URL(link).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("今天练习了音阶"));
        }
    }

    @Test
    public void myPrizesListThePrizesOrSayNone() {
        loggedIn();
        PunchcardActivity card = punchcard();
        click(card, R.id.tv_my_prize);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each prize shows its share threshold and state; with 12 shares the prizes for 5 and 10
        // are reached and the one for 20 is not.
        assertTrue(waitFor(() -> String.join(",", visibleTexts(dialog)).contains("音乐主题文具套装,分享5次,已领取,节拍器,分享10次,未领取,免费课时一节,分享20次,未达成")));
        assertEquals(View.GONE, dialog.findViewById(R.id.none_liwu).getVisibility());
        // With shareTimes set to 0, the next dialog shows the none view and hides the prize list.
        row(server, "students", "studentId", 1001).addProperty("shareTimes", 0);
        click(card, R.id.tv_my_prize);
        View none = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitFor(() -> none.findViewById(R.id.none_liwu).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, none.findViewById(R.id.rv_my_prize_list).getVisibility());
    }

    @Test
    public void aPrizeWhoseShareIsReachedExactlyIsDrawnReached() {
        loggedIn();
        // Ten shares equal the second prize's threshold exactly, and that prize must still be
        // drawn as reached.
        row(server, "students", "studentId", 1001).addProperty("shareTimes", 10);
        RulerSeekBar ruler = punchcard().findViewById(R.id.mp_1);
        int width = ruler.getPaddingLeft() + ruler.getPaddingRight() + 1030; // not a multiple of 40
        ruler.layout(0, 0, width, 300);
        // Counts the lines drawn at y 70 in the reached colour by overriding drawLine; the count
        // is kept in an array so the anonymous canvas can change it.
        int[] reachedTicks = {0};
        ruler.draw(new Canvas(Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                if (startY == 70 && paint.getColor() == 0xffffa262) reachedTicks[0]++;
            }
        });
        assertEquals(2, reachedTicks[0]); // the prizes for 5 and 10 shares
    }

    // ---- J31: a punch post ----

    static View item(Activity activity, int recyclerId, int position) {
        // Lays the list out 1000 pixels wide and 5000 tall so its rows are attached, then returns
        // the child at that index, which matches the adapter position only while every row fits on
        // screen.
        RecyclerView rv = activity.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.getChildAt(position);
    }

    /** Taps the add cell, picks the gallery in the sheet and answers the picker with n new pictures. */
    static void pickPictures(EditPunchActivity edit, int n) throws Exception {
        // The add cell is the last item in the picture list.
        item(edit, R.id.recycler_picture, records(edit, R.id.recycler_picture) - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the first ListView in the latest dialog, and item 1 is the gallery choice.
        ListView sheet = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The request must be a GET_CONTENT intent; the answer is faked as RESULT_OK with n small
        // PNGs written to the cache dir, all in one ClipData, and with n of 0 it carries no clip
        // data.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // nanoTime keeps file names unique across calls.
            File file = new File(edit.getCacheDir(), "photo" + System.nanoTime() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item it = new ClipData.Item(Uri.fromFile(file));
            // ClipData takes its first item in the constructor, and later items are added to it.
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, it);
            } else {
                clip.addItem(it);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, Class<?> type) {
        // Depth-first, the root included; returns the first view of the type in child order, or
        // null.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static int records(Activity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    private EditPunchActivity editor(PunchcardActivity card) throws Exception {
        // Storage permissions are granted first so picking pictures goes ahead; the editor counts
        // as ready once its phrase list has an adapter.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(card, R.id.tv_card_clock);
        EditPunchActivity edit = (EditPunchActivity) follow(card);
        assertTrue(waitFor(() -> ((RecyclerView) edit.findViewById(R.id.rv_edit_punch_quickLanguage)).getAdapter() != null));
        return edit;
    }

    @Test
    public void aPunchPostWithPhrasesAndPhotosShowsOnTheCard() throws Exception {
        loggedIn();
        // Built with a controller so the card can be paused and stopped while the editor is in
        // front and resumed afterwards.
        ActivityController<PunchcardActivity> controller = Robolectric.buildActivity(PunchcardActivity.class).setup();
        PunchcardActivity card = controller.get();
        waitFor(() -> records(card) > 0);
        EditPunchActivity edit = editor(card);
        controller.pause().stop();
        // The phrases appear joined by ' | ' in the screen text, three at a time, and the change
        // button swaps in the next three.
        assertTrue(shown(edit).contains("今天认真练琴一小时 | 又学会了一首新曲子 | 坚持就是胜利"));
        click(edit, R.id.tv_edit_punch_changed);
        assertTrue(shown(edit).contains("老师夸我进步了 | 和同学一起完成了合奏 | 今天复习了上周的曲子"));
        // Tapping phrase 1 copies its text into the content box.
        item(edit, R.id.rv_edit_punch_quickLanguage, 1).findViewById(R.id.layout_item_punch).performClick();
        EditText content = edit.findViewById(R.id.et_edit_punch_content);
        assertEquals("和同学一起完成了合奏", content.getText().toString());
        pickPictures(edit, 2);
        click(edit, R.id.tv_edit_punch_submit);
        assertTrue(waitFor(edit::isFinishing));
        // back on the card: the new record is there (newest last), shared at once, spacing unchanged
        controller.restart().resume();
        // After resume the card reloads: one record while collapsed, the clock button reads 已打卡,
        // and the post has counted as a share (12 to 13).
        assertTrue(waitFor(() -> records(card) == 1 && "已打卡".equals(((TextView) card.findViewById(R.id.tv_card_clock)).getText().toString())
                && row(server, "students", "studentId", 1001).get("shareTimes").getAsInt() == 13));
        click(card, R.id.tv_zhan);
        assertEquals(4, records(card));
        assertTrue(shown(card).contains("和同学一起完成了合奏"));
        // The new punch is the fourth in the server's list and stores its two picture URLs
        // comma-separated.
        assertEquals(2, server.list("punches", 1001).get(3).getAsJsonObject().get("pictureAddressUrls").getAsString().split(",").length);
        // Counting decorations catches a second one being added when the list reloads.
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.rv_card_punch_record)).getItemDecorationCount());
        assertEquals("已打卡", ((TextView) card.findViewById(R.id.tv_card_clock)).getText().toString());
        // Once punched, the clock button must no longer accept clicks.
        assertFalse(card.findViewById(R.id.tv_card_clock).isClickable());
    }

    @Test
    public void twoPhrasesFromTheServerShowAndRotate() throws Exception {
        // With only two phrases both are shown, and after the change button the list wraps around
        // to the first phrase, so three entries appear.
        JsonArray phrases = new JsonArray();
        phrases.add("今天认真练琴一小时");
        phrases.add("又学会了一首新曲子");
        server.db().add("quickLanguage", phrases);
        loggedIn();
        EditPunchActivity edit = editor(punchcard());
        assertTrue(shown(edit).contains("今天认真练琴一小时 | 又学会了一首新曲子"));
        click(edit, R.id.tv_edit_punch_changed);
        assertTrue(shown(edit).contains("今天认真练琴一小时 | 又学会了一首新曲子 | 今天认真练琴一小时"));
    }

    @Test
    public void aPostNeedsTextAndOneToThreePhotos() throws Exception {
        loggedIn();
        EditPunchActivity edit = editor(punchcard());
        // Submit checks the text first, then the pictures, each with its own toast.
        click(edit, R.id.tv_edit_punch_submit);
        assertEquals("请输入打卡内容", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_edit_punch_content)).setText("练了半小时");
        click(edit, R.id.tv_edit_punch_submit);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        pickPictures(edit, 1);
        // One picture plus the add cell makes two items.
        assertEquals(2, records(edit, R.id.recycler_picture));
        // the gallery offers only the free slots: of four more picked, two are kept, and the add cell goes
        pickPictures(edit, 4);
        assertEquals(3, records(edit, R.id.recycler_picture));
        assertEquals(View.GONE, item(edit, R.id.recycler_picture, 2).findViewById(R.id.tv_grid_add).getVisibility());
        click(edit, R.id.tv_edit_punch_submit);
        assertTrue(waitFor(edit::isFinishing));
        // The saved post stores all three pictures.
        assertEquals(3, server.list("punches", 1001).get(3).getAsJsonObject().get("pictureAddressUrls").getAsString().split(",").length);
    }
}
