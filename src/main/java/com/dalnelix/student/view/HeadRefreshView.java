/*
 * Gives the pull-down header its texts and spinner for each IHeaderView callback, all drawn
 * through RefreshTipView.show. Below full height it shows the pull hint and at or past it the
 * release hint. startAnim shows the spinner while refreshing. onFinish shows the done text and
 * hands control straight back to the layout.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Pull-to-refresh header: 下拉刷新 → 释放刷新 past the full height → spinner while refreshing.
 */
public class HeadRefreshView extends RefreshTipView implements IHeaderView {
    public HeadRefreshView(Context context) {
        super(context, "下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // The fraction is pulled height over full header height. For example 0.5 shows the pull
        // hint and 1.0 shows the release hint.
        show(fraction < 1f ? "下拉刷新" : "释放刷新", false);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // A release at or past full height keeps the release hint, since startAnim follows it.
        if (fraction < 1f) show("下拉刷新", false);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        show("正在刷新...", true);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        show("刷新完成", false);
        // The listener is called at once with no closing animation. Without this call the layout
        // would not be told that the header finished.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        show("下拉刷新", false);
    }
}
