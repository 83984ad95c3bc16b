/*
 * Drives the account screens end to end under Robolectric against the BackendStub server that
 * AppTestBase starts: SMS login, profile avatar and nickname, settings cache clearing and logout,
 * the hidden Debug screen, and feedback. Tests click real views, idle the main looper so posted
 * work and network replies run, then check toasts, visible texts, saved preferences and the
 * server's stored records. mineTab keeps the home controller in a field, so tests can pause and
 * resume it to make the Mine tab load again. follow launches whatever activity the previous one
 * started, chaining screens the way a user moves through them.
 */
package com.dalnelix.student.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.activity.DebugActivity;
import com.dalnelix.student.activity.EditNicknameActivity;
import com.dalnelix.student.activity.LoginActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.activity.MineInfoActivity;
import com.dalnelix.student.activity.SettingActivity;
import com.dalnelix.student.activity.SuggestionFeedbackActivity;
import com.dalnelix.student.activity.WebViewActivity;
import com.dalnelix.student.constants.Constant;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.model.UserInfoBean;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.SharedPreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 login, J9 profile, J10 settings, J11 Debug screen, J12 feedback. */
public class AccountTest extends AppTestBase {
    /**
     * Robolectric's application for this test, used for preferences, the cache directory and
     * permission grants.
     */
    private final StudentApp app = (StudentApp) RuntimeEnvironment.getApplication();
    /**
     * Set only by mineTab. Only tests that called mineTab pause or resume it.
     */
    private ActivityController<MainActivity> home;

    /**
     * JUnit runs this after AppTestBase's setup, so the fragment and session state starts empty
     * again.
     */
    @Before
    public void freshProcess() {
        // what a new process starts with: no tab fragments, no session in ServerApi
        FragmentFactory.remove();
        ServerApi.USER_ID = null;
    }

    // ---- J7 login ----

