/*
 * Shows a list of pay records in a RecyclerView, one row per expense entry. setData swaps in the
 * list and redraws everything. Each row holder gets its five TextViews filled by ButterKnife,
 * through the generated binding class. onBindViewHolder then copies the fields of the entry at the
 * row's position into them.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnelix.student.R;
import com.dalnelix.student.network.model.PayRecordBean;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder>{

    private Context mContext;
    private List<PayRecordBean.ExpenseListBean> data;

    public RecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent view, so the RecyclerView supplies the row's layout
        // parameters.
        View view = View.inflate(mContext, R.layout.item_pay_record, null);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each bind reads the entry afresh by position, so the row always reflects the list
        // currently held in data.
        holder.tvRecordPrice.setText(data.get(position).getExpenseMoney());
        holder.tvRecordTime.setText(data.get(position).getExpenseTime());
        holder.tvRecordTitle.setText(data.get(position).getExpenseName());
        holder.types.setText(data.get(position).getExpenseName());
        // A fixed text label is prefixed to the order id in this view.
        holder.tvrecordkh.setText("扣费卡号："+data.get(position).getOrderId());
    }

    @Override
    public int getItemCount() {

        // data is null until setData is first called, so the list shows zero rows rather than
        // failing.
        return data != null ? data.size() : 0;
    }

    public void setData(List<PayRecordBean.ExpenseListBean> data) {

        // The caller's list itself is kept, not a copy.
        this.data = data;

        // Redraws every row, since no finer change information is passed in.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_record_title)
        TextView tvRecordTitle;
        @BindView(R.id.tv_record_time)
        TextView tvRecordTime;
        @BindView(R.id.tv_record_price)
        TextView tvRecordPrice;
        @BindView(R.id.types)
        TextView types;
        @BindView(R.id.tv_record_kh)
        TextView tvrecordkh;
        public ViewHolder(View itemView) {

            super(itemView);

            // Fills the @BindView fields from itemView; the holder must be built from the
            // item_pay_record layout or the required lookups fail.
            ButterKnife.bind(this, itemView);
        }
    }
}
