/*
 * Drives the camera or gallery and then the crop screen through three request codes. The temporary
 * Uris are kept in fields between calls, so the same instance must live from takePicture or
 * selectPicture until its onActivityResult calls finish. Both image files go into the external
 * cache folder.
 */
package com.dalnelix.student.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照/相册选图后裁剪成正方形: takePicture (request 3) or selectPicture (request 4), then the crop
 * screen (request 2); the cropped image's uri goes to the listener. Without a crop screen on the
 * device the picked image is handed over as it is. The host passes its results with codes 2–4 to
 * onActivityResult.
 */
public class PhotoUtils {
    /**
     * The host must not use 2, 3 or 4 for other results it passes to onActivityResult, or they
     * will be read as photo steps.
     */
    private static final int INTENT_CROP = 2;
    private static final int INTENT_TAKE = 3;
    private static final int INTENT_SELECT = 4;
    private final OnPhotoResultListener mListener;
    /**
     * Set by takePicture and read when the camera returns, because the camera's result Intent is
     * not used.
     */
    private Uri mTakeUri;
    /**
     * Set by crop and reported when the crop screen returns.
     */
    private Uri mCropUri;

    public PhotoUtils(OnPhotoResultListener listener) {
        mListener = listener;
    }

    public void takePicture(Activity activity) {
        // Uses a fixed file name, so each new photo overwrites the previous one.
        mTakeUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "photo_take.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mTakeUri);
        activity.startActivityForResult(intent, INTENT_TAKE);
    }

    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, INTENT_SELECT);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any non-OK result is reported as a cancel, even for a request code this class did not
        // start.
        if (resultCode != Activity.RESULT_OK) {
            mListener.onPhotoCancel();
        } else if (requestCode == INTENT_TAKE) {
            crop(activity, mTakeUri);
        } else if (requestCode == INTENT_SELECT && data != null && data.getData() != null) {
            crop(activity, data.getData());
        } else if (requestCode == INTENT_CROP) {
            mListener.onPhotoResult(mCropUri);
        } else {
            mListener.onPhotoCancel();
        }
    }

    private void crop(Activity activity, Uri source) {
        // The time stamp in the name gives each crop its own file, unlike the camera file.
        mCropUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "photo_crop_" + System.currentTimeMillis() + ".jpg"));
        // Asks for a 300×300 square written to mCropUri rather than returned in the Intent. The
        // read grant lets the crop screen open the source Uri.
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", 300)
                .putExtra("outputY", 300)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, mCropUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity is null when no app handles the crop action. The uncropped source is
        // then reported, so a listener may receive either the crop file or the original Uri.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, INTENT_CROP);
        } else {
            mListener.onPhotoResult(source);
        }
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
