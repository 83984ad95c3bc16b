// Stand-in for the maker's com.dashen.zxinglibrary.view.QrCodeFinderView: dims the area around a centred
// square, marks its corners and sweeps a laser line through it in the laser colour.
package com.dashen.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QrCodeFinderView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLaserColor = Color.GREEN;
    private int mLaserOffset;

    public QrCodeFinderView(Context context) {
        this(context, null);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmLaserColor(int laserColor) {
        mLaserColor = laserColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight(), size = Math.min(w, h) * 2 / 3;
        if (size <= 0) return;
        int l = (w - size) / 2, t = (h - size) / 2, r = l + size, b = t + size;
        int len = size / 10, th = Math.max(4, size / 80);
        mPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, t, mPaint);
        canvas.drawRect(0, b, w, h, mPaint);
        canvas.drawRect(0, t, l, b, mPaint);
        canvas.drawRect(r, t, w, b, mPaint);
        mPaint.setColor(mLaserColor);
        canvas.drawRect(l, t, l + len, t + th, mPaint);
        canvas.drawRect(l, t, l + th, t + len, mPaint);
        canvas.drawRect(r - len, t, r, t + th, mPaint);
        canvas.drawRect(r - th, t, r, t + len, mPaint);
        canvas.drawRect(l, b - th, l + len, b, mPaint);
        canvas.drawRect(l, b - len, l + th, b, mPaint);
        canvas.drawRect(r - len, b - th, r, b, mPaint);
        canvas.drawRect(r - th, b - len, r, b, mPaint);
        mLaserOffset = (mLaserOffset + th) % size;
        canvas.drawRect(l + th, t + mLaserOffset, r - th, t + mLaserOffset + th / 2 + 1, mPaint);
        postInvalidateDelayed(30, l, t, r, b);
    }
}
