package com.dalnelix.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound-wave mark shown beside a live lesson's button: four bars that rise and fall while the
 * view is visible.
 */
public class VoiceView extends View {
    private static final int BARS = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStep;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFB300);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // Each bar runs through heights 1/4..4/4, out of phase with its neighbour.
            float level = ((mStep + i) % BARS + 1) / (float) BARS;
            float left = i * barWidth * 2;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), mPaint);
        }
        if (getVisibility() == VISIBLE) {
            mStep++;
            postInvalidateDelayed(200);
        }
    }
}
