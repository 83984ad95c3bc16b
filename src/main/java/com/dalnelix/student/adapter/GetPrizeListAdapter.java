/*
 * Renders prize rows in a RecyclerView: setList swaps in the whole list and redraws, and each
 * bound row shows the prize name, a share text built from the count, and the server's state text
 * colored by whether the prize was reached.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.network.model.GetPrizeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的奖品" list: each prize with the shares it needs and its state as the server gives it (isPrize "已领取"/"未领取"/"未达成").
 */
public class GetPrizeListAdapter extends RecyclerView.Adapter<GetPrizeListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Starts empty, so no rows show until setList is called.
     */
    private List<GetPrizeListEntity.PrizeBean> mList = new ArrayList<>();

    public GetPrizeListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<GetPrizeListEntity.PrizeBean> list) {
        // The given list is kept by reference, not copied, and must not be null, since
        // getItemCount calls size on it.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_get_prize_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetPrizeListEntity.PrizeBean prize = mList.get(position);
        holder.name.setText(prize.getPrizeName());
        holder.share.setText("分享" + prize.getShare() + "次");
        // Only the exact text "未达成" counts as not reached; any other state, null included, gets
        // the amber color.
        boolean won = !"未达成".equals(prize.getIsPrize());
        holder.state.setText(prize.getIsPrize());
        holder.state.setTextColor(won ? 0xFFFFB300 : 0xFF999999);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, share, state;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_prize_name);
            share = itemView.findViewById(R.id.tv_prize_share);
            state = itemView.findViewById(R.id.tv_prize_state);
        }
    }
}
