/*
 * Lists message-center entries and opens the matching detail screen when a row is tapped. The
 * message list is set by reference through notifyDataSetChanged(List). Binding picks a row's look
 * from its message type code: class (100–103) and news (200) messages show an arrow, plus an
 * unread marker when their status is "0", while types 300, 400, 401 and 500 show neither. Each
 * ViewHolder remembers the position it was last bound to. Its click handler reads that entry,
 * marks it read on the server, posts "UpdateMsgStatus" on EventBus, and starts ClassDetailActivity
 * or NewsDetailsActivity with fields parsed from the message's JSON content.
 */
package com.dalnelix.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dashen.utils.GsonUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.activity.ClassDetailActivity;
import com.dalnelix.student.activity.NewsDetailsActivity;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.ClassNotificationBean;
import com.dalnelix.student.network.model.DeleteMsgRequest;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.MsgBean;
import com.dalnelix.student.network.model.NewsNotificationBean;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NewsCenterAdapter extends RecyclerView.Adapter<NewsCenterAdapter.ViewHolder> {

    /**
     * Typed as BaseActivity rather than Context because readMsg calls getApplication on it and the
     * rows start activities from it.
     */
    private final BaseActivity context;
    private List<MsgBean> listData;

    public NewsCenterAdapter(BaseActivity context) {
        this.context = context;
    }

    @Override
    public NewsCenterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_news_center, null);
        return new NewsCenterAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored before the type switch so the click handler reads the entry this row currently
        // shows; each rebind after the list changes updates it.
        holder.setPosition(position);

        // With a null or empty list nothing is bound; getItemCount returns 0 in that case anyway.
        if (listData != null && listData.size() > 0) {
            switch (listData.get(position).getMsg_type()) {
                // Type codes are compared as strings, and a code outside the listed ones falls to
                // default, which sets no view.
                case "100":
                case "101":
                case "102":
                case "103":
                    holder.iv_turn.setVisibility(View.VISIBLE);
                    holder.tv_msg_type.setText(listData.get(position).getMsg_type_text());
                    holder.tv_msg_time.setText(listData.get(position).getMsg_time());
                    holder.tv_msg_content.setText(listData.get(position).getMsg_title());
                    // Status "0" means unread: the marker shows and the title uses the important
                    // color. Any other status, null included, is treated as read.
                    if ("0".equals(listData.get(position).getMsg_status())) {
                        holder.iv_msg_status.setVisibility(View.VISIBLE);
                        holder.tv_msg_content.setTextColor(context.getResources().getColor(R.color.color_text_important));
                    } else {
                        holder.iv_msg_status.setVisibility(View.GONE);
                        holder.tv_msg_content.setTextColor(context.getResources().getColor(R.color.color_text_unimportant));
                    }
                    break;
                case "200":
                    // Displays the same way as the class types; the two groups differ only in what
                    // a tap opens.
                    holder.iv_turn.setVisibility(View.VISIBLE);
                    holder.tv_msg_type.setText(listData.get(position).getMsg_type_text());
                    holder.tv_msg_time.setText(listData.get(position).getMsg_time());
                    holder.tv_msg_content.setText(listData.get(position).getMsg_title());
                    if ("0".equals(listData.get(position).getMsg_status())) {
                        holder.iv_msg_status.setVisibility(View.VISIBLE);
                        holder.tv_msg_content.setTextColor(context.getResources().getColor(R.color.color_text_important));
                    } else {
                        holder.iv_msg_status.setVisibility(View.GONE);
                        holder.tv_msg_content.setTextColor(context.getResources().getColor(R.color.color_text_unimportant));
                    }
                    break;
                case "300":
                case "400":
                case "401":
                case "500":
                    // Tapping these types opens nothing, so the arrow and unread marker are hidden
                    // whatever the status.
                    holder.iv_turn.setVisibility(View.GONE);
                    holder.tv_msg_type.setText(listData.get(position).getMsg_type_text());
                    holder.tv_msg_time.setText(listData.get(position).getMsg_time());
                    holder.tv_msg_content.setText(listData.get(position).getMsg_title());
                    holder.iv_msg_status.setVisibility(View.GONE);
                    holder.tv_msg_content.setTextColor(context.getResources().getColor(R.color.color_text_unimportant));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for both a null list and an empty one.
        return (listData != null && listData.size() > 0) ? listData.size() : 0;
    }

    public void notifyDataSetChanged(List<MsgBean> listInfo) {
        // The list is kept by reference, not copied, so changes the caller makes appear on the
        // next bind.
        this.listData = listInfo;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_msg_type;
        private TextView tv_msg_content;
        private TextView tv_msg_time;
        private ImageView iv_turn;
        private ImageView iv_msg_status;
        private LinearLayout ll_root;

        /**
         * Position of the bound entry, set in onBindViewHolder; the click handler uses it to index
         * listData.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            tv_msg_type = itemView.findViewById(R.id.tv_msg_type);
            tv_msg_content = itemView.findViewById(R.id.tv_msg_content);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            iv_turn = itemView.findViewById(R.id.iv_turn);
            iv_msg_status = itemView.findViewById(R.id.iv_msg_status);
            ll_root = itemView.findViewById(R.id.ll_root);
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with empty or null content does nothing on tap, and the message is not
                    // marked read either.
                    String msg_content = listData.get(position).getMsg_content();
                    if (!TextUtils.isEmpty(msg_content)) {
                        switch (listData.get(position).getMsg_type()) {
                            case "100":
                            case "101":
                            case "102":
                            case "103":
                                // Marking read and posting the event come before the JSON is
                                // parsed, so both happen even when parsing yields null.
                                readMsg(listData.get(position).getMsg_id());
                                MessageEvent event = new MessageEvent("UpdateMsgStatus", "");
                                EventBus.getDefault().post(event);

                                ClassNotificationBean.MsgContentBean dataBean = GsonUtils.fromJson(msg_content, ClassNotificationBean.MsgContentBean.class);
                                if (dataBean != null) {
                                    Intent classIntent = new Intent(context, ClassDetailActivity.class);
                                    classIntent.putExtra("turnTag", "normal");
                                    classIntent.putExtra("picUrl", dataBean.getCourseFileUrl());
                                    if (!TextUtils.isEmpty(dataBean.getBookingDetailId())) {
                                        // bookingDetailId arrives as a string and is parsed to an
                                        // int; a non-numeric value makes parseInt throw
                                        // NumberFormatException. With no id, a "data error" toast
                                        // shows and no screen opens.
                                        classIntent.putExtra("bookingDetailId", Integer.parseInt(dataBean.getBookingDetailId()));
                                        classIntent.putExtra("bgColor", dataBean.getDetailBgColor());
                                        classIntent.putExtra("classStatus", dataBean.getClassStatus());
                                        classIntent.putExtra("classStatusText", dataBean.getClassStatusText());
                                        context.startActivity(classIntent);
                                    } else {
                                        ToastUtils.showToast(context, "数据异常");
                                    }
                                }
                                break;
                            case "200":
                                readMsg(listData.get(position).getMsg_id());
                                MessageEvent eventMsg = new MessageEvent("UpdateMsgStatus", "");
                                EventBus.getDefault().post(eventMsg);

                                // The news fields go into a Bundle while turnTag is added as a
                                // separate extra. The activity starts only when parsing gives a
                                // bean.
                                NewsNotificationBean.MsgContentBean msgContentBean = GsonUtils.fromJson(msg_content, NewsNotificationBean.MsgContentBean.class);
                                if (msgContentBean != null) {
                                    Intent newsIntent = new Intent(context, NewsDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("newsUrl", msgContentBean.getNewsUrl());
                                    bundle.putString("newsShareUrl", msgContentBean.getNewsShareUrl());
                                    bundle.putString("summary", msgContentBean.getSummary());
                                    bundle.putString("title", msgContentBean.getTitle());
                                    bundle.putString("picUrl", msgContentBean.getFileUrl());
                                    newsIntent.putExtras(bundle);
                                    newsIntent.putExtra("turnTag", "normal");
                                    context.startActivity(newsIntent);
                                }
                                break;
                            case "300":
                            case "400":
                            case "401":
                            case "500":
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }

        private void readMsg(String msg_id) {
            // The last argument is the current time in whole seconds, so 12345678 ms becomes
            // "12345". The request also carries the ServerApi user id and this message's id.
            DeleteMsgRequest deleteMsgRequest = new DeleteMsgRequest(ServerApi.USER_ID, 100, msg_id, String.valueOf(System.currentTimeMillis() / 1000));
            StudentApp application = (StudentApp) context.getApplication();
            // Both callbacks only log, so the row's shown status is not changed here whatever the
            // server answers.
            StudentApp.getNetManager().getData(ServerApi.Api.READ_MSG_RECORD, deleteMsgRequest, new JsonCallback<Object>(Object.class) {
                @Override
                public void onSuccess(Object bean, Call call, Response response) {
                    LogUtils.d("===onSuccess===");
                }

                @Override
                public void onErrors(String erroCode, String erroMessage) {
                    LogUtils.d("===error===" + erroMessage);
                }
            });
        }
    }
}
