/*
 * Shows a class selection screen with a search entry and two lists filled with empty placeholder
 * strings. The open class list scrolls horizontally with five items, and tapping one opens a
 * bottom sheet holding a payment password view. The live class list is vertical with fourteen
 * items, and tapping one opens the class detail activity. Butter Knife binds the views after the
 * base class builds the root in onCreateView and unbinds them after onDestroyView, and the search
 * item's click goes through the generated binding to onViewClicked.
 */
package com.dalnelix.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.ClassNewDetailActivity;
import com.dalnelix.student.activity.SearchClassActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.interfaces.PayPwdCallBack;
import com.dalnelix.student.view.PayPasswordView;

import java.util.ArrayList;

public class SelectClassFragment extends BaseFragment {


    @BindView(R.id.searchItem)
    RelativeLayout mSearchItem;
    @BindView(R.id.openClassRecyclerView)
    RecyclerView mOpenClassRecyclerView;
    @BindView(R.id.liveClassRecyclerView)
    RecyclerView mLiveClassRecyclerView;
    Unbinder unbinder;

    /**
     * These lists live as long as the fragment instance, not its view, and each init method only
     * appends to them.
     */
    private ArrayList<String> mOpenList = new ArrayList<>();
    private ArrayList<String> mLiveList = new ArrayList<>();

    @Override
    protected void initView() {
        initOpenClassRecyclerView();
        initLiveClassRecyclerView();
    }

    private void initLiveClassRecyclerView() {
        // Only the count matters, since convert never reads the item: fourteen entries give
        // fourteen rows, and each extra call of this method adds fourteen more.
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveList.add("");
        mLiveClassRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.select_class_live_item_view, mLiveList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The listener is set on every bind, so a recycled row view always gets a fresh
                // one.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ClassNewDetailActivity.class));
                    }
                });
            }
        };
        mLiveClassRecyclerView.setAdapter(baseQuickAdapter);
        // The list takes no part in nested scrolling, so a scrolling parent does not share its
        // flings.
        mLiveClassRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initOpenClassRecyclerView() {
        mOpenList.add("");
        mOpenList.add("");
        mOpenList.add("");
        mOpenList.add("");
        mOpenList.add("");
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the item order as it
        // is.
        mOpenClassRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.select_class_open_item_view, mOpenList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new password view and bottom sheet are built on each tap, and the
                        // entered password reaches inputText, which does nothing with it.
                        PayPasswordView payPasswordView = new PayPasswordView(getActivity(), new PayPwdCallBack() {
                            @Override
                            public void inputText(String payPassword) {
                            }
                        });
                        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
                        dialog.setContentView(payPasswordView);
                        dialog.show();

                    }
                });
            }
        };
        mOpenClassRecyclerView.setAdapter(baseQuickAdapter);
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.select_class_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fields are bound only after the base class has returned the root view, and the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is gone; calling unbind again on the same
        // Unbinder throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Butter Knife wires this method to the search item through the generated binding class.
     */
    @OnClick(R.id.searchItem)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), SearchClassActivity.class));
    }
}
