/*
 * Stores and reads single values in the private preferences file. The typed SharedPreferences call
 * is chosen by the runtime class of the value being stored or of the default passed to get.
 */
package com.dalnelix.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnelix.student.constants.Constant;

/**
 * Values of any simple type in the app's preferences file (Constant.FILE_NAME, the file
 * StudentApp.clearLogin clears). get returns the stored value as the type of its default.
 */
public class SharedPreferencesUtils {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.FILE_NAME, Context.MODE_PRIVATE).edit();
        // Types are checked in the order Boolean, Integer, Long, Float. Any other object, Double
        // and Short included, is saved as its toString text, e.g. 2.5d becomes "2.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes through putString(key, null), which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but get sees the new value at once.
        editor.apply();
    }

    /**
     * Returns Object, so callers cast to the default's type. Reading a key that was stored as a
     * different type throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(Constant.FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default is cast to String, so a Double default throws ClassCastException. A
        // null default returns null for a missing key.
        return sp.getString(key, (String) defaultValue);
    }
}
