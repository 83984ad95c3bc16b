/*
 * Robolectric tests for rating a teacher, the Select tab's class search, the course and
 * class-change screens and the open-class pages. A click that starts an activity is only recorded
 * by Robolectric, so the tests catch the Intent with started and launch it themselves. Each test
 * then waits with waitFor and checks the screen text or the rows the server stored. The view and
 * intent helpers come from ClassTabTest. freshFragments clears both fragment factories before
 * every test so no screen picks up a fragment made in an earlier test.
 */
package com.dalnelix.student.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.ChangeClassActivity;
import com.dalnelix.student.activity.ClassDetailActivity;
import com.dalnelix.student.activity.ClassListActivity;
import com.dalnelix.student.activity.CommentTeacherActivity;
import com.dalnelix.student.activity.CourseListActivity;
import com.dalnelix.student.activity.LearningActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.activity.OpenClassDetailsActivity;
import com.dalnelix.student.activity.PublicClassActivity;
import com.dalnelix.student.activity.PublicLiveActivity;
import com.dalnelix.student.activity.SearchClassActivity;
import com.dalnelix.student.activity.TeachPlanActivity;
import com.dalnelix.student.activity.WebViewActivity;
import com.dalnelix.student.factory.ClassDetailsFactory;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.network.model.ClassDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hhl.library.FlowTagLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.dalnelix.student.jobs.ClassTabTest.click;
import static com.dalnelix.student.jobs.ClassTabTest.dialog;
import static com.dalnelix.student.jobs.ClassTabTest.item;
import static com.dalnelix.student.jobs.ClassTabTest.row;
import static com.dalnelix.student.jobs.ClassTabTest.shows;
import static com.dalnelix.student.jobs.ClassTabTest.started;
import static com.dalnelix.student.jobs.ClassTabTest.tab;
import static com.dalnelix.student.jobs.ClassTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 rating the teacher, J18 the Select tab and class search, J19 course screens, J20 open classes. */
public class ClassCourseTest extends AppTestBase {

    @Before
    public void freshFragments() {
        FragmentFactory.remove();
        ClassDetailsFactory.remove();
    }

