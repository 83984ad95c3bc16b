// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): picks through the system's picker and
// camera (PictureSelectionModel.forResult); obtainMultipleResult turns the result into local files (content is
// copied into the cache, a camera thumbnail saved as JPEG; at most maxSelectNum of a multiple pick) and, with compress on, a JPEG copy of at most
// 1280 px. The previews show the file in a full-screen dialog.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static boolean sCompress;
    static int sMaxSelectNum = 9;
    private static Context sContext;
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // A null data throws here, while the library returns an empty list for it.
        ClipData clip = data.getClipData();
        try {
            if (clip != null) {
                for (int i = 0; i < Math.min(clip.getItemCount(), sMaxSelectNum); i++) result.add(media(clip.getItemAt(i).getUri()));
            } else if (data.getData() != null) {
                result.add(media(data.getData()));
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                File file = newFile(".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                result.add(compressed(new LocalMedia(file.getPath(), "image/jpeg")));
            }
        } catch (IOException e) {
            // Copying or saving a pick can fail and throws here; the library's
            // obtainMultipleResult only reads back the selection list its own picker activity put
            // in the intent.
            throw new IllegalStateException("picked file can't be read", e);
        }
        return result;
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        ImageView image = new ImageView(mActivity);
        image.setImageURI(Uri.fromFile(new File(media.isCompressed() ? media.getCompressPath() : media.getPath())));
        showFullScreen(image);
    }

    public void externalPictureVideo(String path) {
        VideoView video = new VideoView(mActivity);
        video.setVideoPath(path);
        video.start();
        showFullScreen(video);
    }

    public void externalPictureAudio(String path) {
        // Audio plays through the same full-screen VideoView dialog in this stub, while the
        // library opens a separate audio player screen.
        externalPictureVideo(path);
    }

    private void showFullScreen(View view) {
        Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    private static LocalMedia media(Uri uri) throws IOException {
        String type = "file".equals(uri.getScheme()) ? null : sContext.getContentResolver().getType(uri);
        if (type == null) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        if (type == null) type = "image/jpeg";
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            File file = newFile(extension == null ? "" : "." + extension);
            try (InputStream in = sContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            path = file.getPath();
        }
        LocalMedia media = new LocalMedia(path, type);
        return PictureMimeType.pictureToVideo(type) == PictureMimeType.ofImage() ? compressed(media) : media;
    }

    private static LocalMedia compressed(LocalMedia media) throws IOException {
        if (!sCompress) return media;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath(), options);
        if (bitmap == null) return media;
        File file = newFile(".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        return media;
    }

    private static File newFile(String extension) {
        return new File(sContext.getCacheDir(), "picture_" + System.nanoTime() + extension);
    }
}
