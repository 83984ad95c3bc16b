/*
 * Robolectric tests for the boost campaign and referral screens, driven against the in-process
 * test server that `AppTestBase` provides. Each test logs in or opens a screen from a home tile,
 * then acts on views, toasts and dialogs through shadows. It asserts both what the screen shows
 * and the rows the server stored. The private helpers wrap `PunchTest` statics and `waitFor`
 * polling so a step only continues once an asynchronous reply has reached the UI. The referral
 * tests use seeded students 1001, 1002 and 9003 and expect the check code the server holds for
 * 9003.
 */
package com.dalnelix.student.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.IntroduceActivity;
import com.dalnelix.student.activity.RegisterstStudentActivity;
import com.dalnelix.student.activity.RelationActivity;
import com.dalnelix.student.activity.RepairStudentActivity;
import com.dalnelix.student.activity.VerifyCheckdigitActivity;
import com.dalnelix.student.activity.ZhuliActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.dalnelix.student.jobs.PunchTest.click;
import static com.dalnelix.student.jobs.PunchTest.row;
import static com.dalnelix.student.jobs.PunchTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** J32 the boost campaign, J33 referrals. */
public class CampaignTest extends AppTestBase {

    private void loginAs(String phone) {
        PunchTest.loginAs(server, phone);
    }

