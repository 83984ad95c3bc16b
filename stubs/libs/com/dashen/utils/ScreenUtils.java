// Stand-in for the maker's com.dashen.utils.ScreenUtils: density conversions.
package com.dashen.utils;

import android.content.Context;

public class ScreenUtils {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }
}
