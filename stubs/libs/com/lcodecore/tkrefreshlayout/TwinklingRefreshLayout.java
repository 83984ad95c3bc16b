// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout): a FrameLayout around one content
// child. Dragging the content down at its top (or up at its end) shows the header (footer) view; released past
// its height it starts refresh (load-more) and calls the listener until finishRefreshing/finishLoadmore.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView mHeader;
    private IBottomView mBottom;
    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true, mEnableLoadmore = true, mRefreshing, mLoading;
    private final float mHeadHeight, mBottomHeight;
    private final int mTouchSlop;
    private float mDownY, mFraction;
    private int mDrag; // 1 pulling down, -1 pulling up

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The library reads its tr_ layout attributes, such as head height and the enable flags, from
     * attrs; here attrs only reaches FrameLayout, so the heights below and both flags keep their
     * defaults.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeadHeight = 80 * density;
        mBottomHeight = 60 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottom) {
        if (mBottom != null) removeView(mBottom.getView());
        mBottom = bottom;
        addView(bottom.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    // This stand-in has no fling over-scroll bounce, so there is nothing to show or to size.
    public void setOverScrollRefreshShow(boolean show) {
    }

    public void setOverScrollHeight(float height) {
    }

    public void startRefresh() {
        if (mRefreshing || mLoading) return;
        mRefreshing = true;
        setHead(mHeadHeight);
        if (mHeader != null) mHeader.startAnim(2 * mHeadHeight, mHeadHeight);
        if (mListener != null) mListener.onRefresh(this);
    }

    public void startLoadMore() {
        if (mRefreshing || mLoading) return;
        mLoading = true;
        setFoot(mBottomHeight);
        if (mBottom != null) mBottom.startAnim(2 * mBottomHeight, mBottomHeight);
        if (mListener != null) mListener.onLoadMore(this);
    }

    public void finishRefreshing() {
        if (!mRefreshing) return;
        mRefreshing = false;
        final IHeaderView header = mHeader;
        if (header == null) {
            setHead(0);
            return;
        }
        header.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                header.reset();
                setHead(0);
            }
        });
    }

    public void finishLoadmore() {
        if (!mLoading) return;
        mLoading = false;
        if (mBottom != null) {
            mBottom.onFinish();
            mBottom.reset();
        }
        setFoot(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == 0 && !mRefreshing && !mLoading) {
            float dy = ev.getY() - mDownY;
            View content = content();
            if (dy > mTouchSlop && mEnableRefresh && (content == null || !content.canScrollVertically(-1))) mDrag = 1;
            else if (dy < -mTouchSlop && mEnableLoadmore && (content == null || !content.canScrollVertically(1))) mDrag = -1;
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0 && !onInterceptTouchEvent(ev)) return true;
                float height = mDrag > 0 ? mHeadHeight : mBottomHeight;
                float offset = Math.min(2 * height, Math.abs(ev.getY() - mDownY) / 2);
                mFraction = offset / height;
                if (mDrag > 0) {
                    setHead(offset);
                    if (mHeader != null) mHeader.onPullingDown(mFraction, 2 * height, height);
                    if (mListener != null) mListener.onPullingDown(this, mFraction);
                } else {
                    setFoot(offset);
                    // Pulling up reports nothing to the listener here, while the library also
                    // calls onPullingUp on its listener.
                    if (mBottom != null) mBottom.onPullingUp(mFraction, 2 * height, height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag > 0) {
                    if (mFraction >= 1) startRefresh();
                    else setHead(0);
                    if (mHeader != null) mHeader.onPullReleasing(mFraction, 2 * mHeadHeight, mHeadHeight);
                    if (mListener != null) mListener.onPullDownReleasing(this, mFraction);
                } else if (mDrag < 0) {
                    if (mFraction >= 1) startLoadMore();
                    else setFoot(0);
                    if (mBottom != null) mBottom.onPullReleasing(mFraction, 2 * mBottomHeight, mBottomHeight);
                }
                mDrag = 0;
                mFraction = 0;
                return true;
            default:
                return true;
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mBottom == null || child != mBottom.getView())) return child;
        }
        return null;
    }

    /**
     * Header height and content offset change at once here, with no animation, unlike the library,
     * which animates them between heights.
     */
    private void setHead(float height) {
        if (mHeader != null) resize(mHeader.getView(), height);
        View content = content();
        if (content != null) content.setTranslationY(height);
    }

    private void setFoot(float height) {
        if (mBottom != null) resize(mBottom.getView(), height);
        View content = content();
        if (content != null) content.setTranslationY(-height);
    }

    private static void resize(View view, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (int) height;
        view.setLayoutParams(lp);
    }
}
