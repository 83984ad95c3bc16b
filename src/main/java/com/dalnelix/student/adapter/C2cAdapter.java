/*
 * Shows a chat-style message list in a RecyclerView with two row layouts, one for sent and one for
 * received messages. getItemViewType maps each C2cBean's type string to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * avatar and message text. The adapter owns its own list, which setData replaces as a whole.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.bean.C2cBean;
import com.dalnelix.student.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class C2cAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned copy of the messages, created empty so getItemCount returns 0 before setData
     * is first called.
     */
    private List<C2cBean> list;
    private Context mContext;

    public C2cAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // View type 0 comes only from type "0" in getItemViewType; every other view type gets the
        // received-message layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_c2csend, parent, false);
            holder = new ViewHolder1(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_c2cget, parent, false);
            holder = new ViewHolder2(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder1) {
            // An empty head image URL falls back to the bundled head_image drawable, so
            // GlideUtil.loadCircleImage receives either that resource id or the URL.
            GlideUtil.loadCircleImage(mContext, list.get(position).getHeadImage().isEmpty() ? R.drawable.head_image : list.get(position).getHeadImage(), ((ViewHolder1) holder).image_send);
            ((ViewHolder1) holder).tv_location_send.setText(list.get(position).getMessage());
        } else if (holder instanceof ViewHolder2) {
            GlideUtil.loadCircleImage(mContext, list.get(position).getHeadImage().isEmpty() ? R.drawable.head_image : list.get(position).getHeadImage(), ((ViewHolder2) holder).image_get);
            ((ViewHolder2) holder).tv_location_get.setText(list.get(position).getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "0" gives type 0 (send layout); for example "1" and "2" both give
        // 1 (receive layout).
        return list.get(position).getType().equals("0") ? 0 : 1;
    }


    public class ViewHolder1 extends RecyclerView.ViewHolder {

        ImageView image_send;
        TextView tv_location_send;

        /**
         * Both holders look up the same view ids, teacher_image and tv_location, each in its own
         * layout.
         */
        public ViewHolder1(View itemView) {
            super(itemView);

            image_send = itemView.findViewById(R.id.teacher_image);
            tv_location_send = itemView.findViewById(R.id.tv_location);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {

        ImageView image_get;
        TextView tv_location_get;

        public ViewHolder2(View itemView) {
            super(itemView);
            image_get = itemView.findViewById(R.id.teacher_image);
            tv_location_get = itemView.findViewById(R.id.tv_location);
        }
    }

    /**
     * Copies the given messages into the adapter's list instead of keeping the caller's reference,
     * then redraws every row.
     */
    public void setData(List<C2cBean> c2cmessage) {
        list.clear();
        list.addAll(c2cmessage);
        notifyDataSetChanged();
    }

}