    private Activity fromTile(String phone, int tile) throws Exception {
        return PunchTest.fromTile(server, phone, tile);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogText() {
        // Joins every visible text in the latest dialog's view tree with " | ", so callers can
        // search dialog content with a single `contains`.
        return String.join(" | ", visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private static boolean toast(String text) {
        // Polls until the latest toast equals the given text; a toast that is replaced before the
        // poll sees it is missed.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets replies that show nothing on screen arrive. */
    private static void settle() {
        // Wall-clock deadline of half a second; `waitFor` keeps polling until it passes, giving
        // replies that change nothing visible time to land.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** WeChat on the device: its package, signed as the WeChat SDK checks. */
    static void weChatInstalled() throws Exception {
        // Reads the SDK's private static expected signature by reflection, so the fake WeChat
        // package carries exactly the value the SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Registering the package with the shadow package manager makes the SDK's
        // installed-and-signed check pass, so sharing starts an activity instead of failing.
        shadowOf(getApplication().getPackageManager()).installPackage(weChat);
    }

    // ---- J32 ----

    // Native graphics: the WeChat SDK refuses a thumbnail over 128 KB, and only real PNG compression keeps it under.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boostCampaignJoinRulesAndShareAsMiniProgram() throws Exception {
        ZhuliActivity zhuli = (ZhuliActivity) fromTile(PHONE, R.id.zhuli_layout);
        // Student 1001 under `PHONE` qualifies; the text only appears after the server reply,
        // hence the wait.
        assertTrue(waitFor(() -> text(zhuli, R.id.tv_if).equals("您符合参与条件")));
        // Boost count, enrolled count and campaign figure are read together so a single assertion
        // covers all three fields.
        assertEquals("3 2 300", text(zhuli, R.id.tv_zhuli) + " " + text(zhuli, R.id.tv_goschool) + " " + text(zhuli, R.id.tv_createname));
        click(zhuli, R.id.btn_huodong);
        assertTrue(dialogText().contains("邀请3位好友助力即可获得体验课一节") && dialogText().contains("体验课一节;音乐文具一套"));
        click(zhuli, R.id.btn_canyu);
        assertTrue(toast("参与成功"));
        // Joining must persist on the server, not only change the UI.
        assertTrue(row(server, "students", "studentId", 1001).get("zhuliJoined").getAsBoolean());
        ZhuliActivity again = launch(ZhuliActivity.class);
        // A fresh launch reads the joined flag back, and the join button becomes the share button.
        assertTrue(waitFor(() -> text(again, R.id.btn_canyu).equals("分享活动")));
        weChatInstalled();
        click(again, R.id.btn_canyu);
        // The share intent targets the WeChat package, with a title and a mini-program path that
        // carry the student id 1001.
        Intent toWeChat = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("助力活动", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("pages/Boost/Boost?studentId=1001", toWeChat.getStringExtra("_wxminiprogram_path"));
    }

    @Test
    public void boostNeedsAStudentInClass() {
        // Student 1002 is not in a class, so the screen shows the restriction and the button
        // refuses with a toast.
        loginAs("13800138002");
        ZhuliActivity zhuli = launch(ZhuliActivity.class);
        assertTrue(waitFor(() -> text(zhuli, R.id.tv_if).equals("仅限已入班学员参与")));
        click(zhuli, R.id.btn_canyu);
        assertEquals("暂无资格", ShadowToast.getTextOfLatestToast());
        // The refusal must not mark the student as joined on the server.
        assertFalse(row(server, "students", "studentId", 1002).get("zhuliJoined").getAsBoolean());
    }

    // ---- J33 ----

    @Test
    public void referralListAndRules() throws Exception {
        IntroduceActivity introduce = (IntroduceActivity) fromTile(PHONE, R.id.Introduce_layout);
        // Waits for the first referred name before checking the rest, since the list fills
        // asynchronously.
        assertTrue(waitFor(() -> shown(introduce).contains("赵小强")));
        assertTrue(shown(introduce).contains("钱小丽") && shown(introduce).contains("13700137002"));
        click(introduce, R.id.btn_activity);
        assertTrue(dialogText().contains("推荐好友报名成功后，双方各得50元代金券"));
    }

    private RegisterstStudentActivity register(String name, String phone) throws Exception {
        // The permission is granted up front because the form asks for it before sending a code.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        loginAs(PHONE);
        IntroduceActivity introduce = launch(IntroduceActivity.class);
        click(introduce, R.id.register_layout);
        // `follow` takes the activity started by the register tile; the title check below confirms
        // the form is in referral mode.
        RegisterstStudentActivity form = (RegisterstStudentActivity) follow(introduce);
        assertTrue(waitFor(() -> text(form, R.id.text_title).equals("请填写被推荐学员的姓名和手机号")));
        type(form, R.id.edit_name, name);
        type(form, R.id.edit_phone, phone);
        // Returns after requesting the code without typing it; each test supplies the right or a
        // wrong code itself.
        click(form, R.id.btn_getVer);
        return form;
    }

    @Test
    public void registerAReferredStudentWithItsSmsCode() throws Exception {
        RegisterstStudentActivity form = register("孙小美", "13700137009");
        // The server records the code once the send request arrives; `settle` then lets the form
        // handle the send reply before submitting.
        assertTrue(waitFor(() -> server.smsCode("13700137009") != null));
        settle();
        type(form, R.id.edit_verification, server.smsCode("13700137009"));
        click(form, R.id.btn_submit);
        assertTrue(toast("登记成功"));
        assertTrue(form.isFinishing());
        // The new name must appear in student 1001's referral list on the server.
        assertTrue(server.list("referrals", 1001).toString().contains("孙小美"));
    }

    @Test
    public void registrationRefusesAWrongCodeAndOffersRepairForAKnownStudent() throws Exception {
        RegisterstStudentActivity form = register("张小刚", "13900139003");
        assertTrue(waitFor(() -> server.smsCode("13900139003") != null));
        settle();
        String code = server.smsCode("13900139003");
        // Chooses a code that differs from the sent one: "1111" if the real code is "0000",
        // otherwise "0000".
        type(form, R.id.edit_verification, code.equals("0000") ? "1111" : "0000");
        click(form, R.id.btn_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_verification, code);
        click(form, R.id.btn_submit);
        // With the right code, the already-registered phone leads to an alert rather than a
        // success toast.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogText().contains("该学员已存在")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Positive button navigation happens after the click, so it is allowed to settle before
        // the started intent is read.
        settle();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(RepairStudentActivity.class.getName(), next.getComponent().getClassName());
        // The repair screen receives the phone, so it can prefill or look up the known student.
        assertEquals("13900139003", next.getStringExtra("phone"));
    }

    @Test
    public void theReferredStudentGetsTheCheckCode() throws Exception {
        // Logged in as the referred student 9003, the repair tile leads to the relation screen
        // naming the introducer.
        IntroduceActivity introduce = (IntroduceActivity) fromTile("13900139003", R.id.Introduce_layout);
        click(introduce, R.id.repair_layout);
        assertTrue(waitFor(() -> shadowOf(introduce).peekNextStartedActivity() != null));
        RelationActivity relation = (RelationActivity) follow(introduce);
        assertTrue(text(relation, R.id.text1).startsWith("李小红正在申请与您登记介绍关系"));
        click(relation, R.id.btn_gain);
        // The dialog must show the check code the server holds for this referral.
        assertTrue(waitFor(() -> dialogText().contains("4829173")));
    }

    @Test
    public void theIntroducerBindsTheStudentWithTheCheckCode() throws Exception {
        loginAs("13800138002");
        IntroduceActivity introduce = launch(IntroduceActivity.class);
        click(introduce, R.id.repair_layout);
        assertTrue(waitFor(() -> shadowOf(introduce).peekNextStartedActivity() != null));
        RepairStudentActivity repair = (RepairStudentActivity) follow(introduce);
        type(repair, R.id.edit_name, "张小刚");
        type(repair, R.id.edit_phone, "13900139003");
        // The agreement checkbox must be ticked, otherwise submit only shows a toast; see the last
        // test.
        click(repair, R.id.check_select);
        click(repair, R.id.btn_submit);
        assertTrue(waitFor(() -> shadowOf(repair).peekNextStartedActivity() != null));
        VerifyCheckdigitActivity verify = (VerifyCheckdigitActivity) follow(repair);
        assertTrue(screenText(verify).contains("张小刚") && screenText(verify).contains("13900139003"));
        type(verify, R.id.edit_checkdigit, "1234567");
        click(verify, R.id.text_save);
        // A wrong code makes the error line visible and clears the entry field for another try.
        assertTrue(waitFor(() -> verify.findViewById(R.id.text_jiaoyan).getVisibility() == View.VISIBLE));
        assertTrue(screenText(verify).contains("校验码错误"));
        assertEquals("", text(verify, R.id.edit_checkdigit));
        type(verify, R.id.edit_checkdigit, "4829173");
        click(verify, R.id.text_save);
        assertTrue(toast("绑定成功"));
        assertTrue(verify.isFinishing());
        // Binding with the correct code moves the 9003 referral to "done" on the server.
        assertEquals("done", row(server, "referrals", "introduceStudentId", 9003).get("status").getAsString());
    }

    @Test
    public void checkCodesAndRepairFormsAreCheckedBeforeSending() throws Exception {
        loginAs("13800138002");
        // Opens the verify screen directly with the extras the repair screen would send.
        Intent intent = new Intent(getApplication(), VerifyCheckdigitActivity.class)
                .putExtra("name", "张小刚").putExtra("phone", "13900139003").putExtra("id", "9003");
        VerifyCheckdigitActivity verify = launch(VerifyCheckdigitActivity.class, intent);
        click(verify, R.id.text_save);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A six-digit entry is refused locally with a different message than an empty one.
        type(verify, R.id.edit_checkdigit, "482917");
        click(verify, R.id.text_save);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        RepairStudentActivity repair = launch(RepairStudentActivity.class);
        type(repair, R.id.edit_name, "周小燕");
        type(repair, R.id.edit_phone, "13700137008");
        // Two clicks leave the box unticked, so submit is refused; the third click ticks it.
        click(repair, R.id.check_select);
        click(repair, R.id.check_select);
        click(repair, R.id.btn_submit);
        assertEquals("请进行勾选之后再进行操作", ShadowToast.getTextOfLatestToast());
        click(repair, R.id.check_select);
        click(repair, R.id.btn_submit);
        // A phone that is not a formal student produces an alert whose positive button redirects
        // to the registration form.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogText().contains("该学员不是正式学员")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(RegisterstStudentActivity.class.getName(), shadowOf(repair).getNextStartedActivity().getComponent().getClassName());
        // The failed bind attempts leave the 9003 referral pending.
        assertEquals("pending", row(server, "referrals", "introduceStudentId", 9003).get("status").getAsString());
    }
}
