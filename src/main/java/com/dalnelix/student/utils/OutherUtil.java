package com.dalnelix.student.utils;

import android.os.Build;

import com.dalnelix.student.StudentApp;
import com.dalnelix.student.network.model.MyClassBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Version, device and time helpers.
 */
public class OutherUtil {
    private static final String[] TIME_PATTERNS = {"yyyy", "yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH",
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"};

    public static String getVersionName() {
        return StringUtils.getApkVersionName(StudentApp.getContext());
    }

    /**
     * true when latest is a newer dotted version than current, e.g. ("2.4.1.9", "2.4.2") → true.
     */
    public static boolean contrastVersion(String current, String latest) {
        String[] cur = current.split("\\."), lat = latest.split("\\.");
        for (int i = 0; i < Math.max(cur.length, lat.length); i++) {
            int c = i < cur.length ? Integer.parseInt(cur[i].trim()) : 0;
            int l = i < lat.length ? Integer.parseInt(lat[i].trim()) : 0;
            if (c != l) {
                return l > c;
            }
        }
        return false;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Formats a time in seconds; type picks the fields: 0 "yyyy" … 5 "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeFormat(long seconds, int type) {
        return new SimpleDateFormat(TIME_PATTERNS[type], Locale.getDefault()).format(seconds * 1000);
    }

    /**
     * Start of the booking in ms, from its starttime "yyyy-MM-dd HH:mm"; 0 if that cannot be read.
     */
    public static long getTimestamp(MyClassBean.DataBean.ListBookingExtBean bean) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(bean.getStarttime()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
