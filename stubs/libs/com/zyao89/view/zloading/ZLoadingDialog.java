// Stand-in for ZLoading (com.zyao89.view.zloading.ZLoadingDialog): a small Dialog with a spinning
// ProgressBar in the chosen colour and a hint text under it.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog extends Dialog {
    private final ProgressBar mProgress;
    private final TextView mHint;

    public ZLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mHint = new TextView(context);
        mHint.setGravity(Gravity.CENTER);
        root.addView(mProgress);
        root.addView(mHint);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // One spinner stands for every Z_TYPE.
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        mHint.setText(text);
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }
}
