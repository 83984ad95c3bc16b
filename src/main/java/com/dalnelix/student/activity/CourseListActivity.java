/*
 * Shows a course list screen with four status tabs above a list. initData builds the tabs first,
 * each with a custom text label styled as selected or not, then fills the list with eight empty
 * rows that use a fixed item layout. Selecting a tab only restyles the tab labels and does not
 * change the list. The back icon closes the screen, and the adjust-class link opens the
 * change-class screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

import java.util.ArrayList;

public class CourseListActivity extends BaseActivity {

    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.adjustClass)
    TextView mAdjustClass;
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Tab labels; the first is styled as selected when the tabs are built.
     */
    private String[] mTitleTabs = new String[]{"全部", "未开课", "已开课", "已完成"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
    }

    @Override
    protected void initData() {

        initTabLayout();

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Eight empty placeholders; convert binds nothing, so every row shows the item layout
        // exactly as inflated.
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.course_list_item_view, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void initTabLayout() {

        for (String titleTab : mTitleTabs) {
            TextView textView = new TextView(this);
            textView.setText(titleTab);
            // Styling depends on whether the label equals the first one: 16sp, bold and #ECAB0D
            // for it, and 14sp, normal and #343537 for the rest. These are the same values the
            // listener below applies.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,titleTab.equals(mTitleTabs[0])?16F:14F);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            textView.setTextColor(Color.parseColor(titleTab.equals(mTitleTabs[0])?"#ECAB0D":"#343537"));
            textView.setTypeface(Typeface.defaultFromStyle(titleTab.equals(mTitleTabs[0])?Typeface.BOLD:Typeface.NORMAL));
            textView.setPadding(10, 0, 10, 0);
            // The first tab added to an empty TabLayout becomes selected. The listener is attached
            // only after this loop, so that selection fires no callback, which is why the selected
            // style is set here by hand.
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(textView));
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast holds because every tab's custom view is a TextView created in the loop
                // above.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16F);
                textView.setTextColor(Color.parseColor("#ECAB0D"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14F);
                textView.setTextColor(Color.parseColor("#343537"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and handler after super.onCreate, once the views exist.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleBack, R.id.adjustClass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.adjustClass:
                startActivity(ChangeClassActivity.class);
                break;

        }
    }
}
