// Stand-in for Fresco (com.facebook.drawee.interfaces.DraweeController): what a SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;

public interface DraweeController {
    Uri getUri();

    ControllerListener getControllerListener();
}
