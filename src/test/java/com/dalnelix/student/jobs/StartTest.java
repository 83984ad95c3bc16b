/*
 * Checks the start flow from LauncherActivity. On a first run it leads to WelcomeActivity's guide,
 * where skipping or pressing the enter button on the last slide opens MainActivity and stores
 * first_open as true. On later starts, with first_open already stored and a saved login, it goes
 * straight to MainActivity with the session restored.
 */
package com.dalnelix.student.jobs;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.dalnelix.student.AppTestBase;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.activity.LauncherActivity;
import com.dalnelix.student.activity.MainActivity;
import com.dalnelix.student.activity.WelcomeActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the start. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideAndSkipOpensHome() throws Exception {
        Activity welcome = follow(launch(LauncherActivity.class));
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(screenText(welcome).contains("跳过"));
        HomeTest.withText(welcome.getWindow().getDecorView(), "跳过").performClick();
        assertTrue(follow(welcome) instanceof MainActivity);
        // The default false is returned when the key was never written, so true here proves the
        // guide stored it.
        assertEquals(true, SharedPreferencesUtils.get(welcome, "first_open", false));
    }

    @Test
    public void enterOnTheLastSlideOpensHome() throws Exception {
        Activity welcome = follow(launch(LauncherActivity.class));
        // Index 2 is the third slide; the looper is idled so the page change settles before its
        // enter button is looked up.
        HomeTest.find(welcome.getWindow().getDecorView(), ViewPager.class).setCurrentItem(2);
        HomeTest.idle();
        HomeTest.withText(welcome.getWindow().getDecorView(), "立即进入").performClick();
        assertTrue(follow(welcome) instanceof MainActivity);
        assertEquals(true, SharedPreferencesUtils.get(welcome, "first_open", false));
    }

    @Test
    public void laterStartsOpenHomeWithTheSavedSession() throws Exception {
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "first_open", true);
        loggedIn();
        Activity home = follow(launch(LauncherActivity.class));
        assertTrue(home instanceof MainActivity);
        // The static ServerApi.USER_ID already holds the saved user by the time home opens.
        assertEquals("1001", ServerApi.USER_ID);
        assertTrue(((StudentApp) RuntimeEnvironment.getApplication()).isLogin());
    }
}
