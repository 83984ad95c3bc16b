/*
 * Robolectric tests that drive the membership-card, card-order, pay-record, order-payment, order
 * and study-card screens against the test server, whose tables are the JSON document server.db().
 * Each test seeds or edits those tables, logs in when the screen needs a session, launches an
 * activity, and then polls with waitFor until the replies have been applied on the main looper.
 * setCard edits stored rows in place, so later requests see the change. cardOrder reads the order
 * back as the server lists it. The helpers idle the main looper after each action so that lists
 * lay out their rows before the test reads them.
 */
package com.dalnelix.student.jobs;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.MrCardActivity;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.CardSortActivity;
import com.dalnelix.student.activity.ClassOrderPayActivity;
import com.dalnelix.student.activity.Main2Activity;
import com.dalnelix.student.activity.MembershipCardActivity;
import com.dalnelix.student.activity.OrderActivity;
import com.dalnelix.student.activity.OrderDetailActivity;
import com.dalnelix.student.activity.PayRecordActivity;
import com.dalnelix.student.activity.PaySuccessActivity;
import com.dalnelix.student.activity.SelectPayCardActivity;
import com.dalnelix.student.activity.StudyCardActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 membership cards, J22 card order, J23 pay records, J27 order payment, J28 orders and study cards. */
@Config(qualifiers = "w360dp-h800dp") // a phone tall enough to show the three cards (and one dragged below them)
public class CardTest extends AppTestBase {

