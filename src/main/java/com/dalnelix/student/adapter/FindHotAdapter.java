/*
 * Shows activity items as rows of a picture and a title. Tapping a row posts a MessageEvent tagged
 * "FindHotAdapter" with that row's item on the default EventBus. setData swaps in the whole list
 * and redraws. onBindViewHolder fills a reused holder and records its position. The click
 * listener, set once in the holder's constructor, reads that position on each tap to pick the item
 * from the adapter's current list.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.network.model.HomeBean;
import com.dalnelix.student.network.model.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现adapter
 */

public class FindHotAdapter extends RecyclerView.Adapter<FindHotAdapter.HotViewHolder> {
    private Context mContext;
    /**
     * Starts empty so the adapter shows no rows before setData; getItemCount calls size() on
     * whatever list setData supplies.
     */
    private List<HomeBean.ActivityListBean> mList=new ArrayList<>();

    public FindHotAdapter(Context context) {
        mContext = context;
    }

    @Override
    public FindHotAdapter.HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_hot, null);
        return new HotViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        // Recorded on every bind because holders are reused for different positions; the click
        // handler reads this value to choose the item it posts.
        holder.setPosition(position);
        final HomeBean.ActivityListBean bean = mList.get(position);
        holder.sdvHotPic.setImageURI(bean.getFileUrl());
        holder.tvHotTitle.setText(bean.getTitle());
    }



    public void setData(List<HomeBean.ActivityListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class HotViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdv_hot_pic)
        SimpleDraweeView sdvHotPic;
        @BindView(R.id.tv_hot_title)
        TextView tvHotTitle;

        private Context context;
        private int position;


        public HotViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            // Before the first bind this is RecyclerView's no-position value, -1; onBindViewHolder
            // overwrites it through setPosition.
            position = getPosition();
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageEvent messageEvent = new MessageEvent("FindHotAdapter", mList.get(position));
                    EventBus.getDefault().post(messageEvent);
                }
            });
        }

        private void setPosition(int postion) {
            this.position = postion;
        }

    }
}
