// Stand-in for Tencent's SuperPlayer demo module (com.tencent.liteav.demo.play.controller.TCControllerWindow):
// only its listener type is used here (the maker's own addition to the demo controllers).
package com.tencent.liteav.demo.play.controller;

public class TCControllerWindow {
    public interface showAndHideListener {
        void show();

        void hide();

        void stopTouchVideo(int progress, long duration);

        void touchVideo(int progress, long duration);

        void playStatus(boolean isPlaying);

        void finish();

        void showProgressItem();

        void hideProgressItem();
    }
}
