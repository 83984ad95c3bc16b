// Stand-in for RongCloud's bundled image loader log (io.rong.imageloader.utils.L).
package io.rong.imageloader.utils;

import android.util.Log;

public final class L {
    public static void d(String message, Object... args) {
        Log.d("ImageLoader", args.length > 0 ? String.format(message, args) : message);
    }
}
