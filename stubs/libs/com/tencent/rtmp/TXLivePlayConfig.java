// Stand-in for LiteAV (com.tencent.rtmp.TXLivePlayConfig): live player settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime, enableAEC;
    private float minAutoAdjustCacheTime, maxAutoAdjustCacheTime;

    /**
     * The value is only stored here and no shown code reads it back, unlike LiteAV, where the
     * player adjusts its cache between the min and max times.
     */
    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        minAutoAdjustCacheTime = time;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        maxAutoAdjustCacheTime = time;
    }

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }
}
