package com.dalnelix.student.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dalnelix.student.activity.ScanActivity;
import com.dalnelix.student.fragment.QrCodeFragment;
import com.dashen.zxinglibrary.camera.CameraManager;
import com.dashen.zxinglibrary.decode.DecodeManager;
import com.google.zxing.Result;

/**
 * Runs the scan loop of ScanActivity or QrCodeFragment on its open camera: preview frames go to a
 * decode thread; a frame without a code asks for the next one, a decoded code goes to the screen's
 * handleDecode and stops the loop until restartPreviewAndDecode. Autofocus repeats while scanning.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int MSG_DECODE = 3;
    private static final int MSG_AUTO_FOCUS = 4;

    private final ScanActivity mActivity;
    private final QrCodeFragment mFragment;
    private final HandlerThread mDecodeThread = new HandlerThread("qr-decode");
    private final Handler mDecodeHandler;
    private boolean mScanning;

    public CaptureActivityHandler(ScanActivity activity) {
        this(activity, null);
    }

    public CaptureActivityHandler(QrCodeFragment fragment) {
        this(null, fragment);
    }

    private CaptureActivityHandler(ScanActivity activity, QrCodeFragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        mDecodeThread.start();
        final DecodeManager decodeManager = new DecodeManager();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Result result = decodeManager.decodeWithZxing((byte[]) msg.obj, msg.arg1, msg.arg2);
                CaptureActivityHandler.this.obtainMessage(result != null ? ScanActivity.MSG_DECODE_SUCCEED : ScanActivity.MSG_DECODE_FAIL, result).sendToTarget();
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mScanning) return;
        switch (msg.what) {
            case MSG_AUTO_FOCUS:
                CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                break;
            case ScanActivity.MSG_DECODE_SUCCEED:
                mScanning = false;
                if (mActivity != null) {
                    mActivity.handleDecode((Result) msg.obj);
                } else {
                    mFragment.handleDecode((Result) msg.obj);
                }
                break;
            case ScanActivity.MSG_DECODE_FAIL:
                CameraManager.get().requestPreviewFrame(mDecodeHandler, MSG_DECODE);
                break;
        }
    }

    public void restartPreviewAndDecode() {
        if (mScanning) return;
        mScanning = true;
        CameraManager.get().requestPreviewFrame(mDecodeHandler, MSG_DECODE);
        CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
    }

    /** Stops the loop and the camera preview and waits for the decode thread to end. */
    public void quitSynchronously() {
        mScanning = false;
        CameraManager.get().stopPreview();
        mDecodeThread.quit();
        try {
            mDecodeThread.join(500);
        } catch (InterruptedException ignored) {
        }
        removeCallbacksAndMessages(null);
    }
}
