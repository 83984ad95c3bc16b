/*
 * Shows a course-order payment screen: the back icon closes it, the coupon row opens the
 * card-selection screen, and the button slides up a bottom popup listing two pay types. initData
 * builds the popup once, before any click can reach onViewClicked, and the popup's own pay button
 * opens the success screen. While the popup is up the activity window is dimmed to 0.6 alpha, and
 * the popup's dismiss listener sets it back to 1. The chosen pay type is kept twice: as the
 * isChecked flags in mPayList and as a 1-based index in mPayType.
 */
package com.dalnelix.student.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.model.PayTypeBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 课程订单付款
 */
public class ClassOrderPayActivity extends BaseActivity {

    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.titleText)
    TextView mTitleText;
    @BindView(R.id.selectCardItem)
    RelativeLayout mSelectCardItem;
    @BindView(R.id.button)
    Button mButton;
    /**
     * Built in initPopwindow from initData and null until then, so the button case in
     * onViewClicked depends on initData having run.
     */
    private PopupWindow mPopupWindow;
    /**
     * Root of the inflated popup layout; it is also passed as the parent view to showAtLocation.
     */
    private View mBottomView;
    /**
     * Backing list handed to the adapter; the row click handler changes its flags in place and
     * then asks the adapter to redraw.
     */
    private ArrayList<PayTypeBean> mPayList = new ArrayList<>();
    /**
     * Position of the selected pay type plus one; the starting value 1 matches the first entry,
     * which starts checked.
     */
    private int mPayType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_order_pay;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
    }

    @Override
    protected void initData() {
        initPopwindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler; the views must already exist, so this
        // comes after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleBack, R.id.selectCardItem,R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBack:
                finish();
                break;
                //选择优惠卷
            case R.id.selectCardItem:
                startActivity(new Intent(this,SelectPayCardActivity.class));
                break;
                //支付方式
            case R.id.button:
                // Pins the popup to the bottom edge with no offset, then dims the activity window
                // to 60% opacity until the dismiss listener in initPopwindow restores it.
                mPopupWindow.showAtLocation(mBottomView, Gravity.BOTTOM,0,0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.6f;
                ClassOrderPayActivity.this.getWindow().setAttributes(lp);
                break;
        }
    }

    private void initPopwindow() {
        mBottomView = LayoutInflater.from(this).inflate(R.layout.popupwindow_pay_view, null);
        RecyclerView recyclerView = (RecyclerView) mBottomView.findViewById(R.id.payRecyclerView);
        TextView payButton = (TextView) mBottomView.findViewById(R.id.payButton);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the success screen with an intent that carries no extras.
                startActivity(new Intent(ClassOrderPayActivity.this, PaySuccessActivity.class));
            }
        });
        initRecycelrView(recyclerView);
        // Full width, with the height fitted to the content.
        mPopupWindow = new PopupWindow(mBottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, which runs the dismiss listener below.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ClassOrderPayActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                ClassOrderPayActivity.this.getWindow().setAttributes(lp);
            }
        });
    }

    private void initRecycelrView(RecyclerView recyclerView) {
        // Cleared first so that a repeated call does not add the two entries twice.
        mPayList.clear();
        // Only the first entry starts checked, matching the initial mPayType of 1.
        mPayList.add(new PayTypeBean(R.drawable.wxpay_icon, "微信支付", true));
        mPayList.add(new PayTypeBean(R.drawable.alipay_icon, "支付宝支付", false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<PayTypeBean, BaseViewHolder> adapter = new BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.pay_type_item_view, mPayList) {
            @Override
            protected void convert(final BaseViewHolder helper, PayTypeBean item) {
                Glide.with(ClassOrderPayActivity.this).load(Integer.valueOf(item.icon)).into((ImageView) helper.getView(R.id.payImage));
                helper.setText(R.id.name, item.payName);
                // Checked rows load the tick icon; unchecked rows get a flat color drawable in the
                // same image view, so a recycled row does not keep an old tick.
                if (item.isChecked) {
                    Glide.with(ClassOrderPayActivity.this).load(Integer.valueOf(R.drawable.pay_item_checked_icon)).into((ImageView) helper.getView(R.id.checkImage));
                } else {
                    ((ImageView) helper.getView(R.id.checkImage)).setImageDrawable(new ColorDrawable(getResources().getColor(R.color.testColor)));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag and then sets only the tapped row, so exactly one pay
                        // type stays checked.
                        Iterator<PayTypeBean> iterator = mPayList.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().isChecked = false;
                        }
                        // Tapping the second row gives adapter position 1, so mPayType becomes 2.
                        mPayType = helper.getAdapterPosition() + 1;
                        mPayList.get(helper.getAdapterPosition()).isChecked = true;
                        // Redraws all rows, not just the tapped one, so the row that was checked
                        // before loses its tick.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