    private Activity rate(int bookingDetailId) {
        loggedIn();
        JsonObject view = null;
        // Takes the booking as student 1001's list gives it, so the bean has the fields the app
        // gets from the server; if several rows match, the last one wins.
        for (JsonElement e : server.list("bookings", 1001)) {
            if (e.getAsJsonObject().get("bookingDetailId").getAsInt() == bookingDetailId) view = e.getAsJsonObject();
        }
        // Gson maps the JSON row onto ClassDetailBean, which the rating screen reads from the
        // commentClassBean extra.
        ClassDetailBean bean = new Gson().fromJson(view, ClassDetailBean.class);
        Activity a = launch(CommentTeacherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentTeacherActivity.class).putExtra("commentClassBean", bean));
        // rate is used for 5014 and for the trial 5003, whose pages show different prompts, so
        // either prompt means the page has loaded.
        assertTrue(waitFor(() -> shows(a, "您的评价会帮助老师做得更好") || shows(a, "试听评价提交后可查看测试单")));
        return a;
    }

    /** Taps a face; the content page follows once its one-second animation has played. */
    private static void choose(Activity a, int face) {
        click(a.findViewById(face));
        // 1100 ms covers the one-second animation with a margin.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    // ---- J17 ----

    @Test
    public void ratingTheTeacherFromTheLessonDetailSubmitsTagsAndText() throws Exception {
        loggedIn();
        // Extras describe an attended lesson (classStatus 300), for which the detail screen offers
        // the rating dialog.
        Activity detail = launch(ClassDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("turnTag", "normal").putExtra("bookingDetailId", 5014).putExtra("bgColor", "#FFB74D")
                .putExtra("classStatus", 300).putExtra("classStatusText", "已上课"));
        assertTrue(waitFor(() -> text(dialog(), "去评价你的授课教师") != null));
        assertTrue(shows(detail, "150元/课时"));
        click(dialog().findViewById(R.id.btn_comment));
        Activity rating = launch(CommentTeacherActivity.class, started(CommentTeacherActivity.class));
        assertTrue(waitFor(() -> shows(rating, "您的评价会帮助老师做得更好")));
        assertTrue(shows(rating, "刘老师"));

        choose(rating, R.id.ll_great);
        assertTrue(shows(rating, "老师哪些方面让您满意？"));
        // The tag is clicked through its row in the FlowTagLayout, the view that takes the click.
        click(item(text(rating, "耐心细致"), FlowTagLayout.class));
        ((EditText) rating.findViewById(R.id.et_comment_content)).setText("老师很耐心");
        click(rating.findViewById(R.id.btn_commit_comment));
        // The screen finishes only after the submit has gone through.
        assertTrue(waitFor(rating::isFinishing));
        JsonObject sent = server.db().getAsJsonArray("appraisals").get(0).getAsJsonObject();
        // Compared as JSON text, so exactly one category id must have been sent.
        assertEquals("[12]", sent.get("listAppraiseCategoryId").toString());
        assertEquals("老师很耐心", sent.get("content").getAsString());
        // Submitting also marks booking 5014 as appraised.
        assertEquals(1, row(server.db(), 5014).get("isAppraise").getAsInt());
    }

    @Test
    public void theChosenFacePicksTheCategoryAndATagIsRequired() {
        Activity angry = rate(5014);
        choose(angry, R.id.ll_angry);
        assertTrue(shows(angry, "哪些方面让您不满意？"));
        assertTrue(shows(angry, "迟到早退"));
        // With no tag chosen the submit is refused locally: the must-select toast shows and
        // appraisals stays empty.
        click(angry.findViewById(R.id.btn_commit_comment));
        assertEquals(angry.getString(R.string.comment_content_ts_must_select), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.db().getAsJsonArray("appraisals").size());

        Activity trial = rate(5003);
        choose(trial, R.id.ll_sign);
        assertTrue(shows(trial, "试听后您有报名意向吗？"));
        assertTrue(shows(trial, trial.getString(R.string.check_test_info)));
        click(item(text(trial, "孩子喜欢"), FlowTagLayout.class));
        click(trial.findViewById(R.id.btn_commit_comment));
        // After a trial rating the app opens the test sheet in WebViewActivity.
        assertEquals("http://127.0.0.1:8081/information/test.html", started(WebViewActivity.class).getStringExtra("url"));
    }

    // ---- J18 ----

    @Test
    public void selectTabOpensSearchWhichKeepsItsHistoryNewestFirst() {
        loggedIn();
        MainActivity main = tab(R.id.rb_select);
        click(main.findViewById(R.id.searchItem));
        Activity search = launch(SearchClassActivity.class, started(SearchClassActivity.class));
        assertTrue(shows(search, "测试7"));
        // The later search, 美术, is listed above 钢琴.
        search("钢琴", search);
        search("美术", search);
        assertTrue(screenText(search).indexOf("美术") < screenText(search).indexOf("钢琴"));

        // A new search screen shows the same history, so it outlives the activity.
        Activity later = launch(SearchClassActivity.class);
        String screen = screenText(later);
        assertTrue(screen.contains("钢琴") && screen.indexOf("美术") < screen.indexOf("钢琴"));
        click(later.findViewById(R.id.deleteHistory));
        assertEquals(0, ((RecyclerView) later.findViewById(R.id.historyRecyclerView)).getAdapter().getItemCount());
    }

    private static void search(String query, Activity search) {
        EditText box = search.findViewById(R.id.searchEditText);
        box.setText(query);
        // Runs the box's editor-action listener as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
    }

    // ---- J19 ----

    @Test
    public void courseScreensLeadToChangingTheClass() {
        Activity classes = launch(ClassListActivity.class);
        assertTrue(shows(classes, "未开课"));
        RecyclerView list = classes.findViewById(R.id.recyclerView);
        // A holder exists only for a laid-out row; the first class row leads to its course list.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Activity courses = launch(CourseListActivity.class, started(CourseListActivity.class));
        click(courses.findViewById(R.id.adjustClass));
        Activity change = launch(ChangeClassActivity.class, started(ChangeClassActivity.class));
        assertEquals(8, ((RecyclerView) change.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void teachingPlanShowsThePlanAndTheLearningPageClosesItself() throws Exception {
        Activity plan = launch(TeachPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeachPlanActivity.class)
                .putExtra("avatar_img_url", "http://127.0.0.1:8081/img/plan-5001.png"));
        assertTrue(shows(plan, "教学计划"));

        Activity learning = launch(LearningActivity.class, new Intent(RuntimeEnvironment.getApplication(), LearningActivity.class)
                .putExtra("bookingId", "7005").putExtra("mBookingDetailId", "5005").putExtra("teacherId", "201"));
        WebView page = learning.findViewById(R.id.learning);
        // The three extras end up as query parameters of the loaded URL, in this order.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("bookingId=7005&bookingDetailId=5005&teacherId=201"));
        // The JavaScript bridge the page registered under the name "android".
        Object js = shadowOf(page).getJavascriptInterface("android");
        Method destroy = js.getClass().getDeclaredMethod("destroyPage");
        // setAccessible lets reflection call destroyPage whatever its Java access; the call
        // finishes the learning activity as page script would.
        destroy.setAccessible(true);
        destroy.invoke(js);
        assertTrue(learning.isFinishing());
    }

    // ---- J20 ----

    @Test
    public void openClassesLeadFromTheActivitiesTabToTheLiveClass() {
        loggedIn();
        MainActivity main = tab(R.id.rb_punch_the_clock);
        // The open-class entry shows only once the tab has loaded.
        assertTrue(waitFor(() -> main.findViewById(R.id.PublicClass_layout).isShown()));
        click(main.findViewById(R.id.PublicClass_layout));
        Activity open = launch(PublicClassActivity.class, started(PublicClassActivity.class));
        assertTrue(waitFor(() -> shows(open, "走进古典音乐")));
        click(item(text(open, "走进古典音乐"), RecyclerView.class));
        Intent toDetails = started(OpenClassDetailsActivity.class);
        // newsId and later classId travel as String extras.
        assertEquals("801", toDetails.getStringExtra("newsId"));
        Activity details = launch(OpenClassDetailsActivity.class, toDetails);
        assertTrue(waitFor(() -> shows(details, "公开课：走进古典音乐")));
        assertTrue(shows(details, "课前导读.pdf"));
        click(details.findViewById(R.id.details_text_button));
        Intent toLive = started(PublicLiveActivity.class);
        assertEquals("7801", toLive.getStringExtra("classId"));
        assertTrue(shows(launch(PublicLiveActivity.class, toLive), "公开课直播"));
    }
}
