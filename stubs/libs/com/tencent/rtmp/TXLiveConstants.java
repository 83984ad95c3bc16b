// Stand-in for LiteAV (com.tencent.rtmp.TXLiveConstants): render modes.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
