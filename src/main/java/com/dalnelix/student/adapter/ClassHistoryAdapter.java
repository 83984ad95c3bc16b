/*
 * Lists class history records in a RecyclerView: setData supplies ClassHistoryBean items,
 * onBindViewHolder writes course name, start time, status text and course type into each row and
 * records the row's position in its holder, and tapping the row opens ClassDetailNewActivity with
 * that item's booking and display details as extras. The click handler is attached once per holder
 * and relies on the position stored at bind time.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnelix.student.R;
import com.dalnelix.student.activity.ClassDetailNewActivity;
import com.dalnelix.student.network.model.ClassHistoryBean;

import java.util.List;

public class ClassHistoryAdapter extends RecyclerView.Adapter<ClassHistoryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setData is first called; getItemCount treats that as an empty list.
     */
    private List<ClassHistoryBean> data;

    public ClassHistoryAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so no parent-based layout parameters are applied to the item
        // root by this call.
        View view = View.inflate(mContext, R.layout.class_history_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The turn arrow is made visible once per holder here rather than on each bind.
        viewHolder.ivTurn.setVisibility(View.VISIBLE);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Must run on every bind because holders are reused; the click listener reads this
        // position to pick the item.
        holder.setPosition(position);
        holder.tvRecordPrice.setText(data.get(position).getClassStatusText());
        holder.tvRecordTime.setText(data.get(position).getStarttime());
        holder.tvRecordTitle.setText(data.get(position).getCourseName());
        holder.types.setText(data.get(position).getClassCourseTypeText());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Keeps the caller's list reference instead of copying it, then redraws all rows.
     */
    public void setData(List<ClassHistoryBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_record_title)
        TextView tvRecordTitle;
        @BindView(R.id.tv_record_time)
        TextView tvRecordTime;
        @BindView(R.id.tv_record_price)
        TextView tvRecordPrice;
        @BindView(R.id.iv_turn)
        ImageView ivTurn;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.types)
        TextView types;

        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listener setup because rlRoot stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extras are read from data at the stored position when the tap happens, so
                    // they reflect the list as it is at that moment.
                    Intent intent = new Intent(mContext, ClassDetailNewActivity.class);
                    intent.putExtra("turnTag", "normal");
                    intent.putExtra("picUrl", data.get(position).getCourseFileUrl());
                    intent.putExtra("bookingDetailId", data.get(position).getBookingDetailId());
                    intent.putExtra("bookingId", data.get(position).getBookingId());
                    intent.putExtra("bgColor", data.get(position).getDetailBgColor());
                    intent.putExtra("classStatus", data.get(position).getClassStatus());
                    intent.putExtra("classStatusText", data.get(position).getClassStatusText());
                    intent.putExtra("classCourseTypeText", data.get(position).getClassCourseTypeText());
                    mContext.startActivity(intent);
                }
            });
        }

        private void setPosition(int position) {
            this.position = position;
        }
    }


}
