/*
 * Shows a scrolling list of eight hard-coded entries, "1" to "8", each rendered from
 * study_card_item_view with its title prefixed by "标题". ButterKnife binds the title-bar views and
 * the RecyclerView in onCreate and routes clicks to onViewClicked. There, the sort control opens
 * CardSortActivity and the back icon finishes.
 */
package com.dalnelix.student.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

import java.util.ArrayList;

//学习卡
public class StudyCardActivity extends BaseActivity {


    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.titleText)
    TextView mTitleText;
    @BindView(R.id.cardSort)
    TextView mCardSort;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Adapter over mList; each item's string is written into the row's title view.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private ArrayList<String> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_card;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    /**
     * Appends to mList rather than replacing it, so each call adds eight more rows.
     */
    private void initRecyclerView() {
        mList.add("1");
        mList.add("2");
        mList.add("3");
        mList.add("4");
        mList.add("5");
        mList.add("6");
        mList.add("7");
        mList.add("8");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.study_card_item_view, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The item "3", for example, shows as "标题3".
                helper.setText(R.id.title, "标题" + item);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields and attaches the @OnClick
        // handler below.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both ids, chosen by the clicked view's id.
     */
    @OnClick({R.id.cardSort, R.id.titleBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardSort:
                startActivity(CardSortActivity.class);
                break;
            case R.id.titleBack:
                finish();
                break;
        }
    }
}
