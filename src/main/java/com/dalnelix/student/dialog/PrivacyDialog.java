/*
 * Builds and immediately shows a non-cancelable dialog whose text holds a tappable privacy-policy
 * link, plus submit and cancel buttons. The constructor stores the URL and callback before calling
 * init, because the link's click handler reads mUrl when tapped. Each button dismisses the dialog
 * first and then calls the matching callback method if one was given.
 */
package com.dalnelix.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.activity.NewWebViewActivity;

public class PrivacyDialog extends Dialog {
    private IDialogClickCallBack mCallBack;
    /**
     * Read only when the link is tapped, passed as the "url" extra to the web view activity.
     */
    private String mUrl;

    public PrivacyDialog(@NonNull Context context, String url, IDialogClickCallBack callBack) {
        super(context);
        mCallBack = callBack;
        mUrl = url;
        init(context);
    }


    private void init(Context context) {
        View dialogView = View.inflate(context, R.layout.privaty_dialog_view, null);
        TextView contentText = dialogView.findViewById(R.id.content);
        // The span text comes from the layout's own string, so the link exists only if that string
        // contains the bracketed title.
        String content = contentText.getText().toString();
        /**
         * 设置textview样式
         */
        setTextStyle(contentText, content, context);

        dialogView.findViewById(R.id.submitButton).setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.submit();
            }
        });
        dialogView.findViewById(R.id.cancelButton).setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.cancel();
            }
        });

        // Back key and outside taps don't close the dialog, leaving the two buttons as the way
        // out.
        this.setCancelable(false);
        this.setContentView(dialogView);

        // The attributes are read and written back unchanged; only the empty background drawable
        // alters the window.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        this.getWindow().setAttributes(params);
        this.show();
    }

    /**
     * 设置textview样式
     */
    private void setTextStyle(TextView contentText, String content, Context context) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(content);

        ClickableSpan clickText = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, NewWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", mUrl);
                bundle.putString("title", "隐私权政策");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        };
        //设置 隐私权政策字体颜色与点击监听
        int indexText = content.indexOf("《隐私权政策》");

        if (indexText >= 0) {
            spanStr.setSpan(clickText, indexText, indexText + ("《隐私权政策》").length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spanStr);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FFA625"));
            spanStr.setSpan(span1, indexText, indexText + ("《隐私权政策》").length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the colored
            // text would not respond.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(spanStr);
        }
    }

    /**
     * Implemented by the caller; either method runs after the dialog has already been dismissed.
     */
    public interface IDialogClickCallBack {
        void submit();

        void cancel();
    }
}
