/*
 * Lists the user's expense records in a pull-to-refresh list, fetched from the server one page at
 * a time. getPayRecord(flag) sends the user id, the page number and the current Unix time in
 * seconds. A flag of 0 asks for a fresh first page that replaces the list; any other value
 * appends. page counts the pages loaded so far and is the next page that load-more requests. A
 * tappable no-data panel retries from page 0, and Umeng analytics gets page and session events in
 * onResume and onPause.
 */
package com.dalnelix.student.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.RecordAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.PayRecordBean;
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

/**
 * 消费记录
 */

public class PayRecordActivity extends BaseActivity {

    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    @BindView(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @BindView(R.id.layout_ll_loading)
    LinearLayout mLayoutLoading;

    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    private RecordAdapter recordAdapter;
    //页数
    private int page;
    // 是否初始化缓存
    private boolean isInitCache = false;

    /**
     * Holds every page loaded since the last page-0 success, and is cleared only when a page-0
     * request returns records.
     */
    private List<PayRecordBean.ExpenseListBean> mList;
    private PayRecordBean mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_record;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
        initToolBar(getString(R.string.expense_record));

        // The activity itself handles the no-data panel's click, through its onClick override.
        mRlNoData.setOnClickListener(this);

        // The loading view stays visible until the first success or error hides it.
        mLayoutLoading.setVisibility(View.VISIBLE);

        rvRecordList.setLayoutManager(new LinearLayoutManager(this));
        rvRecordList.setItemAnimator(new DefaultItemAnimator());

        HeadRefreshView mHeaderView = new HeadRefreshView(this);
        trlRefresh.setHeaderView(mHeaderView);

        BottomRefreshView mFooterView = new BottomRefreshView(this);
        trlRefresh.setBottomView(mFooterView);

        trlRefresh.setOverScrollRefreshShow(false);

        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Pull-down always restarts from page 0; onSuccess resets page once results
                // arrive.
                getPayRecord(0);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks for the next unloaded page. For example, after two successful
                // loads page is 2, so pages 0 and 1 are on screen and page 2 is requested.
                getPayRecord(page);
            }
        });
    }

    @Override
    protected void initData() {
        mList = new ArrayList<PayRecordBean.ExpenseListBean>();
        recordAdapter = new RecordAdapter(PayRecordActivity.this);
        recordAdapter.setData(mList);
        rvRecordList.setAdapter(recordAdapter);

        // The first fetch starts only after the adapter and list are in place, so results have
        // somewhere to land.
        getPayRecord(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_no_data:
                // A retry hides the list, shows the loading view and refetches page 0.
                mLayoutLoading.setVisibility(View.VISIBLE);
                rvRecordList.setVisibility(View.GONE);

                getPayRecord(0);
                break;
            default:
                break;
        }
    }

    private void getPayRecord(final int flag) {

        // flag is sent as the page number, and the timestamp is whole seconds since the epoch.
        PayRecordRequest request = new PayRecordRequest(ServerApi.USER_ID,
                    String.valueOf(flag),String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.PAY_RECORD, request,
                new JsonCallback<PayRecordBean>(PayRecordBean.class) {
                    @Override
                    public void onSuccess(final PayRecordBean data, final Call call, final Response response) {
                        LogUtils.d("===onSuccess===");
                        // Null data, a null list and an empty list all count as no results.
                        if (data != null && data.getExpenseList() != null && data.getExpenseList().size() > 0) {
                            // Only a page-0 request that returns records clears the old rows and
                            // resets page, so a refresh that returns nothing leaves mList as it
                            // was.
                            if (flag == 0) {
                                mList.clear();
                                page = 0;
                            }
                            mList.addAll(data.getExpenseList());

                            recordAdapter.setData(mList);

                            rvRecordList.setVisibility(View.VISIBLE);
                            mRlNoData.setVisibility(View.GONE);

                            // page advances only on a non-empty result: a page-0 load sets it to
                            // 1, and each later successful load-more adds one.
                            page++;
                        } else {
                            // An empty first page shows the retry panel; an empty later page only
                            // shows a toast and leaves the list as it is.
                            if (flag == 0) {
                                mRlNoData.setVisibility(View.VISIBLE);
                                mTvNoData.setText("当前无消费记录\n点击刷新重试");
                            } else {
                                ToastUtils.showToast(PayRecordActivity.this, "没有更多数据啦");
                            }
                        }

                        // Runs for every result, ending both the refresh and the load-more
                        // animation whichever one started the request.
                        mLayoutLoading.setVisibility(View.GONE);
                        // 关闭刷新和加载
                        trlRefresh.finishLoadmore();
                        trlRefresh.finishRefreshing();
                    }

                    @Override
                    public void onErrors(final String erroCode, final String erroMessage) {
                        LogUtils.d("===error===" + erroMessage);
                        // An error leaves mList, page and the no-data panel untouched and only
                        // shows the server's message.
                        mLayoutLoading.setVisibility(View.GONE);
                        ToastUtils.showToast(PayRecordActivity.this, erroMessage);

                        trlRefresh.finishLoadmore();
                        trlRefresh.finishRefreshing();
                    }

                    @Override
                    public void onCacheSuccess(final PayRecordBean data, final Call call) {
                        // Only the first cache hit in this activity's life is shown, by passing it
                        // to onSuccess with a null Response; onSuccess never reads the response.
                        // Later cache hits are only logged.
                        if (!isInitCache) {
                            onSuccess(data, call, null);
                            isInitCache = true;
                        }
                        LogUtils.d("===onCacheSuccess===");
                    }

                    @Override
                    public void onCacheError(final Call call, final Exception e) {
                        // Keeps the callback's default handling and logs the cause.
                        super.onCacheError(call, e);
                        LogUtils.d("===onCacheError===" + e.getMessage());
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // 页面统计
        MobclickAgent.onPageStart("PayRecordActivity");
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd 在 onPause 之前调用
        MobclickAgent.onPageEnd("PayRecordActivity");
        // Ends the page and session tracking begun in onResume, using the same page name.
        MobclickAgent.onPause(this);
    }


}
