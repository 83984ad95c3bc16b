/*
 * Stateless helpers: a JSONObject rendered as a URL-encoded query, the installed version name,
 * dp-to-px conversion, screen width and status-bar height.
 */
package com.dalnelix.student.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * String, version and screen-size helpers.
 */
public class StringUtils {

    /**
     * The object as a URL query: key=value pairs joined by '&', each part URL-encoded (UTF-8).
     */
    public static String encodeJson(JSONObject json) {
        StringBuilder query = new StringBuilder();
        Iterator<String> keys = json.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                // '&' goes only between pairs, so an empty object gives "" and {a:1, b:2} gives
                // "a=1&b=2".
                if (query.length() > 0) {
                    query.append('&');
                }
                // String.valueOf writes a missing or JSONObject.NULL value as "null". URLEncoder
                // turns spaces into '+', e.g. "a b" becomes "a+b".
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(json.opt(key)), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always present on Java, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    public static String getApkVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package info cannot be found.
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
