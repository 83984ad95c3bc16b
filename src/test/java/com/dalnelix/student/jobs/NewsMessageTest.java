/*
 * Robolectric tests for the Find tab's news list, the news detail page with its share panel, and
 * the message center with paging, reading, deleting and the unread mark on the Find tab.
 * Navigation mostly goes through HomeTest's static helpers, and this class adds static helpers for
 * list rows, swipes and opening the message center. Server effects are checked by reading student
 * 1001's messages back from the stub server, whose rows one test edits before launch to set up the
 * unread state.
 */
package com.dalnelix.student.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.webkit.WebView;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.ClassDetailActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.activity.MsgCenterActivity;
import com.dalnelix.student.activity.NewsDetailsActivity;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.fragment.FindFragment;
import com.dalnelix.student.fragment.MineFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.dalnelix.student.jobs.HomeTest.await;
import static com.dalnelix.student.jobs.HomeTest.click;
import static com.dalnelix.student.jobs.HomeTest.frames;
import static com.dalnelix.student.jobs.HomeTest.home;
import static com.dalnelix.student.jobs.HomeTest.image;
import static com.dalnelix.student.jobs.HomeTest.next;
import static com.dalnelix.student.jobs.HomeTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 news details, J6 the message center (with the Find tab's unread mark). */
public class NewsMessageTest extends AppTestBase {
    /**
     * The page that the first news item loads and that message row 4 points to.
     */
    private static final String NEWS_601 = "http://127.0.0.1:8081/information/news-601.html";

    /**
     * Scrolls to the position and polls, running 20 frames each time, until that row's view holder
     * is bound; a row that has not been laid out has no holder yet.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> {
            frames(20);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Ends a swipe on the row as ItemTouchHelper does when the finger lets go past the threshold. */
    static void swipe(RecyclerView list, int position) throws Exception {
        // Finds every ItemTouchHelper among the list's decorations and calls its callback's
        // onSwiped with a left swipe directly, reading the helper's private mCallback field by
        // reflection.
        View row = row(list, position);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT);
            }
        }
        // Runs the work the swipe callback posted, such as removing the row and the server call.
        HomeTest.idle();
    }

    /** msg_status of one of student 1001's messages on the server, null once deleted. */
    String status(String msgId) {
        // msg_id is compared as a string, and null also comes back when no message has that id.
        for (JsonElement m : server.list("messages", 1001)) {
            if (msgId.equals(m.getAsJsonObject().get("msg_id").getAsString())) return m.getAsJsonObject().get("msg_status").getAsString();
        }
        return null;
    }

    static Activity messageCenterFromFind(MainActivity main) throws Exception {
        // The Find tab's iv_back view opens the message center; follow() returns the activity the
        // main screen started.
        click(FragmentFactory.createFragment(R.id.rb_find).getView().findViewById(R.id.iv_back));
        return follow(main);
    }

    @Test
    public void newsFromTheFindTabShowsItsPageAndShares() throws Exception {
        MainActivity main = home();
        RecyclerView news = FragmentFactory.createFragment(R.id.rb_find).getView().findViewById(R.id.rv_find_news);
        // The fixture holds four news items, so a count of four means the list has loaded.
        await(() -> news.getAdapter().getItemCount() == 4);
        click(row(news, 0));
        Activity details = follow(main);
        assertTrue(details instanceof NewsDetailsActivity);
        assertEquals(NEWS_601, shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadedUrl());
        View panel = details.findViewById(R.id.root_share);
        click(details.findViewById(R.id.iv_share));
        // Frames run before and after each click so the panel has finished showing or hiding when
        // its visibility is checked.
        frames(300);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(details.findViewById(R.id.ll_weixin));
        frames(600);
        // Each share target toasts success and hides the panel; after the second share the toast
        // count is two.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());

        click(details.findViewById(R.id.iv_share));
        frames(300);
        click(details.findViewById(R.id.ll_weixinfriend));
        frames(600);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void messageCenterListsReadsAndOpensWhatAMessagePointsAt() throws Exception {
        loggedIn();
        Activity center = messageCenterFromFind(home());
        assertTrue(center instanceof MsgCenterActivity);
        RecyclerView list = center.findViewById(R.id.rv_news);
        await(() -> screenText(center).contains("钢琴直播小班即将开始，请准时进入教室"));
        // The first page holds five messages.
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 0 opens class details for booking detail 5006 and must mark m103 read on the server
        // (status 1); row 4 opens the news page.
        click(row(list, 0).findViewById(R.id.ll_root));
        Intent detail = next(center);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5006, detail.getIntExtra("bookingDetailId", 0));
        await(() -> "1".equals(status("m103")));
        click(row(list, 4).findViewById(R.id.ll_root));
        Intent news = next(center);
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(NEWS_601, news.getStringExtra("newsUrl"));
    }

    @Test
    public void messageCenterPagesUntilNoMore() {
        loggedIn();
        MsgCenterActivity center = launch(MsgCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.rv_news);
        TwinklingRefreshLayout refresh = center.findViewById(R.id.trl_refresh);
        await(() -> list.getAdapter().getItemCount() == 5);
        // The first load-more adds four rows, reaching nine; the second finds nothing more, toasts
        // that there is no more data and leaves nine rows.
        refresh.startLoadMore();
        await(() -> list.getAdapter().getItemCount() == 9);
        refresh.startLoadMore();
        await(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void unreadMarkFollowsReadAndDelete() throws Exception {
        // String.matches needs the whole id to match, so every message except m103 and m105 is
        // marked read and exactly these two stay unread.
        for (JsonElement m : server.db().getAsJsonArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            if (!o.get("msg_id").getAsString().matches("m103|m105")) o.addProperty("msg_status", "1");
        }
        loggedIn();
        MainActivity main = home();
        View mark = FragmentFactory.createFragment(R.id.rb_find).getView().findViewById(R.id.iv_back);
        await(() -> image(mark).equals("res:///" + R.mipmap.ic_msg_y_main));
        Activity center = messageCenterFromFind(main);
        RecyclerView list = center.findViewById(R.id.rv_news);
        await(() -> list.getAdapter().getItemCount() == 5);
        // Reading m103 and deleting m105 by swipe leaves no unread message; switching to Mine and
        // back makes the Find tab show ic_msg_b_main.
        click(row(list, 0).findViewById(R.id.ll_root));
        await(() -> "1".equals(status("m103")));
        swipe(list, 4);
        await(() -> status("m105") == null);
        assertEquals(4, list.getAdapter().getItemCount());
        tab(main, R.id.rb_mine, MineFragment.class);
        tab(main, R.id.rb_find, FindFragment.class);
        await(() -> image(mark).equals("res:///" + R.mipmap.ic_msg_b_main));
    }
}
