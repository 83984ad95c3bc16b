// Stand-in for the maker's com.dashen.fancycoverflow.FancyCoverFlow: a horizontal Gallery whose items fade,
// shrink (towards scaleDownGravity), rotate and lose saturation with their distance from the centre;
// the full effect is reached at actionDistance (ACTION_DISTANCE_AUTO = half the width). D-pad left/right
// step the selection directly (Gallery's own key fling never ends while the clock stands, e.g. in tests).
package com.dashen.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;
    private float unselectedAlpha = 1f, unselectedSaturation = 1f, unselectedScale = 1f, scaleDownGravity = 0.5f;
    private int maxRotation, actionDistance = ACTION_DISTANCE_AUTO;
    private final Camera camera = new Camera();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private final Paint paint = new Paint();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return super.onKeyDown(keyCode, event);
        int next = getSelectedItemPosition() + (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
        if (next < 0 || next >= getCount()) return false;
        setSelection(next);
        return true;
    }

    /** -1 … 1: how far the child's centre is left/right of ours, relative to the action distance. */
    private float effect(View child) {
        float center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + getPaddingLeft();
        float distance = actionDistance == ACTION_DISTANCE_AUTO ? getWidth() / 2f : actionDistance;
        return Math.max(-1f, Math.min(1f, (child.getLeft() + child.getWidth() / 2f - center) / Math.max(1f, distance)));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float effect = effect(child), amount = Math.abs(effect);
        int w = child.getWidth(), h = child.getHeight();
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - (1f - unselectedAlpha) * amount);
        Matrix m = t.getMatrix();
        if (maxRotation != 0) {
            camera.save();
            camera.rotateY(-maxRotation * effect);
            camera.getMatrix(m);
            camera.restore();
            m.preTranslate(-w / 2f, -h / 2f);
            m.postTranslate(w / 2f, h / 2f);
        }
        float scale = 1f - (1f - unselectedScale) * amount;
        m.postScale(scale, scale, w / 2f, h * scaleDownGravity);
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (unselectedSaturation == 1f) return super.drawChild(canvas, child, drawingTime);
        colorMatrix.setSaturation(1f - (1f - unselectedSaturation) * Math.abs(effect(child)));
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        int save = canvas.saveLayer(null, paint);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return more;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
