/*
 * Shows a short list of text prompts, with at most divide_num rows. Each row reports its position
 * to a listener when its layout is tapped. The caller supplies the strings with setData and the
 * listener with setOnClicklayout. setData does not refresh the list, so the caller triggers that
 * itself.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnelix.student.R;

import java.util.ArrayList;
import java.util.List;

public class TimeCardPromptAdapter extends RecyclerView.Adapter<TimeCardPromptAdapter.ViewHolder> {



    private Context mContext;

    private List<String> mData;
    // fixed number of prompt items shown
    int divide_num=3;
    /**
     * Called directly from each row's click handler, so it must be set before rows become
     * clickable.
     */
    OnClicklayout onClicklayout;

    public TimeCardPromptAdapter(Context context){
        this.mContext=context;
        // Starts empty so getItemCount returns 0 before any setData call.
        mData=new ArrayList<>();
    }

    @Override
    public TimeCardPromptAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // RecyclerView adds the row itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_time_card_prompt,parent,false);
        TimeCardPromptAdapter.ViewHolder viewHolder=new TimeCardPromptAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText(mData.get(position));
        // A fresh listener is created per bind, capturing the position this row was bound at.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicklayout.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // divide_num rows, or fewer when the server sent fewer phrases.
        return Math.min(divide_num, mData.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView textView;
        private ConstraintLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);

            textView=(TextView)itemView.findViewById(R.id.tv_marked_words);
            // The whole row's ConstraintLayout is the click target, not just the text.
            layout=(ConstraintLayout)itemView.findViewById(R.id.layout_item_punch);


        }
    }

    public void setData(List<String> timeInlist){
        // Replaces the list reference only; existing rows keep old text until the adapter is
        // notified.
        this.mData = timeInlist;
    }
    public void setOnClicklayout(OnClicklayout onClicklayout){
        this.onClicklayout=onClicklayout;
    }

    /**
     * Implemented by the screen to receive the tapped row's index.
     */
    public interface OnClicklayout{
        void onClick(int position);
    }

}
