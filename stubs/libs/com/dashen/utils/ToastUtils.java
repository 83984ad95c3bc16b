// Stand-in for the maker's com.dashen.utils.ToastUtils: a short toast that replaces the previous one.
package com.dashen.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast sToast;

    public static void showToast(Context context, String text) {
        if (sToast != null) sToast.cancel();
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
