/*
 * Loads images with Glide in two shapes: circle-cropped straight into an ImageView, or with
 * rounded corners set as the background drawable of any View. The rounded overloads share one
 * path, and the short one supplies a default radius of 20 pixels.
 */
package com.dalnelix.student.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalnelix.student.R;

public class GlideUtil {


    /**
     * imagePath is an Object so any model Glide accepts, such as a URL string, Uri, File or
     * resource id, can be passed through.
     */
    public static void loadCircleImage(Context context, Object imagePath, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform();

        Glide.with(context).load(imagePath)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadFilletImage(Context context, Object imagePath, final View view){
        loadFilletImage(context, imagePath, view, 20);
    }

    public static void loadFilletImage(Context context, Object imagePath, final View view, int roundingRadius){

        // The radius is in pixels and applies to the decoded bitmap, before it is stretched to the
        // view's size as a background.
        RoundedCorners roundedCorners = new RoundedCorners(roundingRadius);

        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(roundedCorners)
                .error(R.drawable.error_icon);

        Glide.with(context).load(imagePath)
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }

}
