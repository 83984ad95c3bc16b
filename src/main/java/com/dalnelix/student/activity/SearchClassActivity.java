/*
 * Search screen with placeholder hot tags and a stored list of past queries. History is one string
 * under the key "search_history", with entries joined by "lkx"; getHistoryArr splits it, and the
 * list shows the entries newest first by reversing them. Pressing the keyboard's search action
 * appends the trimmed query and rebuilds the list, and the delete icon writes an empty string. The
 * adapter and mHistoryList share one list object, so initHistoryRecyclerView must run before
 * updateHistoryList, which refills that list in place.
 */
package com.dalnelix.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SearchClassActivity extends BaseActivity {

    @BindView(R.id.titleBack)
    ImageView mTitleBack;
    @BindView(R.id.searchEditText)
    EditText mSearchEditText;
    @BindView(R.id.clearText)
    ImageView mClearText;
    @BindView(R.id.searchRecyclerView)
    RecyclerView mSearchRecyclerView;
    @BindView(R.id.searchAfterItem)
    LinearLayout mSearchAfterItem;
    @BindView(R.id.flexboxLayout)
    FlexboxLayout mFlexboxLayout;
    @BindView(R.id.deleteHistory)
    ImageView mDeleteHistory;
    @BindView(R.id.historyRecyclerView)
    RecyclerView mHistoryRecyclerView;
    @BindView(R.id.searchBeforeItem)
    LinearLayout mSearchBeforeItem;
    private BaseQuickAdapter<String, BaseViewHolder> mHistoryAdapter;
    private ArrayList<String> mHistoryList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_class;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
    }

    @Override
    protected void initData() {
        initHotView();
        initHistoryRecyclerView();
        initEditText();
    }

    private void initEditText() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is recorded, yet true is returned for every action, so
                // the editor's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString().trim();
                    // setHistory ignores an empty trimmed query, but the list is still rebuilt and
                    // the keyboard still toggled.
                    setHistory(text);
                    updateHistoryList();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
    }

    private void setHistory(String text) {
        if (text.length() == 0) {
            return;
        }
        // Example: stored "math" plus the query "art" gives "mathlkxart", which reads back as
        // [math, art] and shows as art, math. A repeated query is stored again, not merged.
        if (getHistoryArr().length > 0) {
            saveString("search_history", getHistoryString().concat("lkx").concat(text));
        } else {
            saveString("search_history", text);
        }
    }

    private String[] getHistoryArr() {
        String historyList = getString("search_history", null);
        // Without this check, "".split would return one empty entry, and the list would show it as
        // a blank row.
        if (null == historyList || historyList.length() == 0) {
            return new String[0];
        }
        return historyList.split("lkx");
    }

    private String getHistoryString() {
        String historyList = getString("search_history", null);
        // Returns an empty string rather than null, so the concatenation in setHistory can work on
        // it.
        if (null == historyList || historyList.length() == 0) {
            historyList = "";
        }
        return historyList;
    }

    private void initHistoryRecyclerView() {
        mHistoryList.addAll(Arrays.asList(getHistoryArr()));
        // Stored order is oldest first; reversing puts the latest query on top.
        Collections.reverse(mHistoryList);
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_history_view, mHistoryList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
            }
        };
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);
    }

    private void initHotView() {
        // Eight tags, each labelled with a fixed prefix plus its index, 0 to 7.
        for (int i = 0; i < 8; i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.search_hot_text_view, null);
            View linearLayoutLast = linearLayout.findViewById(R.id.textview);
            TextView textView = (TextView) linearLayoutLast;
            textView.setText("测试" + i);
            mFlexboxLayout.addView(linearLayout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleBack, R.id.clearText, R.id.deleteHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.clearText:
                mSearchEditText.setText("");
                break;
            case R.id.deleteHistory:
                // An empty value reads back as no history in getHistoryArr.
                saveString("search_history", "");
                updateHistoryList();
                break;
        }
    }

    private void updateHistoryList() {
        mHistoryList.clear();
        mHistoryList.addAll(Arrays.asList(getHistoryArr()));
        Collections.reverse(mHistoryList);
        // The list object was changed in place, so the adapter is told to redraw every row.
        mHistoryAdapter.notifyDataSetChanged();
    }
}
