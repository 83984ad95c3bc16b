/*
 * Typed getters and savers for strings and booleans in the same private preferences file. Each
 * call looks the file up again.
 */
package com.dalnelix.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnelix.student.constants.Constant;

/**
 * Typed access to the app's preferences file (the same file SharedPreferencesUtils uses).
 */
public class SpUtil {

    /**
     * Within one process, getSharedPreferences returns the same cached instance for a name, so
     * repeating the lookup is cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Constant.FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the default when the key is absent; a key stored as another type throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply saves in the background, and a following get already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
