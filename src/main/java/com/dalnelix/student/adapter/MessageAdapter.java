/*
 * Shows group chat entries as one line each in a RecyclerView, with the sender name and the
 * message text in different colors. The adapter keeps its own list, which setData fills by copying
 * the given entries before asking for a full rebind. onBindViewHolder builds a styled string for
 * each row and puts it in the row's single TextView.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.bean.GroupchatBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private List<GroupchatBean> mData;
    private Context context;

    public MessageAdapter(Context context) {
        this.context=context;
        // Starts empty, so no rows are shown until setData is called.
        mData=new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String s = mData.get(position).getName();
        // The text is the name, then " : " (three characters), then the message; the span offsets
        // below depend on that separator length.
        SpannableStringBuilder style=new SpannableStringBuilder(s+" : "+mData.get(position).getMessage());
        //前景色，即字体颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        // For name "Tom" and message "hi" the text is "Tom : hi"; this span covers indexes 6 to 8,
        // which is the message.
        style.setSpan(redSpan,s.length()+3,s.length()+mData.get(position).getMessage().length()+3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#FFA625"));
        // In the same example this covers indexes 0 to 6, the name plus the separator, in the
        // #FFA625 color.
        style.setSpan(redSpan1,0, s.length()+3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.message_name.setText(style);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            message_name = itemView.findViewById(R.id.message_name);
        }
    }

    public void setData(List<GroupchatBean> message) {
        // Copies the entries instead of keeping the caller's list, so later changes to that list
        // only show after setData is called again.
        mData.clear();
        mData.addAll(message);
        notifyDataSetChanged();
    }
}
