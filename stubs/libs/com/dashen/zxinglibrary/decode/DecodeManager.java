// Stand-in for the maker's com.dashen.zxinglibrary.decode.DecodeManager: decodes a preview frame with
// ZXing and shows the scanner's "could not read" and "no camera permission" dialogs.
package com.dashen.zxinglibrary.decode;

import android.app.AlertDialog;
import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class DecodeManager {

    public interface OnRefreshCameraListener {
        void refresh();
    }

    /** The QR code in a width x height YUV (NV21) frame, or null if none can be read. */
    public Result decodeWithZxing(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        }
    }

    public void showCouldNotReadQrCodeFromScanner(Context context, final OnRefreshCameraListener listener) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("未能识别二维码，请重试").setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) listener.refresh();
                }).show();
    }

    public void showPermissionDeniedDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("相机打开失败，请在设置中开启相机权限")
                .setPositiveButton("确定", null).show();
    }
}
