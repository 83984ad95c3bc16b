/*
 * Shows a user's booked classes in a RecyclerView. setDataList supplies the booking entries;
 * onBindViewHolder fills each row with course name, weekday and time, day and month, a background
 * image loaded by Glide and a mask image, then fixes the row height and sets the visibility of the
 * row's parts. Tapping a row first notifies an optional OnItemClickListener with the adapter
 * position, then opens ClassDetailActivity with a shared-element transition on the row image,
 * which requires the holder's context to be a BaseActivity.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.ClassDetailActivity;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.model.MyClassBean;
import com.dalnelix.student.utils.StringUtils;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {
    /**
     * Caller-owned list set by setDataList; it may be null, which getItemCount treats as empty.
     */
    private List<MyClassBean.DataBean.ListBookingExtBean> mDataList;
    private Context mContext;
    private ClassListAdapter.OnItemClickListener clickListener;

    public ClassListAdapter(Context context) {
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is handed to the holder and later used for row sizing, the detail
        // Intent and the transition.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_class, null);
        ViewHolder viewHolder = new ViewHolder(view, parent.getContext());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyClassBean.DataBean.ListBookingExtBean dataBean = mDataList.get(position);
        //课的显示
        holder.mTvClassName.setText(dataBean.getCourseName()!=null?dataBean.getCourseName():"");
        // Three spaces separate the weekday from the course time text.
        holder.mTvClassTime.setText(dataBean.getWeek() + "   " + dataBean.getCourseTimeText());
        // Appending an empty string turns the day value into text, so setText receives a
        // CharSequence rather than a number.
        holder.mTvDay.setText(dataBean.getDay()+"");
        holder.mTvMonth.setText(dataBean.getMonthZH());

        //图片
        Glide.with(mContext).load(dataBean.getCourseFileUrl()).into(holder.mSdvItem);

        //动态调整条目的高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dip2px(holder.context,110));
        holder.mLlRoot.setLayoutParams(layoutParams);
        // Fee type 100 clears the comment text; any other fee type gets the trial-completion
        // message, and the visibility of this view is set separately below.
        if (dataBean.getFeeType() == 100) {
            holder.mTvIsComment.setText("");
        } else {
            holder.mTvIsComment.setText("恭喜你完成体验课程\n去查看你的测试单");
        }
        // All five visibilities are reset on every bind because recycled holders keep whatever
        // state an earlier row left: class mask and class info shown, comment mask, comment text
        // and go arrow hidden.
        holder.mIvItemMaskClass.setVisibility(View.VISIBLE);
        holder.mIvItemMaskComment.setVisibility(View.GONE);
        holder.mTvIsComment.setVisibility(View.GONE);
        holder.mIvGo.setVisibility(View.GONE);
        holder.mLlClass.setVisibility(View.VISIBLE);
        holder.mIvItemMaskClass.setImageURI(dataBean.getCourseMaskUrl());

        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the holder's onClick, which calls the optional clickListener before
                // the detail screen is started.
                holder.onClick(v);
                Intent intent = new Intent(holder.context, ClassDetailActivity.class);
                intent.putExtra("turnTag", "normal");
                intent.putExtra("picUrl", dataBean.getCourseFileUrl());
                intent.putExtra("bookingDetailId", dataBean.getBookingDetailId());
                intent.putExtra("bgColor", dataBean.getDetailBgColor());
                intent.putExtra("classStatus", dataBean.getClassStatus());
                intent.putExtra("classStatusText", dataBean.getClassStatusText());
                // The cast throws ClassCastException if the holder's context is not a
                // BaseActivity; mSdvItem is paired with the ClassPicture string as the shared
                // element name for the transition.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((BaseActivity) holder.context, holder.mSdvItem, holder.context.getString(R.string.ClassPicture));
                ActivityCompat.startActivity((BaseActivity) holder.context, intent, options.toBundle());
            }
        });

    }


    public void setDataList(List<MyClassBean.DataBean.ListBookingExtBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_day)
        TextView mTvDay;
        @BindView(R.id.tv_month)
        TextView mTvMonth;
        @BindView(R.id.tv_is_comment)
        TextView mTvIsComment;
        @BindView(R.id.iv_item_bg)
        ImageView mSdvItem;
        @BindView(R.id.iv_item_mask_class)
        SimpleDraweeView mIvItemMaskClass;
        @BindView(R.id.iv_item_mask_comment)
        SimpleDraweeView mIvItemMaskComment;
        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        @BindView(R.id.tv_class_time)
        TextView mTvClassTime;
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.ll_class)
        LinearLayout mLlClass;
        @BindView(R.id.iv_go)
        ImageView mIvGo;
        private Context context;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void onClick(View v) {
            // With no listener registered this does nothing; the position comes from
            // getAdapterPosition at click time.
            if (clickListener != null) {
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(ClassListAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }
}
