/*
 * Shows news items as rows of a picture, title and time, plus an activity label and a status label
 * for activity items. Tapping a row posts a MessageEvent tagged "FindNewsAdapter" with that row's
 * item on the default EventBus. Each bind stores the row's position in the reused holder. The
 * click listener, set up once in the holder's constructor, reads it on tap to take the item from
 * the adapter's current list.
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

public class FindNewsAdapter extends RecyclerView.Adapter<FindNewsAdapter.NewsViewHolder> {
    private Context mContext;
    private List<HomeBean.NewsListBean> mList=new ArrayList<>();

    public FindNewsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public FindNewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_news, null);
        return new NewsViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(FindNewsAdapter.NewsViewHolder holder, int position) {
        // Must run on every bind: the holder's click handler reads this position to choose the
        // item to post.
        holder.setPosition(position);
        final HomeBean.NewsListBean bean = mList.get(position);
        holder.sdvNewsPic.setImageURI(bean.getFileUrl());
        // An isActivity of 0 marks an activity item; both labels are set visible or gone in every
        // bind so a reused row never keeps the other kind's state.
        if (bean.getIsActivity()==0){
            holder.tvNewsActivity.setVisibility(View.VISIBLE);
            holder.tvNewsStatus.setVisibility(View.VISIBLE);
            String status="";
            // Codes 100, 200 and 300 pick one of three status texts; any other code leaves the
            // status label empty but visible.
            switch (bean.getActivityStatus()){
                case 100:
                    status="未开始";
                    break;
                case 200:
                    status="进行中";
                    break;
                case 300:
                    status="已结束";
                    break;
            }
            holder.tvNewsStatus.setText(status);
        }else {
            holder.tvNewsActivity.setVisibility(View.GONE);
            holder.tvNewsStatus.setVisibility(View.GONE);
        }
        holder.tvNewsTime.setText(bean.getActivityTime());
        holder.tvNewsTitle.setText(bean.getTitle());
    }

    /**
     * Keeps the given list itself; getItemCount then calls size() on it, so it must not be null.
     */
    public void setData(List<HomeBean.NewsListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdv_news_pic)
        SimpleDraweeView sdvNewsPic;
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_status)
        TextView tvNewsStatus;
        @BindView(R.id.tv_news_time)
        TextView tvNewsTime;
        @BindView(R.id.tv_news_activity)
        TextView tvNewsActivity;

        private Context context;
        private int position;

        public NewsViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            // Starts as the no-position value -1 until the first bind calls setPosition.
            position = getPosition();
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageEvent messageEvent = new MessageEvent("FindNewsAdapter", mList.get(position));
                    EventBus.getDefault().post(messageEvent);
                }
            });
        }

        private void setPosition(int postion) {
            this.position = postion;
        }

    }
}
