/*
 * A reusable prompt dialog whose setters return the dialog, so calls can be chained before show().
 * The constructor inflates the layout and routes both buttons to onClick. onClick always dismisses
 * first and then, if a listener is set, reports either the input text (positive) or a cancel
 * (negative). Touches outside the dialog do not close it.
 */
package com.dalnelix.student.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnelix.student.R;

/**
 * 通用提示框: optional title, message, an optional input line, and one (single) or two buttons.
 * The positive click hands over the typed text ("" without input); either button dismisses.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private TextView mTitle, mMessage;
    private EditText mInput;
    private Button mPositive, mNegtive;
    private View mColumnLine;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        setCanceledOnTouchOutside(false);
        mTitle = findViewById(R.id.common_dialog_title);
        mMessage = findViewById(R.id.common_dialog_message);
        mInput = findViewById(R.id.common_dialog_input);
        mPositive = findViewById(R.id.common_dialog_positive);
        mNegtive = findViewById(R.id.common_dialog_negtive);
        mColumnLine = findViewById(R.id.common_dialog_column_line);
        mPositive.setOnClickListener(this);
        mNegtive.setOnClickListener(this);
    }

    public CommonDialog setTitle(String title) {
        mTitle.setText(title);
        // An empty or null title hides the title row entirely; setTitle("") leaves only the
        // message.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public CommonDialog setPositive(String positive) {
        // An empty or null value keeps the layout's default label rather than blanking the button.
        if (!TextUtils.isEmpty(positive)) mPositive.setText(positive);
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        if (!TextUtils.isEmpty(negtive)) mNegtive.setText(negtive);
        return this;
    }

    /** true: only the positive button. */
    public CommonDialog setSingle(boolean single) {
        // The divider is hidden as well, so no stray line remains beside the lone positive button.
        mNegtive.setVisibility(single ? View.GONE : View.VISIBLE);
        mColumnLine.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    /** true: shows the input line whose text the positive click hands over. */
    public CommonDialog setWithInput(boolean withInput) {
        mInput.setVisibility(withInput ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the null check, so either button closes the dialog even when no
        // listener is set.
        dismiss();
        if (onClickBottomListener == null) return;
        if (v == mPositive) {
            // The input is read only while the field is visible. A hidden field reports "" even if
            // text was typed earlier. Typed "  abc " is reported as "abc".
            onClickBottomListener.onPositiveClick(mInput.getVisibility() == View.VISIBLE ? mInput.getText().toString().trim() : "");
        } else {
            onClickBottomListener.onNegtiveClick();
        }
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String editText);

        void onNegtiveClick();
    }
}
