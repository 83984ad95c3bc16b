package com.dalnelix.student;

import android.app.Activity;

import com.dalnelix.student.activity.LauncherActivity;

import org.junit.Test;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): the launcher under Robolectric, against
 * the backend stand-in, printing the visible texts of the screen it lands on.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity screen = follow(launch(LauncherActivity.class));
        waitFor(() -> false);
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) System.out.println(text);
    }
}
