/*
 * Shows a compact list of membership cards with fee grade, balance, school name and one expiry
 * line. Rows come from newList, which only the two-list setData sets, taking the given list as is.
 * The single-list setData records data alone, so the rows shown stay the same.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnelix.student.R;
import com.dalnelix.student.network.model.MembershipCardBean;

import java.util.Calendar;
import java.util.List;

public class MembershipCardAdapter1 extends RecyclerView.Adapter<MembershipCardAdapter1.ViewHolder> {
    private Context mContext;

    private List<MembershipCardBean.DataBean> data;
    private List<MembershipCardBean.DataBean> newList;
    private Calendar startDate = Calendar.getInstance();

    public MembershipCardAdapter1(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_membership_card1, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvCardName.setText(newList.get(position).getFeeGradeName());
        // The balance is shown after a fixed label and a yuan sign, joined by string
        // concatenation.
        holder.totalmoney1.setText("余额:￥"+newList.get(position).getBalance());
        holder.cardname1.setText(newList.get(position).getSchoolname());
        // Uses the same five-way test on validTime and the two date texts as
        // MembershipCardAdapter, but every result goes to the expiry view. Nonzero validTime with
        // both texts empty gives the not-yet-activated text. Nonzero validTime with both texts
        // present gives the expiry date. The three zero-validTime cases give the long-term label.
        // Only the last three branches set the view visible, and both texts must be non-null for
        // the isEmpty calls.
        if (newList.get(position).getValidTime()!=0&&newList.get(position).getEffectTimeText().isEmpty()&&newList.get(position).getFailureTimeText().isEmpty()){
            holder.tv_failureTimeText.setText("生效时间:尚未激活");
        }
        else if(newList.get(position).getValidTime()==0&&newList.get(position).getFailureTimeText().isEmpty()&&newList.get(position).getEffectTimeText().isEmpty()){
            holder.tv_failureTimeText.setText("失效日期:长期有效");
        }else if(newList.get(position).getValidTime()!=0&&newList.get(position).getFailureTimeText()!=null&&newList.get(position).getEffectTimeText()!=null) {
            holder.tv_failureTimeText.setText("失效时间:" + newList.get(position).getFailureTimeText());
            holder.tv_failureTimeText.setVisibility(View.VISIBLE);
        }else if(newList.get(position).getValidTime()==0&&newList.get(position).getEffectTimeText()!=null&&newList.get(position).getFailureTimeText().isEmpty()) {
            holder.tv_failureTimeText.setText("失效日期:长期有效");
            holder.tv_failureTimeText.setVisibility(View.VISIBLE);
        }else if(newList.get(position).getValidTime()==0&&newList.get(position).getEffectTimeText()!=null&&newList.get(position).getFailureTimeText()!=null) {
            holder.tv_failureTimeText.setText("失效日期:长期有效");
            holder.tv_failureTimeText.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        // Zero rows until setData with two lists supplies newList.
        return newList != null ? newList.size() : 0;
    }

    /**
     * Uses newList by reference with no balance filter, unlike MembershipCardAdapter.setData; both
     * lists are stored.
     */
    public void setData(List<MembershipCardBean.DataBean> data, List<MembershipCardBean.DataBean> newList) {
        this.data = data;
        this.newList = newList;
        notifyDataSetChanged();
    }

    /**
     * Leaves newList untouched, so only a refresh of the same rows follows.
     */
    public void setData(List<MembershipCardBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lay)
        LinearLayout lay;
        @BindView(R.id.tv_total_money1)
        TextView totalmoney1;
        @BindView(R.id.tv_card_name1)
        TextView cardname1;
        @BindView(R.id.tv_card_name)
        TextView tvCardName;
        @BindView(R.id.tv_failureTimeText)
        TextView tv_failureTimeText;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
