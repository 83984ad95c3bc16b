// Stand-in for LiteAV (com.tencent.rtmp.ui.TXCloudVideoView): the view a user's video is rendered into; a plain
// FrameLayout here (no video is decoded) that knows the user bound to it by TRTCCloud.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String mUserId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
