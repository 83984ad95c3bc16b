// Stand-in for NewbieGuide (com.app.hubert.guide.model.GuidePage): one guide page, a layout over a tinted
// background with holes cut at the highlighted views; given ids (or any tap, if cancelable) dismiss it.
package com.app.hubert.guide.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<View> mHighLights = new ArrayList<>();
    private int mLayoutRes, mBackgroundColor = 0xb2000000;
    private int[] mClickToDismissIds = new int[0];
    private boolean mEverywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        mLayoutRes = layoutRes;
        mClickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage addHighLight(View view) {
        mHighLights.add(view);
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        mEverywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /** Builds the overlay view of this page; dismiss runs when the page is tapped away. */
    public View createView(Context context, final Runnable dismiss) {
        final Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        FrameLayout overlay = new FrameLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                canvas.drawColor(mBackgroundColor);
                int[] own = new int[2], at = new int[2];
                getLocationInWindow(own);
                for (View view : mHighLights) {
                    view.getLocationInWindow(at);
                    float left = at[0] - own[0], top = at[1] - own[1];
                    canvas.drawRect(left, top, left + view.getWidth(), top + view.getHeight(), clear);
                }
                super.dispatchDraw(canvas);
            }
        };
        overlay.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (mLayoutRes != 0) LayoutInflater.from(context).inflate(mLayoutRes, overlay, true);
        for (int id : mClickToDismissIds) overlay.findViewById(id).setOnClickListener(v -> dismiss.run());
        overlay.setClickable(true);
        if (mEverywhereCancelable) overlay.setOnClickListener(v -> dismiss.run());
        return overlay;
    }
}
