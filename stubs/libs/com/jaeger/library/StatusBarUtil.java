// Stand-in for StatusBarUtil (com.jaeger.library): status bar colour and transparency through Window flags.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /** Status bar in color darkened by statusBarAlpha (0 = color as is, 255 = black). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // No version check here: these window calls need Lollipop, while the library falls back to
        // a coloured view under the status bar on KitKat.
        Window window = prepare(activity);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        float a = 1 - statusBarAlpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5)));
    }

    /** Transparent status bar; the content root keeps clear of it (fitsSystemWindows). */
    public static void setTransparent(Activity activity) {
        layOutUnder(activity, Color.TRANSPARENT);
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            child.setFitsSystemWindows(true);
            if (child instanceof ViewGroup) ((ViewGroup) child).setClipToPadding(true);
        }
    }

    /** Half-transparent bar over the content (e.g. a header image); needOffsetView is moved below it. */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        layOutUnder(activity, Color.argb(DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0));
        if (needOffsetView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // Repeated calls add the bar height again in this stub; the library tags the view and
            // skips a second offset.
            lp.topMargin += id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            needOffsetView.setLayoutParams(lp);
        }
    }

    private static void layOutUnder(Activity activity, int statusBarColor) {
        Window window = prepare(activity);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(statusBarColor);
    }

    private static Window prepare(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return window;
    }
}
