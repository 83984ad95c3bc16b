// Stand-in for FlycoDialog (com.flyco.dialog.widget.ActionSheetDialog): a bottom Dialog with a title, a list of
// items (clicks go to the OnOperItemClickL) and a cancel row that closes it.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final TextView mTitle, mCancel;
    private final ListView mListView;
    private int mItemTextColor = Color.BLACK;
    private OnOperItemClickL mOnOperItemClickL;

    /**
     * animateView is ignored here; the library animates it along with the dialog.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = row(context, pad);
        mTitle.setTextColor(Color.GRAY);
        mListView = new ListView(context);
        mListView.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView != null ? (TextView) convertView : row(getContext(), pad);
                item.setText(getItem(position));
                item.setTextColor(mItemTextColor);
                return item;
            }
        });
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClickL != null) mOnOperItemClickL.onOperItemClick(parent, view, position, id);
        });
        mCancel = row(context, pad);
        mCancel.setText("取消");
        mCancel.setBackgroundColor(Color.WHITE);
        mCancel.setOnClickListener(v -> dismiss());
        root.addView(mTitle);
        root.addView(mListView);
        root.addView(mCancel);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView row(Context context, int pad) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        return text;
    }

    public ActionSheetDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public ActionSheetDialog titleBgColor(int color) {
        mTitle.setBackgroundColor(color);
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float size) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ActionSheetDialog lvBgColor(int color) {
        mListView.setBackgroundColor(color);
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        mCancel.setText(text);
        return this;
    }

    public ActionSheetDialog cancelText(int color) {
        mCancel.setTextColor(color);
        return this;
    }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController controller) {
        mListView.setLayoutAnimation(controller);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mOnOperItemClickL = listener;
    }

    /**
     * Same as dismiss() in this stub, as no exit animation runs; in the library dismiss() animates
     * first and this closes at once.
     */
    public void superDismiss() {
        super.dismiss();
    }
}
