/*
 * Shows punch-clock records, each with a time, content, up to three pictures and a share button.
 * setList swaps in the caller's list. onBindViewHolder splits each record's comma-separated
 * picture URLs and loads the first three through FrescoUtils. A listener registered through
 * setOnItemShareClickListener receives the record id, content and first picture URL when a row's
 * share button is tapped.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.network.model.PunchingListEntity;
import com.dalnelix.student.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public class PunchClockAdapter extends RecyclerView.Adapter<PunchClockAdapter.ViewHolder> {

    private Context context;
    private List<PunchingListEntity.DataBean> lists;
    private boolean isHide;
    private boolean isOpen;

    public PunchClockAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
    }

    public void setList(List<PunchingListEntity.DataBean> list) {
        // When a different list is passed, clear empties the list object passed in the previous
        // call, which the caller still holds. The adapter then keeps the new list by reference.
        if (lists != list) {
            lists.clear();
        }
        lists = list;
        // Redraws every row, since the new list may differ in both size and order.
        notifyDataSetChanged();
    }


    @Override
    public PunchClockAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_punch_clock_record, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_item_card_punch_time.setText(lists.get(position).getPunchingTime());
        holder.tv_item_card_punch_content.setText(lists.get(position).getContent());
        holder.iv_item_card_punch_share.setImageResource(R.mipmap.ic_punch_share);
        // The URL string must not be null. "a,b" splits into two URLs, so pictures 1 and 2 are
        // filled and picture 3 stays hidden; any URLs after the third are ignored.
        final String[] urlList = lists.get(position).getPictureAddressUrls().split("\\,");

        // Holders are recycled, so resetting both first stops a one-picture row from showing
        // pictures 2 and 3 left over from a row bound earlier.
        holder.iv_item_card_punch_image2.setVisibility(View.GONE);
        holder.iv_item_card_punch_image3.setVisibility(View.GONE);
        for (int i = 0; i < urlList.length; i++) {

            // Picture 1 is never hidden by this method; it is only loaded when at least one URL is
            // present.
            if (i == 0) {
                FrescoUtils.setImage(urlList[0], holder.iv_item_card_punch_image1);
            }
            if (i == 1) {
                // Pictures 2 and 3 are hidden above and made visible here.
                holder.iv_item_card_punch_image2.setVisibility(View.VISIBLE);
                FrescoUtils.setImage(urlList[1], holder.iv_item_card_punch_image2);
            }
            if (i == 2) {
                holder.iv_item_card_punch_image3.setVisibility(View.VISIBLE);
                FrescoUtils.setImage(urlList[2], holder.iv_item_card_punch_image3);
            }
        }

        // The listener is checked at bind time, so rows bound before setOnItemShareClickListener
        // get no share handler until they are bound again.
        if (mOnItemShareClickListener != null) {
            holder.iv_item_card_punch_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time; appending "" turns the id into
                    // text.
                    String punch_id = lists.get(position).getPunchingCardRecordId() + "";
                    String content = lists.get(position).getContent() + "";
                    // Splits the URLs again and sends only the first one.
                    String imagess = lists.get(position).getPictureAddressUrls().split("\\,")[0];
                    mOnItemShareClickListener.onClick(view, punch_id, content, imagess);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return lists != null ? lists.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_item_card_punch_time;
        private final TextView tv_item_card_punch_content;
        private final ImageView iv_item_card_punch_share;
        private final SimpleDraweeView iv_item_card_punch_image1;
        private final SimpleDraweeView iv_item_card_punch_image2;
        private final SimpleDraweeView iv_item_card_punch_image3;

        public ViewHolder(View view) {
            super(view);
            tv_item_card_punch_time = view.findViewById(R.id.tv_item_card_punch_time);
            tv_item_card_punch_content = view.findViewById(R.id.tv_item_card_punch_content);
            iv_item_card_punch_share = view.findViewById(R.id.iv_item_card_punch_share);
            iv_item_card_punch_image1 = view.findViewById(R.id.iv_item_card_punch_image1);
            iv_item_card_punch_image2 = view.findViewById(R.id.iv_item_card_punch_image2);
            iv_item_card_punch_image3 = view.findViewById(R.id.iv_item_card_punch_image3);
        }
    }

    public void setOnItemShareClickListener(OnItemShareClickListener listener) {
        // Set this before the list is filled so that the first bindings attach share handlers.
        mOnItemShareClickListener = listener;
    }

    private OnItemShareClickListener mOnItemShareClickListener = null;

    /**
     * 分享监听
     */
    public interface OnItemShareClickListener {
        /**
         * id is the punching-card record id as text, and imageUrl is the record's first picture
         * URL.
         */
        void onClick(View view, String id, String content, String imageUrl);
    }
}
