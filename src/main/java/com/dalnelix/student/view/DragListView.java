package com.dalnelix.student.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalnelix.student.adapter.MyAdapter;

/**
 * Card list reordered by dragging a row by its handle view (setDragViewId): while the finger
 * moves over the next row, the two rows swap through MyAdapter.change. Positions given to setPosi
 * (gift cards) can neither be dragged nor be swapped.
 */
public class DragListView extends ListView {
    private int mDragViewId;
    private int[] mFixed = new int[0];
    private int mDragPosition = INVALID_POSITION;
    private MyAdapter mAdapter;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragViewId(int dragViewId) {
        this.mDragViewId = dragViewId;
    }

    public void setPosi(int[] positions) {
        this.mFixed = positions;
    }

    public void setAdapter(MyAdapter adapter) {
        super.setAdapter(adapter);
        this.mAdapter = adapter;
    }

    private boolean isFixed(int position) {
        for (int p : mFixed) {
            if (p == position) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION && !isFixed(position)) {
                View row = getChildAt(position - getFirstVisiblePosition());
                View handle = row.findViewById(mDragViewId);
                if (handle != null) {
                    Rect rect = new Rect();
                    handle.getHitRect(rect);
                    // The handle's rect is relative to the row; the row sits at its own top/left.
                    if (rect.contains((int) ev.getX() - row.getLeft(), (int) ev.getY() - row.getTop())) {
                        mDragPosition = position;
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target != mDragPosition) {
                    // One row at a time, so a long move is a chain of neighbour swaps.
                    int next = mDragPosition + (target > mDragPosition ? 1 : -1);
                    if (!isFixed(next)) {
                        mAdapter.change(mDragPosition, next);
                        mDragPosition = next;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                break;
        }
        return true;
    }
}
