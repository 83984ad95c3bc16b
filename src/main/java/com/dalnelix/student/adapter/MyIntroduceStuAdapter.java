/*
 * Shows introduced-student records in a RecyclerView, one row per record with its type, award,
 * mobile number, student name and introduction time. setData copies the given records into the
 * adapter's own list and triggers a full rebind. Rows are built from the introducestu_item layout.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.network.model.IntroduceStuBean;

import java.util.ArrayList;
import java.util.List;

public class MyIntroduceStuAdapter extends RecyclerView.Adapter<MyIntroduceStuAdapter.ViewHolder> {
    private Context context;
    private List<IntroduceStuBean.DataBean.BasicInformationListBean> mData;

    public MyIntroduceStuAdapter(Context context) {
        this.context = context;
        // Stays empty until setData is called, so no rows are shown at first.
        mData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.introducestu_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text_type.setText(mData.get(position).getType());
        // The text_classtime view shows the award value, not a time.
        holder.text_classtime.setText(mData.get(position).getAward());
        holder.text_telephone.setText(mData.get(position).getMobile());
        holder.text_name.setText(mData.get(position).getStudentName());
        holder.text_introducetime.setText(mData.get(position).getIntroduceTime());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_name, text_telephone, text_classtime, text_type, text_introducetime;

        public ViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_telephone = itemView.findViewById(R.id.text_telephone);
            text_classtime = itemView.findViewById(R.id.text_classtime);
            text_type = itemView.findViewById(R.id.text_type);
            text_introducetime = itemView.findViewById(R.id.text_introducetime);
        }
    }

    public void setData(List<IntroduceStuBean.DataBean.BasicInformationListBean> mlist) {
        // Copies the records rather than keeping the caller's list. A null argument makes addAll
        // throw NullPointerException after the old entries are already cleared.
        mData.clear();
        mData.addAll(mlist);
        notifyDataSetChanged();
    }
}
