/*
 * Shows the user's class history as a paged list with pull-to-refresh and load-more. initData
 * creates the list and adapter and asks for page 0. Refresh, load-more and a tap on the empty
 * panel all go through getPayRecord, whose callback replaces or appends rows, advances the page
 * counter and switches between the list, the empty panel and a loading view. The shared state is
 * mList, which the adapter displays, and page, the next page to request. Page views and time on
 * page are reported to the analytics service on resume and pause.
 */
package com.dalnelix.student.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.ClassHistoryAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.ClassHistory;
import com.dalnelix.student.network.model.ClassHistoryBean;
import com.dalnelix.student.network.model.PayRecordRequest;
import com.dalnelix.student.view.BottomRefreshView;
import com.dalnelix.student.view.HeadRefreshView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ClassHistoryActivity extends BaseActivity {

    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.layout_ll_loading)
    LinearLayout mLayoutLoading;
    @BindView(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    private List<ClassHistoryBean> mList;
    private ClassHistoryAdapter classHistoryAdapter;

    /**
     * Next page number to request: 0 until the first non-empty page arrives, and afterwards one
     * past the last page loaded.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_record;
    }

    @Override
    protected void initView() {
        setStatusBarColor(this.getResources().getColor(R.color.color_white), 0x42);
        initToolBar(getString(R.string.class_history));
        mRlNoData.setOnClickListener(this);
        // The loading view is shown and the list hidden until the first response decides what to
        // display.
        mLayoutLoading.setVisibility(View.VISIBLE);
        rvRecordList.setVisibility(View.GONE);
        rvRecordList.setLayoutManager(new LinearLayoutManager(this));
        rvRecordList.setItemAnimator(new DefaultItemAnimator());
        HeadRefreshView headerView = new HeadRefreshView(this);
        trlRefresh.setHeaderView(headerView);
        BottomRefreshView loadingView = new BottomRefreshView(this);
        trlRefresh.setBottomView(loadingView);
        trlRefresh.setOverScrollRefreshShow(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getPayRecord(0);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Sends the counter itself, not page + 1, because page already points past the
                // last page received.
                getPayRecord(page);
            }
        });
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        classHistoryAdapter = new ClassHistoryAdapter(this);
        classHistoryAdapter.setData(mList);
        rvRecordList.setAdapter(classHistoryAdapter);
        getPayRecord(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_no_data:
                // Retry from the empty panel: shows the loading view again and reloads from the
                // first page.
                mLayoutLoading.setVisibility(View.VISIBLE);
                rvRecordList.setVisibility(View.GONE);
                getPayRecord(0);
                break;
        }
    }


    /**
     * flag is both the page number sent to the server and, when 0, the marker of a fresh load.
     * Trace: the first call with flag 0 returns rows, so the list is cleared and filled and page
     * becomes 1. A load-more then sends 1 and, if rows come back, sets page to 2. A later refresh
     * sends 0 and resets everything.
     */
    private void getPayRecord(final int flag) {
        // The third argument is the current time in whole seconds, so 5,999 ms becomes "5".
        PayRecordRequest payRecordRequest = new PayRecordRequest(ServerApi.USER_ID, String.valueOf(flag), String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.CLASS_HISTORY, payRecordRequest, new JsonCallback<ClassHistory>(ClassHistory.class) {
            @Override
            public void onSuccess(ClassHistory bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    Log.e("-----log----", String.valueOf(bean.getData().get(0).getCourseFileUrl()));
                    // Only a first-page load replaces the rows; every other page is appended.
                    if (flag == 0) {
                        mList.clear();
                        page = 0;
                    }
                    mList.addAll(bean.getData());
                    classHistoryAdapter.setData(mList);
                    rvRecordList.setVisibility(View.VISIBLE);
                    mRlNoData.setVisibility(View.GONE);
                    page++;
                } else {
                    if (flag == 0) {
                        rvRecordList.setVisibility(View.GONE);
                        mRlNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.class_no_history);
                    } else {
                        ToastUtils.showToast(ClassHistoryActivity.this, "没有更多数据啦");
                    }
                }
                mLayoutLoading.setVisibility(View.GONE);
                // Both finish calls run whichever gesture started the request, so one callback
                // closes either the refresh header or the load-more footer.
                trlRefresh.finishRefreshing();
                trlRefresh.finishLoadmore();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===error===" + erroMessage);
                mLayoutLoading.setVisibility(View.GONE);
                ToastUtils.showToast(ClassHistoryActivity.this, erroMessage);
                trlRefresh.finishRefreshing();
                trlRefresh.finishLoadmore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClassHistoryActivity"); //手动统计页面
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume; the two page names must match.
        MobclickAgent.onPageEnd("ClassHistoryActivity");// 统计页面
        MobclickAgent.onPause(this);
    }
}
