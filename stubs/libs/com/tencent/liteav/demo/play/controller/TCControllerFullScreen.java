// Stand-in for Tencent's SuperPlayer demo module (com.tencent.liteav.demo.play.controller.TCControllerFullScreen):
// the full-screen controls over a player, built in code: a back text, a play/pause text and a progress bar in
// percent. A tap shows or hides the bars; each control reports to the listener given by addShowAndHideCallBack.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class TCControllerFullScreen extends FrameLayout {
    // No VOD service tells a video's length here, so the duration reported is 0 (unknown).
    private static final long DURATION = 0;
    private final LinearLayout mBar;
    private final TextView mBack, mPlay;
    private final SeekBar mSeekBar;
    private TCControllerWindow.showAndHideListener mListener;
    /**
     * Starts as playing although no player is attached; only the play text and setPlaying change
     * it.
     */
    private boolean mPlaying = true;

    public TCControllerFullScreen(Context context) {
        super(context);
        mBack = new TextView(context);
        mBack.setText("返回");
        mBack.setTextColor(Color.WHITE);
        mBack.setOnClickListener(v -> {
            if (mListener != null) mListener.finish();
        });
        addView(mBack, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mBar = new LinearLayout(context);
        mPlay = new TextView(context);
        mPlay.setText("暂停");
        mPlay.setTextColor(Color.WHITE);
        mPlay.setOnClickListener(v -> {
            setPlaying(!mPlaying);
            if (mListener != null) mListener.playStatus(mPlaying);
        });
        // Nothing here advances the bar during playback: it moves only when dragged, from 0 to
        // SeekBar's default maximum of 100, so touchVideo and stopTouchVideo get a percent with
        // duration 0.
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) mListener.touchVideo(progress, DURATION);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.stopTouchVideo(seekBar.getProgress(), DURATION);
            }
        });
        mBar.addView(mPlay);
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> toggle());
    }

    public void addShowAndHideCallBack(boolean isShowProgress, TCControllerWindow.showAndHideListener listener) {
        mListener = listener;
        mSeekBar.setVisibility(isShowProgress ? VISIBLE : GONE);
    }

    public void setProgressVisible(boolean visible) {
        mSeekBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
        mPlay.setText(playing ? "暂停" : "播放");
    }

    private void toggle() {
        boolean show = mBar.getVisibility() != VISIBLE;
        mBar.setVisibility(show ? VISIBLE : GONE);
        mBack.setVisibility(show ? VISIBLE : GONE);
        if (mListener == null) return;
        if (show) {
            mListener.show();
            mListener.showProgressItem();
        } else {
            mListener.hide();
            mListener.hideProgressItem();
        }
    }
}
