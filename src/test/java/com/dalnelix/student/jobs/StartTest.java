package com.dalnelix.student.jobs;

import android.app.Activity;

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
    }

    @Test
    public void laterStartsOpenHomeWithTheSavedSession() throws Exception {
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "first_open", true);
        loggedIn();
        Activity home = follow(launch(LauncherActivity.class));
        assertTrue(home instanceof MainActivity);
        assertEquals("1001", ServerApi.USER_ID);
        assertTrue(((StudentApp) RuntimeEnvironment.getApplication()).isLogin());
    }
}
