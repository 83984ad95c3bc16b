// Stand-in for Tencent's SuperPlayer demo module (com.tencent.liteav.demo.play.SuperPlayerView): a FrameLayout
// player without a decoder. playWithModel starts a play clock that reports the current second to the
// OnCurrentTimeCallBack once a second; onPause/onResume/onSeek/resetPlayer drive that clock. In full-screen mode
// (requestPlayMode(2)) it shows its TCControllerFullScreen. The layout methods size it in its parent.
package com.tencent.liteav.demo.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;

public class SuperPlayerView extends FrameLayout {
    public static final int PLAYMODE_FULLSCREEN = 2;

    public interface OnCurrentTimeCallBack {
        void currentTime(long current);
    }

    private final TCControllerFullScreen mControllerFullScreen;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mCurrent++;
            if (mCallBack != null) mCallBack.currentTime(mCurrent);
            mHandler.postDelayed(this, 1000);
        }
    };
    private SuperPlayerModel mModel;
    private OnCurrentTimeCallBack mCallBack;
    private long mCurrent;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mControllerFullScreen = new TCControllerFullScreen(context);
        mControllerFullScreen.setVisibility(GONE);
        addView(mControllerFullScreen, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void playWithModel(SuperPlayerModel model) {
        mModel = model;
        mCurrent = 0;
        setPlaying(true);
    }

    /**
     * Full-screen here only shows the controller. SuperPlayer also turns the activity to
     * landscape.
     */
    public void requestPlayMode(int playMode) {
        mControllerFullScreen.setVisibility(playMode == PLAYMODE_FULLSCREEN ? VISIBLE : GONE);
    }

    public TCControllerFullScreen getControllerFullScreen() {
        return mControllerFullScreen;
    }

    public void setOnCurrentTimeCallBack(OnCurrentTimeCallBack callBack) {
        mCallBack = callBack;
    }

    public void onSeek(int position) {
        mCurrent = position;
    }

    public void onPause() {
        setPlaying(false);
    }

    public void onResume() {
        if (mModel != null) setPlaying(true);
    }

    public void resetPlayer() {
        setPlaying(false);
        mModel = null;
        mCurrent = 0;
    }

    public void showProgressItem() {
        mControllerFullScreen.setProgressVisible(true);
    }

    public void hideProgressItem() {
        mControllerFullScreen.setProgressVisible(false);
    }

    public void setVideoFullLayout(Activity activity) {
        setVideoBigLayout(activity);
    }

    public void setVideoBigLayout(Activity activity) {
        resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    /** A quarter-screen-width 16:9 window, in row index from the top of its place. */
    public void setVideoSmallLayout(Activity activity, int index) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels / 4, height = width * 9 / 16;
        resize(width, height, index * height);
    }

    private void resize(int width, int height, int top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;
        params.topMargin = top;
        setLayoutParams(params);
    }

    private void setPlaying(boolean playing) {
        mHandler.removeCallbacks(mTick);
        if (playing) mHandler.postDelayed(mTick, 1000);
        mControllerFullScreen.setPlaying(playing);
    }
}
