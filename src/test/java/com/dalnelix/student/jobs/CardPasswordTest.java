/*
 * Robolectric tests for the card-password and payment-password flows. Each test starts logged in
 * with READ_PHONE_STATE granted, walks the screens through clicks, `follow` and typed text, and
 * then checks the toast and the password stored on the server. The phone-code flows share
 * `verify`, which reads the code the test server recorded for the SMS and types it back. The
 * payment screens use a custom keypad that is driven by label with `press` and `enter`. The seeded
 * card password is "123456".
 */
package com.dalnelix.student.jobs;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.AmendCarPassActivity;
import com.dalnelix.student.activity.Payment_settingsActivity;
import com.dalnelix.student.activity.PaymentpasswordActivity;
import com.dalnelix.student.activity.SafetyActivity;
import com.dalnelix.student.activity.SettingCarPassActivity;
import com.dalnelix.student.activity.SettingCarPassVerifyActivity;
import com.dalnelix.student.activity.SettingPassActivity;
import com.dalnelix.student.activity.SwipingCardPassActivity;
import com.dalnelix.student.activity.passwordActivity;
import com.dalnelix.student.activity.passwordmmActivity;
import com.dalnelix.student.activity.passwordyzmActivity;
import com.dalnelix.student.activity.passwordzcmmActivity;
import com.dalnelix.student.activity.zcpasswordActivity;
import com.dalnelix.student.activity.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dalnelix.student.jobs.CardTest.click;
import static com.dalnelix.student.jobs.CardTest.frames;
import static com.dalnelix.student.jobs.CardTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 set the card password, J25 change it, J26 the payment-password screens. */
public class CardPasswordTest extends AppTestBase {

    @Before
    public void loggedInWithPhoneState() {
        // The user grants the permission asked before a code is sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission must be granted before login so any later code request goes ahead.
        loggedIn();
    }

    private String password() {
        // Reads the card password straight from the server's record for `PHONE`, so assertions
        // check persistence rather than UI.
        return server.student(PHONE).get("cardPassword").getAsString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks a code for the phone and types it back as the stand-in's SMS gave it; returns the next screen. */
    private Activity verify(Activity a, String phone) throws Exception {
        type(a, R.id.edit_phone, phone);
        click(a.findViewById(R.id.btn_getVer));
        // `settle` lets the send reply arrive before the code is looked up and typed.
        settle();
        type(a, R.id.edit_verification, server.smsCode(phone));
        click(a.findViewById(R.id.btn_submit));
        return follow(a);
    }

    // ---- J24 ----

    @Test
    public void setTheCardPasswordByPhoneCode() throws Exception {
        // Blanks the first student's card password so the set flow is entered without an existing
        // password.
        server.db().getAsJsonArray("students").get(0).getAsJsonObject().addProperty("cardPassword", "");
        SettingPassActivity menu = launch(SettingPassActivity.class);
        click(menu.findViewById(R.id.amend_pass_layout));
        Activity verify = follow(menu);
        assertTrue(verify instanceof SettingCarPassVerifyActivity);
        Activity set = verify(verify, PHONE);
        assertTrue(set instanceof SettingCarPassActivity);
        type(set, R.id.edit_newpass, "246810");
        type(set, R.id.edit_newpasstwo, "246810");
        click(set.findViewById(R.id.tv_save));
        assertTrue(waitFor(set::isFinishing));
        assertEquals("修改刷卡密码成功", ShadowToast.getTextOfLatestToast());
        // Saving also finishes the verify and menu screens, returning the user past the whole
        // flow.
        assertTrue(verify.isFinishing() && menu.isFinishing());
        assertEquals("246810", password());
    }

    @Test
    public void aMissingOrShortPhoneAndAWrongCodeAreRefused() {
        SettingCarPassVerifyActivity a = launch(SettingCarPassVerifyActivity.class);
        click(a.findViewById(R.id.btn_getVer));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, "1380013");
        click(a.findViewById(R.id.btn_getVer));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_phone, PHONE);
        click(a.findViewById(R.id.btn_getVer));
        settle();
        // Derives a code that is surely wrong by adding one modulo 10000 and padding to four
        // digits, e.g. "1234" becomes "1235".
        String wrong = String.format("%04d", (Integer.parseInt(server.smsCode(PHONE)) + 1) % 10000);
        type(a, R.id.edit_verification, wrong);
        click(a.findViewById(R.id.btn_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // the right code after the phone was changed goes on with the number it was sent to
        type(a, R.id.edit_phone, "13900139000");
        type(a, R.id.edit_verification, server.smsCode(PHONE));
        click(a.findViewById(R.id.btn_submit));
        // The next screen gets the phone the code was sent to, not the edited field.
        assertEquals(PHONE, shadowOf(a).getNextStartedActivity().getStringExtra("mobile"));
    }

    @Test
    public void theTwoEntriesMustBeSixEqualDigits() {
        SettingCarPassActivity a = launch(SettingCarPassActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SettingCarPassActivity.class).putExtra("mobile", PHONE));
        type(a, R.id.edit_newpass, "12345");
        type(a, R.id.edit_newpasstwo, "12345");
        click(a.findViewById(R.id.tv_save));
        assertEquals("密码不可以少于6位数", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_newpass, "1234567");
        // The field holds at most six characters, so typing seven keeps "123456".
        assertEquals("123456", ((TextView) a.findViewById(R.id.edit_newpass)).getText().toString());
        type(a, R.id.edit_newpasstwo, "654321");
        click(a.findViewById(R.id.tv_save));
        assertEquals("请跟要更改的密码保持一致", ShadowToast.getTextOfLatestToast());
        // `frames` lets any pending work run before checking that nothing was saved and the screen
        // stayed open.
        frames();
        assertEquals("123456", password());
        assertFalse(a.isFinishing());
    }