    /** Idles the main looper a few frames long, so lists lay out their rows. */
    static void frames() {
        // idleFor also advances the clock by 100 ms, so work posted with short delays runs as well
        // as work already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until no request is running, then delivers the replies on the main looper. */
    static void settle() {
        // The dispatcher count falls to zero once every call has finished on its worker thread;
        // the frames() call that follows delivers the replies OkGo posts to the main looper.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        frames();
    }

    static void click(View v) {
        // performClick runs the listener at once; frames() then runs the posts and layout it
        // causes.
        v.performClick();
        frames();
    }

    static String text(Activity a) {
        // Idling first lets rows added by the last reply be laid out before screenText reads them.
        frames();
        return screenText(a);
    }

    private List<String> cardOrder() {
        List<String> ids = new ArrayList<>();
        // server.list returns the cards as student 1001 gets them, in the server's order, so the
        // ids show the saved sort, e.g. "3004" first after a drag.
        for (JsonElement c : server.list("cards", 1001)) ids.add(c.getAsJsonObject().get("courseOrderId").getAsString());
        return ids;
    }

    private void setCard(int courseOrderId, String key, int value) {
        // Every row with this courseOrderId gets the property; an unknown id changes nothing.
        for (JsonElement c : server.db().getAsJsonArray("cards")) {
            if (c.getAsJsonObject().get("courseOrderId").getAsInt() == courseOrderId) c.getAsJsonObject().addProperty(key, value);
        }
    }

    // ---- J21 ----

    @Test
    public void membershipCardsListTheCardsWithABalance() {
        loggedIn();
        MembershipCardActivity a = launch(MembershipCardActivity.class);
        // The list turns visible only once the first reply has been handled.
        assertTrue(waitFor(() -> a.findViewById(R.id.rv_membersip_card).getVisibility() == View.VISIBLE));
        String screen = text(a);
        assertTrue(screen, screen.contains("钢琴课时卡") && screen.contains("乐理课时卡") && screen.contains("体验赠送卡"));
        assertFalse(screen, screen.contains("美术课时卡"));
    }

    @Test
    public void theFilterButtonShowsOnlyTheZeroBalanceCards() {
        loggedIn();
        MembershipCardActivity a = launch(MembershipCardActivity.class);
        View filter = a.findViewById(R.id.xsok);
        assertTrue(waitFor(() -> filter.getVisibility() == View.VISIBLE));
        click(filter);
        String screen = text(a);
        assertTrue(screen, screen.contains("美术课时卡") && screen.contains("100002(已用完)"));
        assertFalse(screen, screen.contains("钢琴课时卡"));
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        assertEquals(View.INVISIBLE, filter.getVisibility());
    }

    @Test
    public void refreshShowsTheNewStateAndNoZeroCardHidesTheFilter() {
        // Drops the second stored card; afterwards no zero-balance card is left, so three cards
        // show and the filter starts hidden.
        server.db().getAsJsonArray("cards").remove(1);
        loggedIn();
        MembershipCardActivity a = launch(MembershipCardActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_membersip_card);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.xsok).getVisibility());
        // With 3004 at balance 0 the next load has one zero card: the list goes from 3 to 2 rows
        // and the filter shows.
        setCard(3004, "balance", 0);
        ((TwinklingRefreshLayout) a.findViewById(R.id.tr_ref)).startRefresh();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.xsok).getVisibility());
    }

    @Test
    public void aFailedFirstLoadOffersTheRetryPanel() {
        // No loggedIn yet, so the first load fails and the no-data panel serves as the retry
        // button.
        MembershipCardActivity a = launch(MembershipCardActivity.class);
        View retry = a.findViewById(R.id.rl_no_data);
        assertTrue(waitFor(() -> retry.getVisibility() == View.VISIBLE));
        loggedIn();
        click(retry);
        assertTrue(waitFor(() -> text(a).contains("钢琴课时卡")));
    }

    @Test
    public void noCardShowsTheNoCardText() {
        // JsonObject.add replaces the stored cards array with an empty one.
        server.db().add("cards", new JsonArray());
        loggedIn();
        MembershipCardActivity a = launch(MembershipCardActivity.class);
        assertTrue(waitFor(() -> a.findViewById(R.id.layout_ll_loading).getVisibility() == View.GONE));
        assertTrue(text(a), text(a).contains(a.getString(R.string.no_card)));
    }

    // ---- J22 ----

    /** Presses the drag handle of row {@code from} and moves the finger over row {@code to}. */
    private static void drag(ListView list, int from, int to) {
        // Rows are taken by child index, so from and to are visible positions; the gesture starts
        // on the row's lay handle.
        View row = list.getChildAt(from), handle = row.findViewById(R.id.lay);
        // Handle offsets are relative to the row and the row's to the list, so their sum is in
        // list coordinates; +5 lands just inside the handle's top-left corner.
        float x = row.getLeft() + handle.getLeft() + 5, y = row.getTop() + handle.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger stops at the middle of the target row, its top plus half its height.
        float target = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f;
        // All three events share downTime t, 50 ms apart, as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, target, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, target, 0));
        frames();
    }

    @Test
    public void draggingACardSavesTheOrderAndTheListShowsItNextTime() throws Exception {
        // Raising 3003's sort value changes its place in the server's list before the screen
        // loads.
        setCard(3003, "sort", 9);
        loggedIn();
        MembershipCardActivity start = launch(MembershipCardActivity.class);
        click(start.findViewById(R.id.tv_right));
        Main2Activity order = (Main2Activity) follow(start);
        ListView list = order.findViewById(R.id.rv_mrkard);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        // the second row's card follows the zero-balance card in the server's list
        assertTrue(visibleTexts(list.getChildAt(1)).containsAll(Arrays.asList("乐理课时卡", "通州校区")));
        // Row 0 dropped on row 1 swaps the first two cards; the saved order then starts with 3004,
        // the card shown in row 1.
        drag(list, 0, 1);
        assertTrue(waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> cardOrder().get(0).equals("3004")));
        assertEquals("[3004, 3001, 3003, 3002]", cardOrder().toString());
        assertTrue(text(order).indexOf("乐理课时卡") < text(order).indexOf("钢琴课时卡"));

        // A new card list loads from the server again, so its order comes from what the drag
        // saved.
        MembershipCardActivity cards = launch(MembershipCardActivity.class);
        assertTrue(waitFor(() -> text(cards).contains("钢琴课时卡")));
        assertTrue(text(cards).indexOf("乐理课时卡") < text(cards).indexOf("钢琴课时卡"));
    }

    @Test
    public void aRefusedOrderIsReportedAndNotShownAsSaved() {
        setCard(3003, "sort", 9);
        loggedIn();
        Main2Activity order = launch(Main2Activity.class);
        ListView list = order.findViewById(R.id.rv_mrkard);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        // After the list has loaded, 3001 is moved to student 1002, so the server refuses the save
        // the drag sends.
        setCard(3001, "studentId", 1002);
        drag(list, 0, 1);
        assertTrue(waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aGiftCardStaysInItsPlace() {
        loggedIn();
        Main2Activity order = launch(Main2Activity.class);
        ListView list = order.findViewById(R.id.rv_mrkard);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        assertTrue(text(order), text(order).contains("体验赠送卡(不可调整)"));
        // Neither drag brings a toast, so no save reply arrives and the stored order stays as
        // seeded.
        drag(list, 0, 1);
        drag(list, 1, 2);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("[3001, 3002, 3003, 3004]", cardOrder().toString());
    }

    @Test
    public void mrCardDragByLongPressSavesTheOrder() {
        setCard(3003, "sort", 9);
        loggedIn();
        MrCardActivity a = launch(MrCardActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_mrkard);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // Centre of the first row, in list coordinates.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 1000 ms before moving is longer than the platform's long-press timeout, so the
        // drag starts as a long press.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Ten steps of one eighth of a row move the finger 10/8 = 1.25 row heights, the same point
        // as the UP below; idling after each step lets the list follow.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i * 20, MotionEvent.ACTION_MOVE, x,
                    y + i * second.getHeight() / 8f, 0));
            shadowOf(getMainLooper()).idle();
        }
        // UP at t + 1300, after the last MOVE at t + 1000 + 10 × 20 = t + 1200.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, y + second.getHeight() * 1.25f, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> cardOrder().get(0).equals("3004")));
        assertEquals("[3004, 3001, 3003, 3002]", cardOrder().toString());
    }

    // ---- J23 ----

    @Test
    public void payRecordsPageByFive() {
        loggedIn();
        PayRecordActivity a = launch(PayRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_record_list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        assertTrue(text(a), text(a).contains("钢琴基础 课时扣费") && text(a).contains("扣费卡号：100001"));
        TwinklingRefreshLayout refresh = a.findViewById(R.id.trl_refresh);
        refresh.startLoadMore();
        // Load more brings the second page: 5 + 2 = 7 rows.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 7));
        refresh.startLoadMore();
        // A third request finds nothing; a toast reports it and the seven rows stay.
        assertTrue(waitFor(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(7, list.getAdapter().getItemCount());
        // Refresh reloads only page one, so the count goes back to 5.
        refresh.startRefresh();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
    }

    @Test
    public void noPayRecordShowsTheNoDataText() {
        server.db().add("payRecords", new JsonArray());
        loggedIn();
        PayRecordActivity a = launch(PayRecordActivity.class);
        assertTrue(waitFor(() -> a.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE
                && text(a).contains("当前无消费记录")));
    }

    // ---- J27 ----

    @Test
    public void orderPaymentOpensCouponsPayTypesAndTheResult() throws Exception {
        loggedIn();
        ClassOrderPayActivity pay = launch(ClassOrderPayActivity.class);
        click(pay.findViewById(R.id.selectCardItem));
        Activity coupons = follow(pay);
        assertTrue(coupons instanceof SelectPayCardActivity);
        assertTrue(text(coupons), text(coupons).contains("可用优惠券") && text(coupons).contains("暂无可用优惠券"));

        click(pay.findViewById(R.id.button));
        // The pay button opens a PopupWindow; its content is read from Robolectric's record of the
        // latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(visibleTexts(popup).contains("支付宝支付"));
        RecyclerView types = popup.findViewById(R.id.payRecyclerView);
        // Picks the second payment type before paying; the result screen is started from the pay
        // activity.
        click(types.getChildAt(1));
        click(popup.findViewById(R.id.payButton));
        Activity done = follow(pay);
        assertTrue(done instanceof PaySuccessActivity);
        assertTrue(text(done), text(done).contains("支付结果"));
        click(done.findViewById(R.id.btn_pay_success_done));
        // The done button finishes both the result screen and the pay screen.
        assertTrue(done.isFinishing() && pay.isFinishing());
    }

    // ---- J28 ----

    @Test
    public void ordersSwitchBetweenOnlineAndOfflineTabs() {
        OrderActivity a = launch(OrderActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Online tab holds 8 orders, offline 10; each switch also swaps which highlight background
        // is visible.
        assertEquals(8, list.getAdapter().getItemCount());
        click(a.findViewById(R.id.offlineClassItem));
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.offlineTextBg).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.onlineTextBg).getVisibility());
        click(a.findViewById(R.id.onlineClassItem));
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(text(a), text(a).contains("线上课程订单"));
        assertTrue(text(launch(OrderDetailActivity.class)).contains("订单详情"));
    }

    @Test
    public void studyCardsOpenTheirSortScreen() throws Exception {
        StudyCardActivity a = launch(StudyCardActivity.class);
        assertTrue(text(a), text(a).contains("标题1"));
        click(a.findViewById(R.id.cardSort));
        // The sort screen lists the same study cards.
        Activity sort = follow(a);
        assertTrue(sort instanceof CardSortActivity);
        assertTrue(text(sort), text(sort).contains("学习卡排序") && text(sort).contains("标题1"));
    }
}
