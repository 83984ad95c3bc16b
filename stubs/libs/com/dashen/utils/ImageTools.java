// Stand-in for the maker's com.dashen.utils.ImageTools: the file path behind an image Uri.
package com.dashen.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageTools {
    public static String uri2File(Uri uri, Activity activity) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String path = null;
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) path = cursor.getString(0);
        }
        return path;
    }
}