    // ---- J25 ----

    private Activity swipingCardPass() throws Exception {
        // Reaches the change screen from the safety menu; `frames` lets its pager lay out both
        // tabs.
        SafetyActivity safety = launch(SafetyActivity.class);
        click(safety.findViewById(R.id.amend_pass_layout));
        Activity a = follow(safety);
        assertTrue(a instanceof SwipingCardPassActivity);
        frames();
        return a;
    }

    @Test
    public void changeTheCardPasswordByTheOldOne() throws Exception {
        Activity a = swipingCardPass();
        String screen = CardTest.text(a);
        // The screen text is passed as the assertion message so a failure shows what was on
        // screen.
        assertTrue(screen, screen.contains("通过原密码进行修改") && screen.contains("通过手机验证码修改"));
        type(a, R.id.edit_originalpass, "123456");
        type(a, R.id.edit_newpass, "112233");
        type(a, R.id.edit_newpasstwo, "112233");
        click(a.findViewById(R.id.btn_save));
        assertTrue(waitFor(a::isFinishing));
        assertEquals("修改刷卡密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("112233", password());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        Activity a = swipingCardPass();
        type(a, R.id.edit_originalpass, "000000");
        type(a, R.id.edit_newpass, "112233");
        type(a, R.id.edit_newpasstwo, "112233");
        click(a.findViewById(R.id.btn_save));
        // The refusal comes from the server reply, so the toast is awaited rather than read at
        // once.
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertEquals("123456", password());
    }

    @Test
    public void changeTheCardPasswordByPhoneCode() throws Exception {
        Activity a = swipingCardPass();
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(1);
        frames();
        Activity amend = verify(a, PHONE);
        assertTrue(amend instanceof AmendCarPassActivity);
        type(amend, R.id.edit_newpass, "778899");
        type(amend, R.id.edit_newpasstwo, "778899");
        click(amend.findViewById(R.id.tv_save));
        assertTrue(waitFor(amend::isFinishing));
        assertEquals("修改刷卡密码成功", ShadowToast.getTextOfLatestToast());
        // Success also finishes the tabbed change screen underneath.
        assertTrue(a.isFinishing());
        assertEquals("778899", password());
    }

    // ---- J26 ----

    /** Presses the keypad key with this label. */
    private static void press(ViewGroup pad, String label) {
        // Walks the keypad tree depth-first and clicks every clickable leaf whose text equals the
        // label; each leaf is assumed to be a `TextView`.
        for (int i = 0; i < pad.getChildCount(); i++) {
            View v = pad.getChildAt(i);
            if (v instanceof ViewGroup) {
                press((ViewGroup) v, label);
            } else if (v.hasOnClickListeners() && ((TextView) v).getText().toString().equals(label)) {
                v.performClick();
            }
        }
    }

    private static void enter(Activity a, int id, String digits) {
        // One key press per character, then `frames` so the pad's reaction runs before the caller
        // checks it.
        for (char d : digits.toCharArray()) press(a.findViewById(id), String.valueOf(d));
        frames();
    }

    @Test
    public void paymentPasswordByCodeThenNewPassword() throws Exception {
        Payment_settingsActivity settings = launch(Payment_settingsActivity.class);
        click(settings.findViewById(R.id.rl_clear_zfmm));
        Activity choose = follow(settings);
        assertTrue(choose instanceof PaymentpasswordActivity);
        click(choose.findViewById(R.id.bjd));
        Activity code = follow(choose);
        assertTrue(code instanceof passwordyzmActivity);
        click(code.findViewById(R.id.xyb));
        Activity pass = follow(code);
        assertTrue(pass instanceof passwordActivity);
        enter(pass, R.id.pwd_view, "12345");
        press(pass.findViewById(R.id.pwd_view), "删除");
        // Five digits, one deleted, one added leaves five, so no screen may start yet.
        enter(pass, R.id.pwd_view, "5");
        assertNull(shadowOf(pass).getNextStartedActivity());
        enter(pass, R.id.pwd_view, "6");
        // The sixth digit completes the entry, shows the masked toast and opens the next screen.
        assertEquals("******", ShadowToast.getTextOfLatestToast());
        Activity set = follow(pass);
        assertTrue(set instanceof zcpasswordActivity);
        enter(set, R.id.pwd_view1, "654321");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(follow(set) instanceof Payment_settingsActivity);
    }

    @Test
    public void paymentPasswordByTheOldPasswordAndTheOtherEntries() throws Exception {
        PaymentpasswordActivity choose = launch(PaymentpasswordActivity.class);
        click(choose.findViewById(R.id.hjd));
        Activity old = follow(choose);
        assertTrue(old instanceof passwordmmActivity);
        // The seventh digit is typed after the pad already completed at six, which shows the pad
        // accepts the entry once it reaches six digits.
        enter(old, R.id.pwdd_view, "1234567");
        assertEquals("******", ShadowToast.getTextOfLatestToast());
        assertTrue(follow(old) instanceof zcpasswordActivity);

        // The remaining screens are launched directly to check where their completion and the
        // card-number row lead.
        passwordzcmmActivity last = launch(passwordzcmmActivity.class);
        enter(last, R.id.pwdd_view1, "111111");
        assertTrue(follow(last) instanceof Payment_settingsActivity);
        Payment_settingsActivity settings = launch(Payment_settingsActivity.class);
        click(settings.findViewById(R.id.rl_clear_kkkh));
        assertTrue(follow(settings) instanceof Main2Activity);
    }
}
