package com.dalnelix.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalnelix.student.constants.Constant;
import com.dalnelix.student.utils.SharedPreferencesUtils;

/**
 * The app's launcher: the guide pages on a first run, else the home screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean opened = (Boolean) SharedPreferencesUtils.get(this, Constant.FIRST_OPEN, false);
        startActivity(new Intent(this, opened ? MainActivity.class : WelcomeActivity.class));
        finish();
    }
}
