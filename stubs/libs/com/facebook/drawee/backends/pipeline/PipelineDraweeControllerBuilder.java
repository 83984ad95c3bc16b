// Stand-in for Fresco (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder): builds a
// controller holding the image uri and its listener.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {
    private Uri mUri;
    private ControllerListener mListener;

    /** Kept for the caller's chain; each built controller is independent of the old one. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener listener) {
        mListener = listener;
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(String uri) {
        return setUri(uri != null ? Uri.parse(uri) : null);
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        mUri = uri;
        return this;
    }

    public DraweeController build() {
        final Uri uri = mUri;
        final ControllerListener listener = mListener;
        return new DraweeController() {
            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public ControllerListener getControllerListener() {
                return listener;
            }
        };
    }
}
