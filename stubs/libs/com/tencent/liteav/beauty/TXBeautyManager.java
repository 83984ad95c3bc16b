// Stand-in for LiteAV (com.tencent.liteav.beauty.TXBeautyManager): beauty filter settings.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public static final int TXBeautyStyleSmooth = 0;

    private int mStyle;
    private float mBeautyLevel, mWhitenessLevel;

    /**
     * These are only stored. LiteAV applies them to the video.
     */
    public void setBeautyStyle(int style) {
        mStyle = style;
    }

    public void setBeautyLevel(float level) {
        mBeautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        mWhitenessLevel = level;
    }
}
