/*
 * Builds each tag as a TextView in code, with a background and text color that switch on the
 * selected state, so the host layout only toggles setSelected to highlight a chip. Items only
 * accumulate through onlyAddAll, and each chip shows String.valueOf of its item.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for FlowTagLayout: one rounded chip per item; a chip selected by the layout turns yellow.
 */
public class TagAdapter<T> extends BaseAdapter {
    private final Context mContext;
    /**
     * Final and never cleared here; onlyAddAll only appends, so repeated calls with the same items
     * repeat the tags.
     */
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call builds a fresh chip.
        TextView tag = new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        // The selected entry must come first: StateListDrawable uses the first matching state set,
        // and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_selected}, chip(0xFFFFB300, 0xFFFFB300, density));
        background.addState(new int[]{}, chip(0xFFDDDDDD, Color.WHITE, density));
        tag.setBackground(background);
        tag.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.WHITE, 0xFF666666}));
        tag.setGravity(Gravity.CENTER);
        tag.setTextSize(13);
        // Sizes are dp scaled by density: at density 2, 12dp of side padding becomes 24 px.
        tag.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        // A null item shows as the text "null".
        tag.setText(String.valueOf(mDataList.get(position)));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
        tag.setLayoutParams(params);
        return tag;
    }

    private static GradientDrawable chip(int stroke, int fill, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(14 * density);
        // The stroke is one dp cut to whole pixels, so density 1.5 gives a 1 px border.
        drawable.setStroke((int) density, stroke);
        drawable.setColor(fill);
        return drawable;
    }

    /** Adds the items to the shown tags. */
    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
