/*
 * Lists membership cards for a draggable list, each row showing card name, balance, school, an
 * expiry line and a cover image. Row count and row content come only from newList, which only the
 * two-argument setData replaces. The data list goes to the DragAdapter parent and is stored here
 * but never read by this class. When rows are rearranged, change swaps two entries in newList,
 * reports the move to the hosting Main2Activity and redraws the list.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.Main2Activity;
import com.dalnelix.student.network.model.MembershipCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list for dragging. The count and the card fields come from newList.
 */
public class MyAdapter extends DragAdapter {

    private Context con;
    private List<MembershipCardBean.DataBean> data = new ArrayList<>();
    private List<MembershipCardBean.DataBean> newList = new ArrayList<>();


    public MyAdapter(List<MembershipCardBean.DataBean> data, Context con) {
        super(data);
        this.data = data;
        this.con = con;
    }

    @Override
    public int getCount() {
        // A null newList counts as zero rows.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the newList entry; getItemId below simply uses the position as the id.
        return newList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, and convertView is not used.
        View view = View.inflate(con, R.layout.item_membership_card2, null);
        TextView totalmoney1 = (TextView) view.findViewById(R.id.tv_total_money1);
        TextView tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
        TextView cardname1 = (TextView) view.findViewById(R.id.tv_card_name1);
        TextView tv_failureTimeText = (TextView) view.findViewById(R.id.tv_failureTimeText);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lay);
        SimpleDraweeView iv_card = (SimpleDraweeView) view.findViewById(R.id.iv_card);
        // Gift cards (isGift equal to 1) get "(not adjustable)" appended to the fee grade name.
        if (newList.get(position).getIsGift() == 1) {
            tvCardName.setText(newList.get(position).getFeeGradeName() + "(不可调整)");
        } else {
            tvCardName.setText(newList.get(position).getFeeGradeName());
        }
        // Shows the balance after a "balance: ￥" label.
        totalmoney1.setText("余额:￥" + newList.get(position).getBalance());

        cardname1.setText("" + newList.get(position).getSchoolname());
        //同时为空
        if (newList.get(position).getValidTime() != 0 && newList.get(position).getEffectTimeText().isEmpty() && newList.get(position).getFailureTimeText().isEmpty()) {
            tv_failureTimeText.setText("生效时间:尚未激活");
        } else if (newList.get(position).getValidTime() == 0 && newList.get(position).getFailureTimeText().isEmpty() && newList.get(position).getEffectTimeText().isEmpty()) {
            tv_failureTimeText.setText("失效日期:长期有效");
        } else if (newList.get(position).getValidTime() != 0 && newList.get(position).getFailureTimeText() != null && newList.get(position).getEffectTimeText() != null) {
            tv_failureTimeText.setText("失效时间:" + newList.get(position).getFailureTimeText());
            tv_failureTimeText.setVisibility(View.VISIBLE);
        } else if (newList.get(position).getValidTime() == 0 && newList.get(position).getEffectTimeText() != null && newList.get(position).getFailureTimeText().isEmpty()) {
            tv_failureTimeText.setText("失效日期:长期有效");
            tv_failureTimeText.setVisibility(View.VISIBLE);
        } else if (newList.get(position).getValidTime() == 0 && newList.get(position).getEffectTimeText() != null && newList.get(position).getFailureTimeText() != null) {
            tv_failureTimeText.setText("失效日期:长期有效");
            tv_failureTimeText.setVisibility(View.VISIBLE);
        }
        iv_card.setImageURI(newList.get(position).getCardCoverUrl());
        if (newList.get(position).getIsGift() == 1) {
            iv_card.setImageURI(newList.get(position).getCardCoverUrl());
        }
        return view;
    }

    /**
     * Replaces only the data field; the rows shown still come from newList.
     */
    public void setData(List<MembershipCardBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * newList is kept by reference, so changes the caller later makes to it show on the next
     * redraw.
     */
    public void setData(List<MembershipCardBean.DataBean> data, List<MembershipCardBean.DataBean> newList) {
        this.data = data;
        this.newList = newList;
        notifyDataSetChanged();
    }

    /**
     * 改变数据集中的数据位置
     */
    public void change(int oldPostion, int targetPostion) {
        //对应交换数据位置
        MembershipCardBean.DataBean srcData = newList.get(oldPostion);
        //替换当前位置为目标位置，当前位置向下移动
        newList.set(oldPostion, newList.get(targetPostion));
        //设置目标位置的相关值为当前位置，目标位置向上移动
        newList.set(targetPostion, srcData);
        // change swaps the two entries rather than shifting the ones between them: with newList
        // [A, B, C], change(0, 2) gives [C, B, A]. The context must be a Main2Activity or this
        // cast throws ClassCastException. The activity is told the same two positions.
        Main2Activity ma = (Main2Activity) con;
        ma.moveCardOrder(oldPostion, targetPostion);
        //刷新数据集，完成数据位置的交换
        notifyDataSetChanged();
    }
}
