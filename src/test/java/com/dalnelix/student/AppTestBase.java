package com.dalnelix.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.present.ChatHelper;
import com.dalnelix.student.server.BackendStub;
import com.dalnelix.student.utils.SharedPreferencesUtils;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does: the backend stand-in on this machine, the app pointed at it
 * through ServerApi.setHost (the Debug screen's local choice), replies idled in on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800138001";
    protected BackendStub server;
    /**
     * The host's clock zone, chosen so that the local time is about noon whenever the suite runs:
     * the app and the backend stand-in put "today" and lessons "in a few minutes" on the same date.
     */
    private static final TimeZone ZONE = TimeZone.getTimeZone(
            String.format("GMT%+d", 12 - System.currentTimeMillis() / 3600000L % 24));

    @Before
    public void startBackend() throws Exception {
        TimeZone.setDefault(ZONE);
        server = BackendStub.start();
        server.reset();
        ServerApi.setHost("127.0.0.1");
        // a new process starts with no tab fragments; the factory keeps them in static fields
        FragmentFactory.remove();
        // nor a session or a chat connection (ChatHelper keeps its singleton in a private field)
        ServerApi.USER_ID = null;
        ServerApi.TOKEN = ServerApi.RONGYUN_TOKEN = ServerApi.USER_NAME = ServerApi.AVATAR_URL = "";
        Field chat = ChatHelper.class.getDeclaredField("helper");
        chat.setAccessible(true);
        chat.set(null, null);
        RongIM.getInstance().logout();
    }

    /** The session LoginActivity saves, restored as StudentApp does at the next start. */
    protected void loggedIn() {
        StudentApp app = (StudentApp) RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "studentId", server.student(PHONE).get("studentId").getAsString());
        SharedPreferencesUtils.put(app, "token", "t");
        SharedPreferencesUtils.put(app, "userName", PHONE);
        app.resetLogin();
    }

    /** Idles the main looper until the condition holds (network replies arrive from OkHttp's threads). */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return true;
                if (System.currentTimeMillis() > end) return false;
                Thread.sleep(20);
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) return false;
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that {@code from} started, launched with that intent. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    protected static String screenText(Activity activity) {
        return String.join(" | ", visibleTexts(activity.getWindow().getDecorView()));
    }
}
