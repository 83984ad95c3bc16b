/*
 * Shows an order list screen with two tabs that share one RecyclerView. Each tab owns its own list
 * of placeholder strings and its own quick adapter. Tapping a tab header swaps which adapter the
 * RecyclerView holds and restyles both headers. The calendar icon, both tab headers and the back
 * arrow all report their clicks to one handler, onViewClicked. setTextBold is a separate helper
 * that bolds text through the view's Paint rather than by swapping typefaces.
 */
package com.dalnelix.student.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.titleText)
    TextView mTitleText;
    @BindView(R.id.calendarImage)
    ImageView mCalendarImage;
    @BindView(R.id.onlineClassItem)
    RelativeLayout mOnlineClassItem;
    @BindView(R.id.offlineClassItem)
    RelativeLayout mOfflineClassItem;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.onlineTextBg)
    View mOnlineTextBg;
    @BindView(R.id.onlineText)
    TextView mOnlineText;
    @BindView(R.id.offlineTextBg)
    View mOfflineTextBg;
    @BindView(R.id.offlineText)
    TextView mOfflineText;

    /**
     * Both adapters are built once and kept in these fields, so switching tabs only hands the
     * RecyclerView the other adapter.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mOfflineAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mOnlineAdapter;
    /**
     * Each list holds empty strings, and only their count matters: it sets how many rows the tab
     * shows, ten for offline and eight for online.
     */
    private ArrayList<String> mOfflineList = new ArrayList<>();
    private ArrayList<String> mOnlineList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
    }

    @Override
    protected void initData() {
        // Online is built first and is the one left attached, so it is the tab shown until the
        // offline header is tapped; the offline adapter is only created here, not attached.
        initOnlineRecyclerView();
        initOfflineRecyclerView();
    }

    private void initOfflineRecyclerView() {
        mOfflineList.add("");
        mOfflineList.add("");
        mOfflineList.add("");
        mOfflineList.add("");
        mOfflineList.add("");
        mOfflineList.add("");
        mOfflineList.add("");
        mOfflineList.add("");
        mOfflineList.add("");
        mOfflineList.add("");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // convert has an empty body, so each row shows the item layout exactly as inflated, and
        // the string item is never read.
        mOfflineAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_offline_item_view, mOfflineList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        };
    }

    private void initOnlineRecyclerView() {
        mOnlineList.add("");
        mOnlineList.add("");
        mOnlineList.add("");
        mOnlineList.add("");
        mOnlineList.add("");
        mOnlineList.add("");
        mOnlineList.add("");
        mOnlineList.add("");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOnlineAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.order_online_item_view, mOnlineList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        };
        // Only the online adapter is attached at start; the headers' initial look comes from the
        // layout, not from this code.
        mRecyclerView.setAdapter(mOnlineAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves four views and picks its case by view id.
     */
    @OnClick({R.id.calendarImage, R.id.onlineClassItem, R.id.offlineClassItem, R.id.titleBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calendarImage:
                Toast.makeText(this, "日历", Toast.LENGTH_SHORT).show();
                break;
            case R.id.onlineClassItem:
                // A visible background view marks the selected tab, so tapping the tab that is
                // already selected does nothing and does not re-set the adapter.
                if (mOnlineTextBg.getVisibility() != View.VISIBLE) {
                    mOnlineTextBg.setVisibility(View.VISIBLE);
                    // The selected header gets 20 sp bold text in near-black #040404, and the
                    // other header gets 18 sp normal text in grey #666666.
                    mOnlineText.setTextSize(20);
                    mOfflineTextBg.setVisibility(View.GONE);
                    mOfflineText.setTextSize(18);
                    mRecyclerView.setAdapter(mOnlineAdapter);
                    mOnlineText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mOnlineText.setTextColor(Color.parseColor("#040404"));
                    mOfflineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mOfflineText.setTextColor(Color.parseColor("#666666"));
                }
                break;
            case R.id.offlineClassItem:
                // Mirrors the online case with the roles swapped, moving the shared RecyclerView
                // to the offline adapter.
                if (mOfflineTextBg.getVisibility() != View.VISIBLE) {
                    mOfflineTextBg.setVisibility(View.VISIBLE);
                    mOfflineText.setTextSize(20);
                    mOnlineTextBg.setVisibility(View.GONE);
                    mOnlineText.setTextSize(18);
                    mRecyclerView.setAdapter(mOfflineAdapter);
                    mOfflineText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mOfflineText.setTextColor(Color.parseColor("#040404"));
                    mOnlineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mOnlineText.setTextColor(Color.parseColor("#666666"));
                }
                break;
            case R.id.titleBack:
                // Closes this screen.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 通过画笔的伪粗体实现字体加粗
     * @param tv          TextView
     * @param fakeBoldText 是否加粗  true为加粗
     */
    public void setTextBold(TextView tv, boolean fakeBoldText) {
        // Fakes bold by setting a flag on the TextView's own Paint, which works even for a font
        // with no bold face, then posts a redraw that may be requested from any thread. A null
        // view is ignored, and any Throwable is swallowed so the call cannot fail.
        try {
            if (tv != null) {
                final Paint tp = tv.getPaint();
                if (tp != null) {
                    tp.setFakeBoldText(fakeBoldText);
                }
                tv.postInvalidate();
            }
        } catch (Throwable e) {
        }

    }

}
