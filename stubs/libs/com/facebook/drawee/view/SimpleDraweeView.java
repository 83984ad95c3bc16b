// Stand-in for Fresco (com.facebook.drawee.view.SimpleDraweeView): an ImageView (centerCrop unless the
// layout sets a scaleType). `res:///<id>` shows that resource; other uris (http, https, file, content)
// load through Glide. The controller's listener hears onFinalImageSet/onFailure on the main thread.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public class SimpleDraweeView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private DraweeController mController;

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString != null ? Uri.parse(uriString) : null);
    }

    @Override
    public void setImageURI(Uri uri) {
        // setOldController is ignored by this builder, so each call makes a new controller, where
        // Fresco reuses the old one.
        setController(Fresco.newDraweeControllerBuilder().setOldController(mController).setUri(uri).build());
    }

    public DraweeController getController() {
        return mController;
    }

    @SuppressWarnings("unchecked")
    public void setController(DraweeController controller) {
        mController = controller;
        final Uri uri = controller != null ? controller.getUri() : null;
        final ControllerListener listener = controller != null ? controller.getControllerListener() : null;
        final String id = "drawee_" + System.identityHashCode(controller);
        Context app = getContext().getApplicationContext();
        if (uri == null || "res".equals(uri.getScheme())) {
            Glide.with(app).clear(this);
            if (uri == null) {
                setImageDrawable(null);
                return;
            }
            // A non-numeric last segment throws NumberFormatException out of this call in this
            // stub; Fresco instead reports a bad resource uri to the listener's onFailure.
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            if (listener != null) MAIN.post(() -> listener.onFinalImageSet(id, info(getDrawable()), null));
            return;
        }
        Glide.with(app).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) MAIN.post(() -> listener.onFailure(id, e != null ? e : new Exception("load failed: " + uri)));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    MAIN.post(() -> listener.onFinalImageSet(id, info(resource), resource instanceof Animatable ? (Animatable) resource : null));
                }
                return false;
            }
        }).into(this);
    }

    private static ImageInfo info(final Drawable d) {
        return new ImageInfo() {
            @Override
            public int getWidth() {
                return d != null ? d.getIntrinsicWidth() : 0;
            }

            @Override
            public int getHeight() {
                return d != null ? d.getIntrinsicHeight() : 0;
            }
        };
    }
}
