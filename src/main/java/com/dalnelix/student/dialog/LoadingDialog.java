/*
 * Shows a small centered loading dialog as soon as it is constructed. Both constructors call init,
 * which inflates the layout, optionally replaces the label text, shows the dialog and then sizes
 * its window to 120 by 120 dp.
 */
package com.dalnelix.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public LoadingDialog(@NonNull Context context, @NonNull String text) {
        super(context);
        init(context, text);
    }

    private void init(Context context, String text) {

        View dialogView = View.inflate(context, R.layout.okgo_dialog, null);

        // With the one-argument constructor text is null, so the layout's own label text stays.
        if (text != null) {
            TextView textView = dialogView.findViewById(R.id.text);
            textView.setText(text);
        }

        this.setContentView(dialogView);
        // Showing happens inside construction, so callers get a dialog already on screen and only
        // need to dismiss it.
        this.show();

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // An empty BitmapDrawable draws nothing, replacing the window's default background behind
        // the inflated view.
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        params.width = DensityUtil.dp2px(120);
        params.height = DensityUtil.dp2px(120);
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);
    }
}
