/*
 * Gives the pull-up footer its texts and spinner, one state per callback from the refresh layout's
 * IBottomView contract. All the drawing goes through RefreshTipView.show: the hint is the pull
 * hint below full height and the release hint at or past it. The spinner is visible only from
 * startAnim until onFinish or reset.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Pull-up footer: 上拉加载更多 → 释放加载 past the full height → spinner while loading.
 */
public class BottomRefreshView extends RefreshTipView implements IBottomView {
    public BottomRefreshView(Context context) {
        super(context, "上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // A fraction of 1 means the footer is pulled to its full height. So 0.9 keeps the pull
        // hint, and 1.0 or 1.3 switches to the release hint.
        show(fraction < 1f ? "上拉加载更多" : "释放加载", false);
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        show("正在加载...", true);
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        // Past full height the release hint stays, because that release goes on to startAnim.
        if (fraction < 1f) show("上拉加载更多", false);
    }

    @Override
    public void onFinish() {
        // This onFinish takes no listener, so it only shows the done text and hides the spinner.
        show("加载完成", false);
    }

    @Override
    public void reset() {
        show("上拉加载更多", false);
    }
}
