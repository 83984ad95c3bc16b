/*
 * Lists eight numbered study cards and lets the user reorder them by long-press dragging up or
 * down. The drag callback swaps entries in mList, the same list the adapter displays, and then
 * tells the adapter which row moved. The new order lives only in this activity's list.
 */
package com.dalnelix.student.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 学习卡排序: the study cards in a list that a long press and drag reorders.
 */
public class CardSortActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter. onMove swaps entries here so the adapter's data
     * follows the drag.
     */
    private final ArrayList<String> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_sort;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleText)).setText("学习卡排序");
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The same eight cards as StudyCardActivity shows.
        for (int i = 1; i <= 8; i++) {
            mList.add(String.valueOf(i));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows "标题" followed by the card number, so item "3" reads 标题3.
        final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.study_card_item_view, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.title, "标题" + item);
            }
        };
        recyclerView.setAdapter(adapter);
        // UP|DOWN enables vertical dragging. Swipe flags of 0 disable swiping, which is why
        // onSwiped has nothing to do.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // The swap and the notify use the same two positions, so the data and the rows
                // stay in step. For a neighbouring target, a swap equals a move. Example: dragging
                // card 2 onto card 3 swaps positions 1 and 2, giving 1,3,2,4…
                Collections.swap(mList, from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }
}
