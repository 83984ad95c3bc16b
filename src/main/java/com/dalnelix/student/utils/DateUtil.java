/*
 * Encodes a Bitmap as PNG bytes in memory, optionally recycling it afterwards.
 */
package com.dalnelix.student.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to bytes (e.g. a WeChat message thumbnail).
 */
public class DateUtil {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Runs after compress, so the pixels are already encoded. The caller must not use bmp
            // again when needRecycle is true.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
