/*
 * Shows a tab strip and a list of class rows, each of which opens the course list. initData builds
 * the tabs first and then fills the list. The tab listener keeps the selected tab larger, bold and
 * highlighted and the others plain. The back arrow closes the screen through onViewClicked, which
 * receives clicks from three views.
 */
package com.dalnelix.student.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

import java.util.ArrayList;

public class ClassListActivity extends BaseActivity {
    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.onlineTextBg)
    View mOnlineTextBg;
    @BindView(R.id.onlineText)
    TextView mOnlineText;
    @BindView(R.id.onlineClassItem)
    RelativeLayout mOnlineClassItem;
    @BindView(R.id.offlineTextBg)
    View mOfflineTextBg;
    @BindView(R.id.offlineText)
    TextView mOfflineText;
    @BindView(R.id.offlineClassItem)
    RelativeLayout mOfflineClassItem;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.onlineClassLayout)
    LinearLayout mOnlineClassLayout;

    /**
     * Tab labels in display order; the first one starts styled as selected.
     */
    private String[] mTitleTabs = {"全部", "未开课", "已开课", "已完成"};
    /**
     * Backs the adapter directly, so the row count equals this list's size.
     */
    private ArrayList<String> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_list;
    }

    @Override
    protected void initView() {
        this.setImmerseLayout(this);
    }


    @Override
    protected void initData() {
        initTabLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Seven entries give seven rows; convert never reads the item, so only the count matters.
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.class_list_item_view, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // convert runs each time a row is bound, so every row gets the same handler, which
                // opens CourseListActivity whatever the position.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(CourseListActivity.class);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void initTabLayout() {
        for (String mTitleTab : mTitleTabs) {
            TextView textView = new TextView(this);
            textView.setText(mTitleTab);
            // The first label gets 16sp and the selected colour and weight, so its look matches
            // onTabSelected before any tab event fires. Matching is by text, so a later label
            // equal to the first would also be styled as selected.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTab.equals(mTitleTabs[0]) ? 16 : 14);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            textView.setLayoutParams(lp2);
            textView.setTextColor(Color.parseColor(mTitleTab.equals(mTitleTabs[0]) ? "#ECAB0D" : "#343537"));
            textView.setTypeface(Typeface.defaultFromStyle(mTitleTab.equals(mTitleTabs[0]) ? Typeface.BOLD : Typeface.NORMAL));
            // These padding values are raw pixels, not dp.
            textView.setPadding(10, 0, 10, 0);

            // setCustomView makes tab.getCustomView return this TextView, which the listener casts
            // back.
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(textView));
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast holds only because every tab above was given a TextView as its custom
                // view.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(Color.parseColor("#ECAB0D"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses onTabSelected's styling; these values must stay in step with the
                // defaults set in the loop above.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(Color.parseColor("#343537"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // Reselecting keeps the current style, so there is nothing to change.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleBack, R.id.onlineClassItem, R.id.offlineClassItem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow closes this screen.
            case R.id.titleBack:
                finish();
                break;

        }
    }
}
