/*
 * Shows membership cards, each with a cover image, fee grade, totals, school name, card id and
 * validity dates. Rows come only from newList. setNewData shows a list as given. The two-list
 * setData copies the cards of the first list whose balance is not the string "0" into the second
 * list and shows that. The single-list setData only records data, so the rows on screen always
 * come from newList. Binding reads the item at the position afresh for each field.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.network.model.MembershipCardBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MembershipCardAdapter extends RecyclerView.Adapter<MembershipCardAdapter.ViewHolder> {
    private Context mContext;

    private List<MembershipCardBean.DataBean> data;
    /**
     * Null until setNewData or the two-list setData runs; getItemCount treats null as zero rows.
     */
    private List<MembershipCardBean.DataBean> newList;
    private Calendar startDate = Calendar.getInstance();

    public MembershipCardAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_membership_card, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivCardBackground.setImageURI(newList.get(position).getCardCoverUrl());
        holder.tvCardName.setText(newList.get(position).getFeeGradeName());
        holder.tvTotalMoney.setText(newList.get(position).getTotal());
        holder.tvCreateTime.setText(newList.get(position).getCreateTimeText());
        holder.totalmoney1.setText(""+newList.get(position).getBalance());
        holder.cardname1.setText(newList.get(position).getSchoolname());
        // Five branches pick the validity text from validTime and the two date texts, and the
        // first match wins. Nonzero validTime with both texts empty shows the not-yet-activated
        // label. Zero validTime with both empty shows the long-term label. In both of these cases
        // the expiry view is hidden. Nonzero validTime with both texts present shows both dates.
        // Zero validTime with an effect text shows that text above the long-term label, e.g.
        // effect text E and an empty expiry give "生效时间:E" and the long-term label. The isEmpty
        // calls require both texts to be non-null.
        if (newList.get(position).getValidTime()!=0&&newList.get(position).getEffectTimeText().isEmpty()&&newList.get(position).getFailureTimeText().isEmpty()){
            holder.tv_effectTimeText.setText("生效时间:尚未激活");
            holder.tv_failureTimeText.setVisibility(View.GONE);
        }
        else if(newList.get(position).getValidTime()==0&&newList.get(position).getFailureTimeText().isEmpty()&&newList.get(position).getEffectTimeText().isEmpty()){
            holder.tv_effectTimeText.setText("长期有效");
            holder.tv_failureTimeText.setVisibility(View.GONE);
        }else if(newList.get(position).getValidTime()!=0&&newList.get(position).getFailureTimeText()!=null&&newList.get(position).getEffectTimeText()!=null) {
            holder.tv_effectTimeText.setText("生效时间:" + newList.get(position).getEffectTimeText());
            holder.tv_effectTimeText.setVisibility(View.VISIBLE);
            holder.tv_failureTimeText.setText("失效时间:" + newList.get(position).getFailureTimeText());
            holder.tv_failureTimeText.setVisibility(View.VISIBLE);
        }else if(newList.get(position).getValidTime()==0&&newList.get(position).getEffectTimeText()!=null&&newList.get(position).getFailureTimeText().isEmpty()) {
            holder.tv_effectTimeText.setText("生效时间:" + newList.get(position).getEffectTimeText());
            holder.tv_effectTimeText.setVisibility(View.VISIBLE);
            holder.tv_failureTimeText.setText("长期有效");
            holder.tv_failureTimeText.setVisibility(View.VISIBLE);
        }else if(newList.get(position).getValidTime()==0&&newList.get(position).getEffectTimeText()!=null&&newList.get(position).getFailureTimeText()!=null) {
            holder.tv_effectTimeText.setText("生效时间:" + newList.get(position).getEffectTimeText());
            holder.tv_effectTimeText.setVisibility(View.VISIBLE);
            holder.tv_failureTimeText.setText("长期有效");
            holder.tv_failureTimeText.setVisibility(View.VISIBLE);
        }
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd");
        startDate.add(Calendar.DATE, 0);

        startDate.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            sdf.parse(newList.get(position).getFailureTimeText());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An empty status shows the bare card id. Otherwise the status is appended in parentheses,
        // e.g. id 1024 with status S reads 1024(S). A null status also shows the bare card id.
        if (newList.get(position).getCardStatus() != null) {
            if (newList.get(position).getCardStatus().isEmpty()) {
                holder.ivcardkk.setText(newList.get(position).getCardid()+"");
            } else {
                holder.ivcardkk.setText(newList.get(position).getCardid()+"(" + newList.get(position).getCardStatus() + ")");
            }
        } else {
            holder.ivcardkk.setText(newList.get(position).getCardid()+"");
        }
    }



    @Override
    public int getItemCount() {
        return newList != null ? newList.size() : 0;
    }

    /**
     * Shows the given list as is, with no balance filter, replacing newList by reference.
     */
    public void setNewData(List<MembershipCardBean.DataBean> data) {
        this.newList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the caller's newList rather than clearing it, so cards already in it stay, and a
     * card passed in again appears twice. Balances are compared as the string "0": balances "0",
     * "15" and "0" add only the second card. data must be non-null.
     */
    public void setData(List<MembershipCardBean.DataBean> data, List<MembershipCardBean.DataBean> newList) {
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            if (!"0".equals(data.get(i).getBalance())) {
                newList.add(data.get(i));
            }
        }
        this.newList = newList;
        notifyDataSetChanged();
    }

    /**
     * Only records data and refreshes; the rows still come from newList, so what is shown does not
     * change.
     */
    public void setData(List<MembershipCardBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching ViewBinding class, so each
     * annotated id must exist in the inflated item view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_card_background)
        SimpleDraweeView ivCardBackground;
        @BindView(R.id.tv_card_name)
        TextView tvCardName;
        @BindView(R.id.tv_total_money)
        TextView tvTotalMoney;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.ll_top_txt)
        LinearLayout llTopTxt;
        @BindView(R.id.tv_total_money1)
        TextView totalmoney1;
        @BindView(R.id.tv_card_name1)
        TextView cardname1;
        @BindView(R.id.iv_card_kk)
        TextView ivcardkk;
        @BindView(R.id.tv_effectTimeText)
        TextView tv_effectTimeText;
        @BindView(R.id.tv_failureTimeText)
        TextView tv_failureTimeText;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
