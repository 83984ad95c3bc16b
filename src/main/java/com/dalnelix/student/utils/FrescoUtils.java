/*
 * Loads images into a SimpleDraweeView, either straight from a URL or as a circle inside a
 * coloured ring drawn as the view's background.
 */
package com.dalnelix.student.utils;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image helpers for SimpleDraweeView.
 */
public class FrescoUtils {

    public static void setImage(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }

    /**
     * Round image inside a ring of the given colour resource, borderWidth pixels wide.
     */
    public static void setCircleImage(String url, SimpleDraweeView view, int colorRes, float borderWidth) {
        // Rounded up so that a fractional width such as 1.5 px gives a 2 px ring and matching
        // padding.
        int border = (int) Math.ceil(borderWidth);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(border, ContextCompat.getColor(view.getContext(), colorRes));
        view.setBackground(ring);
        // Padding equal to the stroke insets the image, so the ring stays visible around it.
        view.setPadding(border, border, border, border);
        // The round image comes from GlideUtil, not from the drawee's own loader.
        GlideUtil.loadCircleImage(view.getContext(), url, view);
    }
}
