/*
 * Swaps a host view's content among loading, error, empty and preset placeholder layouts, and
 * brings the original content back on success. Each show method inflates a layout through an
 * IVaryViewHelper, fills it in or attaches listeners, then passes it to showLayout; showSuccess
 * calls restoreView instead. The View constructor wraps the view in a VaryViewHelper, while the
 * other constructor takes any IVaryViewHelper.
 */
package com.dalnelix.student.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.interfaces.IVaryViewHelper;

/**
 * 视图管理类
 */
public class LoadViewHelper {

    private IVaryViewHelper helper;

    public LoadViewHelper(View view) {
        this(new VaryViewHelper(view));
    }

    public LoadViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }

    public void showError(View.OnClickListener listener) {
        // A fresh layout is inflated on every call rather than reused.
        View errorView = helper.inflate(R.layout.error_layout);
        // With no listener, the error layout is shown without a tap handler.
        if (listener != null) {
            errorView.setOnClickListener(listener);
        }
        helper.showLayout(errorView);
    }
    public void showEmpty() {
        View errorView = helper.inflate(R.layout.nodata_layout);
        helper.showLayout(errorView);
    }
    public void showEmpty(View.OnClickListener onClickListener) {
        View errorView = helper.inflate(R.layout.nodata_layout);
        errorView.setOnClickListener(onClickListener);
        helper.showLayout(errorView);
    }

    public void showEmpty(String str) {
        View errorView = helper.inflate(R.layout.nodata_layout);
        // Expects nodata_layout to hold a TextView with id tv_no_data, whose text str replaces.
        TextView tvNoData = errorView.findViewById(R.id.tv_no_data);
        tvNoData.setText(str);
        helper.showLayout(errorView);
    }

    public void showEmpty(String str, View.OnClickListener onClickListener) {
        View errorView = helper.inflate(R.layout.nodata_layout);
        TextView tvNoData = errorView.findViewById(R.id.tv_no_data);
        tvNoData.setText(str);
        errorView.setOnClickListener(onClickListener);
        helper.showLayout(errorView);
    }

    public void showLoading() {
        View view = helper.inflate(R.layout.loading_layout);
        helper.showLayout(view);
    }

    public void showCustomView(CustomView customView, View.OnClickListener onClickListener) {
        // custom_view must contain an ImageView "image", a TextView "text" and an XTextView
        // "button", or these lookups and the calls below fail.
        View view = helper.inflate(R.layout.custom_view);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView text = (TextView) view.findViewById(R.id.text);
        XTextView btnRetry = (XTextView) view.findViewById(R.id.button);

        // Each case sets the icon and message; cases with no retry action hide the button with
        // GONE, while NET_ERROR, EMPTY_ORDER, EMPTY_CAR and UNLOGIN relabel it instead.
        switch (customView) {
            case NET_ERROR:
                image.setImageResource(R.drawable.net_error_icon);
                text.setText("网络异常，点击按钮重新加载");
                btnRetry.setText("点击重试");
                break;
            case EMPTY_CLASS:
                image.setImageResource(R.drawable.empty_class_icon);
                text.setText("暂时还没有课程");
                btnRetry.setVisibility(View.GONE);
                break;
            case COURSE_CAR:
                image.setImageResource(R.drawable.empty_class_icon);
                btnRetry.setVisibility(View.GONE);
                text.setText("暂时无课程");
                break;
            case EMPTY_ORDER:
                image.setImageResource(R.drawable.empty_order_icon);
                text.setText("暂无订单");
                btnRetry.setText("去选课");
                break;
            case EMPTY_ORDER_CAR:
                image.setImageResource(R.drawable.empty_order_icon);
                btnRetry.setVisibility(View.GONE);
                text.setText("暂无订单");
                break;
            case EMPTY_CAR:
                image.setImageResource(R.drawable.empty_car_icon);
                text.setText("你还没有添加课程哦~");
                btnRetry.setText("去选课");
                break;
            case EMPTY_STUDY_CARD:
                image.setImageResource(R.drawable.empty_study_icon);
                text.setText("暂无学习卡~");
                btnRetry.setVisibility(View.GONE);
                break;
            case EMPTY_MESSAGE:
                image.setImageResource(R.drawable.empty_message_icon);
                text.setText("暂无消息~");
                btnRetry.setVisibility(View.GONE);
                break;
            case UNLOGIN:
                image.setImageResource(R.drawable.unlogin_icon);
                text.setText("登录后才可以查看我的课程哦~");
                btnRetry.setText("登录/注册");
                break;

        }
        // The listener goes only on the button, not the whole layout, and is still attached when
        // the button is GONE, where it cannot be tapped.
        if (onClickListener != null) {
            btnRetry.setOnClickListener(onClickListener);
        }
        helper.showLayout(view);
    }

    public void showCustomView(CustomView customView) {
        // A null listener skips the button wiring.
        showCustomView(customView, null);
    }


    public void showSuccess() {
        // Brings back the content that the placeholders replaced.
        helper.restoreView();
    }

    /**
     * Presets for showCustomView, each selecting an icon, a message and a button state in its
     * switch.
     */
    public enum CustomView {
        NET_ERROR, EMPTY_CLASS, COURSE_CAR, EMPTY_ORDER, EMPTY_ORDER_CAR, EMPTY_CAR,EMPTY_STUDY_CARD,EMPTY_MESSAGE,UNLOGIN
    }
}
