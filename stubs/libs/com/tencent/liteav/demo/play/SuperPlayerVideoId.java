// Stand-in for Tencent's SuperPlayer demo module (com.tencent.liteav.demo.play.SuperPlayerVideoId): a VOD file id
// and its player signature.
package com.tencent.liteav.demo.play;

public class SuperPlayerVideoId {
    public String fileId;
    public String pSign;
}