    @Test
    public void loginFromTheMineTabSavesTheSessionThatTheNextStartRestores() throws Exception {
        Activity main = mineTab();
        // The Mine header text comes from a loaded state, so the test waits instead of reading it
        // at once.
        assertTrue(waitFor(() -> screenText(main).contains("登录/注册")));
        click(main.findViewById(R.id.ll_mine_header));
        LoginActivity login = (LoginActivity) follow(main);
        type(login, R.id.et_login_phone, PHONE);
        // The server records the code it sends for the number, which the test reads back.
        click(login.findViewById(R.id.tv_get_verify)); // the SMS SDK, through the backend's SMS gateway
        assertTrue(waitFor(() -> server.smsCode(PHONE) != null));
        // Types the exact code the server issued for PHONE.
        type(login, R.id.et_login_verify, server.smsCode(PHONE));
        // Ticks the agreement, without which login is refused, as a later test checks.
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.bt_login));
        // A successful login closes LoginActivity.
        assertTrue(waitFor(login::isFinishing));
        assertTrue(ShadowToast.showedToast("登录成功"));
        // The id lands in preferences, which is what a later start reads.
        assertEquals("1001", SharedPreferencesUtils.get(app, "studentId", ""));

        // Clearing the in-memory id and calling resetLogin repeats what StudentApp does at start,
        // restoring it from preferences.
        ServerApi.USER_ID = null; // the next start
        app.resetLogin();
        assertEquals("1001", ServerApi.USER_ID);
        // Pausing and resuming home makes the Mine tab load the profile again, which should now
        // show the user and phone.
        home.pause().resume();
        assertTrue(waitFor(() -> screenText(main).contains("小明") && screenText(main).contains(PHONE)));
    }

    @Test
    public void theSendAfterTheCountdownGoesThroughTheServer() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        click(login.findViewById(R.id.tv_get_verify)); // the SMS SDK
        assertTrue(waitFor(() -> server.smsCode(PHONE) != null));
        // Advances the looper clock past the countdown so the send button works again. The second
        // send's toast then comes from the server reply.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown
        assertEquals("发送验证码成功", toastAfter(login.findViewById(R.id.tv_get_verify))); // LOGIN_REGISTER1
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedAndGetsNoCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.checkbox));
        // Both buttons check the phone field first, so an empty phone gives the same message on
        // each.
        assertEquals("请输入手机号", toastAfter(login.findViewById(R.id.tv_get_verify)));
        assertEquals("请输入手机号", toastAfter(login.findViewById(R.id.bt_login)));
        // Ten digits, one short of a mobile number, must be refused as malformed.
        type(login, R.id.et_login_phone, "1380013800");
        type(login, R.id.et_login_verify, "1234");
        assertEquals("请输入正确的手机号", toastAfter(login.findViewById(R.id.tv_get_verify)));
        assertEquals("请输入正确的手机号", toastAfter(login.findViewById(R.id.bt_login)));
        // No code was recorded for the short number, so no request reached the server.
        assertNull(server.smsCode("1380013800"));
    }

    @Test
    public void theAgreementAndAnEmptyShortOrWrongCodeAreRefusedWithoutASession() {
        // Issues a real code directly on the server, so that only the checks under test can fail
        // the login.
        String code = server.sendSmsCode(PHONE);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_verify, code);
        assertEquals("请先勾选用户隐私协议", toastAfter(login.findViewById(R.id.bt_login)));
        click(login.findViewById(R.id.checkbox));
        // Tries an empty code, a three-character one, and a wrong four-character one. The wrong
        // code is "1111" if the real code is "0000", and otherwise "0000".
        for (String typed : new String[]{"", "123", code.equals("0000") ? "1111" : "0000"}) {
            type(login, R.id.et_login_verify, typed);
            assertEquals("验证码错误", toastAfter(login.findViewById(R.id.bt_login)));
        }
        assertFalse(login.isFinishing());
        // Nothing was saved, which means no session exists.
        assertEquals("", SharedPreferencesUtils.get(app, "studentId", ""));
    }

    // ---- J9 profile ----

    @Test
    public void profileAvatarFromTheCameraAndNicknameAreSentAndShownBack() throws Exception {
        loggedIn();
        Activity main = mineTab();
        assertTrue(waitFor(() -> screenText(main).contains("小明")));
        click(main.findViewById(R.id.ll_mine_header));
        MineInfoActivity info = (MineInfoActivity) follow(main);
        assertTrue(screenText(info).contains(PHONE));

        // Item 0 is the camera, which needs the CAMERA permission granted first.
        String avatar = pickAvatar(info, 0, Manifest.permission.CAMERA);
        // The upload returns an address under the server's files path.
        assertTrue(avatar.startsWith("http://127.0.0.1:8081/files/"));
        assertEquals(avatar, ((SimpleDraweeView) info.findViewById(R.id.iv_user_logo)).getController().getUri().toString());

        click(info.findViewById(R.id.rl_nickname));
        // The nickname editor is started for a result. The test launches it itself and later hands
        // its result back.
        IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        EditNicknameActivity nick = launch(EditNicknameActivity.class, edit.intent);
        assertEquals("小明", ((EditText) nick.findViewById(R.id.et_nickname)).getText().toString());
        type(nick, R.id.et_nickname, "明明");
        click(nick.findViewById(R.id.tv_right));
        assertTrue(waitFor(nick::isFinishing));
        // Delivers the editor's result code and intent to the profile screen's onActivityResult.
        shadowOf(info).receiveResult(edit.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("明明", ((TextView) info.findViewById(R.id.tv_my_nickname)).getText().toString());

        info.finish();
        home.pause().resume();
        // Waits until both the Mine tab shows the new name and the server holds the new avatar
        // address.
        assertTrue(waitFor(() -> screenText(main).contains("明明")
                && avatar.equals(server.student(PHONE).get("avatarUrl").getAsString())));
    }

    @Test
    public void anAlbumPictureIsUploadedAsTheAvatar() throws Exception {
        loggedIn();
        MineInfoActivity info = launch(MineInfoActivity.class, profileIntent());
        // Item 1 is the album, which needs the read and write storage permissions.
        String avatar = pickAvatar(info, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(avatar, server.student(PHONE).get("avatarUrl").getAsString());
    }

    @Test
    public void anEmptyNicknameOrOneTheServerFindsTooLongIsNotSaved() {
        loggedIn();
        Intent intent = new Intent(app, EditNicknameActivity.class).putExtra("nickName", "小明");
        EditNicknameActivity nick = launch(EditNicknameActivity.class, intent);
        // Text made only of spaces counts as empty.
        type(nick, R.id.et_nickname, "  ");
        assertEquals("昵称不能为空", toastAfter(nick.findViewById(R.id.tv_right)));
        // Thirteen characters. toastAfter waits for the message even if it only comes back from
        // the server.
        type(nick, R.id.et_nickname, "一二三四五六七八九十一二三");
        assertEquals("昵称不能超过12个字", toastAfter(nick.findViewById(R.id.tv_right)));
        assertFalse(nick.isFinishing());
        // The stored nickname on the server is unchanged.
        assertEquals("小明", server.student(PHONE).get("nickName").getAsString());
    }

    // ---- J10 settings ----

    @Test
    public void settingsFromTheMineTabClearTheCacheAndLogOut() throws Exception {
        loggedIn();
        // A 1 MiB file in the cache directory makes the shown cache size at least 1 M.
        File cached = new File(app.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        Activity main = mineTab();
        assertTrue(waitFor(() -> screenText(main).contains("小明")));
        click(main.findViewById(R.id.tv_mine_setting));
        SettingActivity settings = (SettingActivity) follow(main);
        TextView size = settings.findViewById(R.id.tv_cache_size);
        // The label is a number followed by "M", and the suffix is stripped before parsing.
        assertTrue(Float.parseFloat(size.getText().toString().replace("M", "")) >= 1);

        click(settings.findViewById(R.id.rl_clear_cache));
        // Runs the looper clock forward half a second so the clearing and the label update finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0.00M", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        click(settings.findViewById(R.id.btn_log_out));
        // Confirms logout through the dialog's button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comment));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Logout clears both the in-memory id and the saved preference.
        assertNull(ServerApi.USER_ID);
        assertEquals("", SharedPreferencesUtils.get(app, "studentId", ""));
        home.pause().resume();
        // After a resume the Mine tab shows the logged-out header again.
        assertTrue(waitFor(() -> screenText(main).contains("登录/注册")));
    }

    @Test
    public void aboutUsAndTheAgreementOpenTheBackendsPages() throws Exception {
        loggedIn();
        SettingActivity settings = launch(SettingActivity.class);
        click(settings.findViewById(R.id.tv_about_us));
        // Only the prefix is compared, so any query string after it passes. assertPage also
        // fetches the page.
        assertPage(follow(settings), "关于我们", "http://127.0.0.1:8081//information/aboutus.html?&");
        click(settings.findViewById(R.id.userAgreeItem));
        assertPage(follow(settings), "用户条款", "http://127.0.0.1:8081//information/useragree.html");
    }

    // ---- J11 Debug screen ----

    @Test
    public void theHiddenDebugScreensLocalChoicePointsTheAppAtThisMachine() throws Exception {
        loggedIn();
        // Puts the production host back, as a normal start would, so the Debug choice has
        // something to change.
        ServerApi.setOfficalHOST(); // where every start points the app
        Activity main = mineTab();
        click(main.findViewById(R.id.tv_mine_setting));
        SettingActivity settings = (SettingActivity) follow(main);
        // Three taps on the version label open the password dialog, and the test then enters the
        // password.
        openDebug(settings, 3, "2580");
        DebugActivity debug = (DebugActivity) follow(settings);
        click(debug.findViewById(R.id.local));
        // The local choice sets both ServerApi.HOST and ServerApi.BASE_TEST_URL to this machine.
        assertEquals("http://127.0.0.1:8081/", ServerApi.HOST);
        assertEquals("http://127.0.0.1:10013/onlineeducation/", ServerApi.BASE_TEST_URL);
        debug.finish();
        settings.finish();
        home.pause().resume();
        // The Mine tab still loads the profile, now from the local host.
        assertTrue(waitFor(() -> screenText(main).contains("小明")));
    }

    @Test
    public void theDebugScreenNeedsThreeTapsAndThePassword() {
        loggedIn();
        SettingActivity settings = launch(SettingActivity.class);
        // Two taps open no dialog.
        openDebug(settings, 2, null);
        assertNull(ShadowDialog.getLatestDialog());
        // A third tap opens the dialog, but with this password nothing is started.
        openDebug(settings, 1, "1234");
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void theDebugChoicesSetTheHostAndTheUserId() {
        loggedIn();
        DebugActivity debug = launch(DebugActivity.class);
        // Each host button replaces ServerApi.HOST at once.
        click(debug.findViewById(R.id.formal));
        assertEquals("https://api.learning.example/", ServerApi.HOST);
        click(debug.findViewById(R.id.Extranet));
        assertEquals("https://tapi.learning.example/", ServerApi.HOST);
        type(debug, R.id.userId, "1002");
        // A long click on the user-id item applies the typed id both in memory and in preferences,
        // then closes the screen.
        debug.findViewById(R.id.debuguserId).performLongClick();
        assertEquals("1002", ServerApi.USER_ID);
        assertEquals("1002", SharedPreferencesUtils.get(app, "studentId", ""));
        assertTrue(debug.isFinishing());
    }

    // ---- J12 feedback ----

    @Test
    public void feedbackFromTheMineTabShowsTheHotlineAndSendsASuggestion() throws Exception {
        loggedIn();
        // Grants the call permission so the hotline flow can reach the dial intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity main = mineTab();
        assertTrue(waitFor(() -> screenText(main).contains("小明")));
        click(main.findViewById(R.id.tv_mine_feedback));
        SuggestionFeedbackActivity feedback = (SuggestionFeedbackActivity) follow(main);
        // The hotline number and working hours come from the server, so the test waits for them.
        assertTrue(waitFor(() -> screenText(feedback).contains("投诉电话：4008001234")
                && screenText(feedback).contains("工作日 09:00-18:00")));

        click(feedback.findViewById(R.id.tv_complaints_hotline));
        // Confirming the dialog starts ACTION_DIAL with a tel: URI.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comment));
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // The trailing space is trimmed before sending, as the stored content shows.
        type(feedback, R.id.et_suggestion_feedback, "希望增加周末的课 ");
        click(feedback.findViewById(R.id.btn_send_suggestion));
        assertTrue(waitFor(() -> feedback.isFinishing() && ShadowToast.showedToast("提交成功")));
        // Reads the first record in the server's feedback table.
        assertEquals("希望增加周末的课", server.db().getAsJsonArray("feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void anEmptyOrOverLongSuggestionIsRefused() {
        loggedIn();
        SuggestionFeedbackActivity feedback = launch(SuggestionFeedbackActivity.class);
        type(feedback, R.id.et_suggestion_feedback, "   ");
        assertEquals("反馈内容不能为空", toastAfter(feedback.findViewById(R.id.btn_send_suggestion)));
        // Builds a 500-character string by replacing the NULs of a new char[500]. The test expects
        // it refused with the length message.
        type(feedback, R.id.et_suggestion_feedback, new String(new char[500]).replace('\0', '课'));
        assertEquals("反馈内容不能超过500字", toastAfter(feedback.findViewById(R.id.btn_send_suggestion)));
        assertFalse(feedback.isFinishing());
        // The server's feedback table is still empty.
        assertEquals(0, server.db().getAsJsonArray("feedback").size());
    }

    // ---- helpers ----

    /** Home with the Mine tab chosen. */
    private Activity mineTab() {
        // setup() runs create, start and resume. The controller is kept so tests can pause and
        // resume it.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Clicks the Mine radio button to switch the tab.
        click(home.get().findViewById(R.id.rb_mine));
        return home.get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the handlers that the click posted.
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The toast the click shows (at once or when the backend answers). */
    private static String toastAfter(View view) {
        // Resets the toast record so an earlier toast cannot be read as this click's toast.
        ShadowToast.reset();
        click(view);
        // The result is ignored. If no toast comes within waitFor's time limit, the latest-toast
        // text is read anyway.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent profileIntent() {
        // The profile screen expects the student record, parsed into a UserInfoBean, under
        // TURN_USER_INFO.
        return new Intent(app, MineInfoActivity.class).putExtra(Constant.TURN_USER_INFO,
                GsonUtil.parseJsonToBean(server.student(PHONE).toString(), UserInfoBean.class));
    }

    /** Chooses the sheet's item (0 camera, 1 album), answers with a picture and waits for the upload; its address. */
    private String pickAvatar(MineInfoActivity info, int item, String... permissions) throws Exception {
        shadowOf(app).grantPermissions(permissions);
        // Registers DeviceMediaStore under the media authority, so the camera path's scan_file
        // call gets an answer.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // AVATAR_URL as it was before, so the wait below sees the upload change it.
        String before = ServerApi.AVATAR_URL;
        click(info.findViewById(R.id.rl_portrait));
        // The picker dialog holds its choices in the first ListView found in its window.
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Selects the item by position and id, with no row view passed.
        sheet.performItemClick(null, item, item);
        shadowOf(getMainLooper()).idle();
        // Gets the camera or album intent that the profile screen started for a result.
        IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        File picture = new File(app.getExternalCacheDir(), "picked.png");
        // The output URI is only used for the camera, whose intent names the file to write.
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the file the app asked for. The album writes the test's own file
        // and returns its URI.
        File written = item == 0 ? new File(output.getPath()) : picture;
        try (FileOutputStream out = new FileOutputStream(written)) {
            // Writes a fixed picture given in base64.
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        // The camera result carries no data. The album result carries the picture's file URI.
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, item == 0 ? null : new Intent().setData(Uri.fromFile(picture)));
        // Waits for AVATAR_URL to change, which marks the upload as done.
        assertTrue(waitFor(() -> ServerApi.AVATAR_URL != null && !ServerApi.AVATAR_URL.equals(before)));
        return ServerApi.AVATAR_URL;
    }

    /**
     * The device's media store as far as Android (targetSdk < 30) uses it when the camera is asked
     * for a file:// picture: scan_file answers the file's uri. Robolectric has none.
     */
    public static class DeviceMediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the version label, then answers the password dialog if there is one. */
    private static void openDebug(SettingActivity settings, int taps, String password) {
        // Each tap is idled, so a dialog opened by the last tap is showing afterwards.
        for (int i = 0; i < taps; i++) {
            click(settings.findViewById(R.id.version_number));
        }
        // A null password leaves any dialog unanswered.
        if (password != null) {
            // The latest dialog is taken to be the password prompt.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.common_dialog_input)).setText(password);
            click(dialog.findViewById(R.id.common_dialog_positive));
        }
    }

    /** The page screen shows the title and loads the backend's page from this address. */
    private static void assertPage(Activity page, String title, String address) throws Exception {
        assertTrue(page instanceof WebViewActivity);
        assertTrue(screenText(page).contains(title));
        // The last URL loaded into the page's WebView.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(address));
        // Fetches the URL over the network and reads the whole body, using \A as the delimiter, to
        // check that it contains the title.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(title));
        }
    }

    /**
     * Depth-first search that returns the first view of the type in child order, or null if there
     * is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
