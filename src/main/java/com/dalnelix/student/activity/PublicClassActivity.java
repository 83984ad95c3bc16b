/*
 * Fetches the open-class list from the server and shows each entry with its title and picture. The
 * request callback replaces mList's contents, notifies the adapter and toggles an empty-state
 * label. Tapping a row opens OpenClassDetailsActivity with that entry's newsId and picture url.
 */
package com.dalnelix.student.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.OkGoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开课: the open classes on offer (newsPush list); a tap opens OpenClassDetailsActivity with the
 * class's newsId and its picture url.
 */
public class PublicClassActivity extends BaseActivity {
    /**
     * The adapter holds this exact list instance, so replies clear and refill it rather than
     * assigning a new list.
     */
    private final List<PublicClassBean.DataBean> mList = new ArrayList<>();
    private BaseQuickAdapter<PublicClassBean.DataBean, BaseViewHolder> mAdapter;
    private TextView mEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_class;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleText)).setText("公开课");
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
        mEmpty = findViewById(R.id.tv_public_class_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<PublicClassBean.DataBean, BaseViewHolder>(R.layout.item_public_class, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final PublicClassBean.DataBean item) {
                helper.setText(R.id.tv_public_class_title, item.title);
                // Glide loads fileUrl into the row's image; the same address is passed on as "url"
                // when the row is tapped.
                Glide.with(PublicClassActivity.this).load(item.fileUrl).into((ImageView) helper.getView(R.id.iv_public_class_pic));
                // The listener is set again in each convert, so a recycled row always opens the
                // item it currently shows.
                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("newsId", item.newsId);
                    bundle.putString("url", item.fileUrl);
                    startActivity(OpenClassDetailsActivity.class, bundle);
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // GET through OkGoUtil with the student id attached. Success and error only update this
        // screen's list and empty label.
        OkGoUtil.getInstance().mingGET("/api/newsPush/getOnlineNewsList.do")
                .addStudentId()
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String json) {
                        PublicClassBean bean = GsonUtil.parseJsonToBean(json, PublicClassBean.class);
                        mList.clear();
                        // Three entries in data give three rows. A missing or empty data leaves
                        // the list empty, and the next line shows the empty label.
                        if (bean.data != null) mList.addAll(bean.data);
                        mAdapter.notifyDataSetChanged();
                        mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void error() {
                        // On failure the list is left as it was, and only the empty label is made
                        // visible.
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /** Reply of the open-class list: data is [{newsId, title, fileUrl}]. */
    static class PublicClassBean {
        /**
         * Filled from the reply's "data" array; null when that key is absent.
         */
        List<DataBean> data;

        /**
         * Gson maps JSON keys to these fields by name, so renaming a field stops it being filled.
         */
        static class DataBean {
            String newsId;
            String title;
            String fileUrl;
        }
    }
}
