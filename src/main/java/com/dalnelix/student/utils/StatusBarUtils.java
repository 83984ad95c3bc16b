/*
 * Sets the status bar color or transparency through StatusBarUtil and switches the bar text to
 * dark where the platform or a vendor hook allows it. setUiTextColor reports whether that worked,
 * and setStatusBarColor uses the answer to choose the alpha.
 */
package com.dalnelix.student.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.dashen.utils.LogUtils;
import com.jaeger.library.StatusBarUtil;

public class StatusBarUtils {

    /**
     * Transparent bar, plus dark text and full-screen layout flags on API 23 and up.
     */
    public static void setStatusBarBgFull(Activity activity){
            StatusBarUtil.setTransparent(activity);
            setUiTextColor(activity,true);
    }

    public static void setStatusBarColor(int colorId,int statusbarApha, Activity activity) {
        // When dark text took effect, alpha 0 replaces the caller's value; the caller's alpha
        // applies only where dark text is not available.
        boolean  b = setUiTextColor(activity,false);
        if (!b) {
            StatusBarUtil.setColor(activity, colorId, statusbarApha);
        } else {
            StatusBarUtil.setColor(activity, colorId, 0);
        }
        // The dark-text setting is applied once more after setColor, so it is the last change made
        // to the window.
        setUiTextColor(activity,false);//改变状态栏字体颜色,除此之外所有适配还是需要自己处理。
    }

    /**
     * API 19 to 22 tries the Flyme hook, then MIUI; API 23 and up sets the light-status-bar flag,
     * replacing any other system UI flags; below 19 it returns false.
     */
    private static boolean setUiTextColor(Activity activity, boolean isFull) {
        boolean isAdaptation = false;
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            if (StatusUiTextUtils.FlymeSetStatusBarLightMode(activity.getWindow(), true)) {
                isAdaptation = true;
                LogUtils.e("======================Flyme========Flyme====================" + isAdaptation);
            } else {
                isAdaptation = StatusUiTextUtils.MIUISetStatusBarLightMode(activity.getWindow(), true);
                LogUtils.e("======================MiUi========MiUi====================" + isAdaptation);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (isFull){
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            isAdaptation = true;
        }
        return isAdaptation;
    }
}
