/*
 * Measures and empties the internal and external cache folders by walking each tree recursively. A
 * null or missing folder counts as zero bytes and as nothing to delete.
 */
package com.dalnelix.student.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanUtils {

    /**
     * Total cache size in megabytes, e.g. "1.25M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; folderSize
        // treats that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // Converts bytes to megabytes with two decimals, e.g. 1,310,720 bytes gives "1.25M".
        // Locale.US keeps the dot as the decimal separator.
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    public static boolean clearAllCache(Context context) {
        // The non-short-circuit & clears the external folder even if the internal one fails. The
        // result is true only if both succeed.
        return deleteContents(context.getCacheDir()) & deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or without permission, and the folder then counts
        // as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes only the contents; the folder passed in is kept.
     */
    private static boolean deleteContents(File dir) {
        boolean ok = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory is emptied first, because File.delete cannot remove a non-empty one.
                // The & still runs delete after a failed emptying, and any failure leaves ok
                // false.
                ok &= (!child.isDirectory() || deleteContents(child)) & child.delete();
            }
        }
        return ok;
    }
}
