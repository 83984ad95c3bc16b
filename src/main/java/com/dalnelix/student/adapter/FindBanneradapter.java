/*
 * Feeds banner entries to a FancyCoverFlow carousel. It reports a near-endless count for a
 * non-empty list and maps each position back onto the list with modulo, so scrolling wraps around
 * the banners; getCoverFlowItem reuses views through a tagged ViewHolder and fills in picture and
 * title.
 */
package com.dalnelix.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.fancycoverflow.FancyCoverFlow;
import com.dashen.fancycoverflow.FancyCoverFlowAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.network.model.HomeBean;

import java.util.List;

public class FindBanneradapter extends FancyCoverFlowAdapter {
    private Context mContext;
    private List<HomeBean.BannerListBean> mList;

    public FindBanneradapter(Context context, List<HomeBean.BannerListBean> list) {
        mContext = context;
        mList = list;
    }

    public int getCount() {
        // Integer.MAX_VALUE positions make the carousel effectively endless; an empty list reports
        // 0, so the modulo by the list size is never reached.
        return mList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public Object getItem(int i) {
        return mList.get(i % mList.size());
    }

    public long getItemId(int i) {
        // The id is the raw position, not the wrapped list index, so repeats of one banner get
        // different ids.
        return i;
    }

    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (reuseableView == null) {
            reuseableView = View.inflate(mContext, R.layout.adapter_findbanner, null);
            viewHolder = new ViewHolder(reuseableView);
            reuseableView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) reuseableView.getTag();
        }

        // Size comes from the banner_width and banner_height dimensions and is applied on every
        // call, reused views included.
        FancyCoverFlow.LayoutParams lp = new FancyCoverFlow.LayoutParams((int) mContext.getResources().getDimension(R.dimen.banner_width),
                (int)mContext.getResources().getDimension(R.dimen.banner_height));
        reuseableView.setLayoutParams(lp);
        // With 3 banners, position 7 gives 7 % 3 = 1, the second banner.
        HomeBean.BannerListBean bannerListBean = mList.get(i % mList.size());
        viewHolder.sdvBannerPic.setImageURI(bannerListBean.getFileUrl());
        viewHolder.tvBannerTitle.setText(bannerListBean.getTitle());
        return reuseableView;
    }

    static class ViewHolder {
        @BindView(R.id.sdv_banner_pic)
        SimpleDraweeView sdvBannerPic;
        @BindView(R.id.tv_banner_title)
        TextView tvBannerTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
