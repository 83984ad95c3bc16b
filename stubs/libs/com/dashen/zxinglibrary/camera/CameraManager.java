// Stand-in for the maker's com.dashen.zxinglibrary.camera.CameraManager: drives android.hardware.Camera
// for the scanner. requestPreviewFrame hands the next preview frame to handler as
// Message(what, arg1 = width, arg2 = height, obj = byte[] NV21 data); a decode handler passes it to
// DecodeManager.decodeWithZxing.
package com.dashen.zxinglibrary.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager sInstance;
    private Camera mCamera;

    public static void init(Context context) {
        if (sInstance == null) sInstance = new CameraManager();
    }

    public static CameraManager get() {
        return sInstance;
    }

    /** @throws IOException no camera; RuntimeException if the camera can't be opened (e.g. no permission) */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) throw new IOException("no back camera");
            mCamera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null) mCamera.startPreview();
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    public void requestPreviewFrame(final Handler handler, final int message) {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback((data, camera) -> {
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
            });
        }
    }

    /** Focuses, then sends `message` to handler 1.5 s later (to focus again). */
    public void requestAutoFocus(final Handler handler, final int message) {
        if (mCamera != null) mCamera.autoFocus((success, camera) -> handler.sendEmptyMessageDelayed(message, 1500));
    }
}
