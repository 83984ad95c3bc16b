// Stand-in for Tencent's SuperPlayer demo module (com.tencent.liteav.demo.play.SuperPlayerModel): what to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public int appId;
    public SuperPlayerVideoId videoId;
}
