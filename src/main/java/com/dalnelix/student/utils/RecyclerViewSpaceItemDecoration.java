/*
 * Gives every item the same four spacings, whatever its position, reading them from the map each
 * time offsets are requested.
 */
package com.dalnelix.student.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Space around each item, in pixels, from the keys "top_decoration", "bottom_decoration",
 * "left_decoration" and "right_decoration" (absent = 0).
 */
public class RecyclerViewSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held by reference, so later changes to the caller's map take effect on the next layout.
     */
    private final HashMap<String, Integer> mSpaceValue;

    public RecyclerViewSpaceItemDecoration(HashMap<String, Integer> spaceValue) {
        mSpaceValue = spaceValue;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom; e.g. top 10 and bottom 20 with no side keys
        // gives (0, 10, 0, 20).
        outRect.set(space("left_decoration"), space("top_decoration"), space("right_decoration"), space("bottom_decoration"));
    }

    private int space(String key) {
        Integer value = mSpaceValue.get(key);
        // Checked for null before unboxing, so a missing key gives 0 rather than a
        // NullPointerException.
        return value == null ? 0 : value;
    }
}
