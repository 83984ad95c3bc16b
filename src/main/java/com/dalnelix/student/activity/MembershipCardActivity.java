/*
 * Shows the user's membership cards in a pull-to-refresh list. The cards are loaded from the
 * server when the screen opens, on a pull down or pull up, and when the empty panel is tapped.
 * Every load goes through getCardList, whose callback passes the returned cards to the adapter and
 * switches the screen between three states: a loading view, the card list, and a no-data panel.
 * Cards whose balance is the text "0" are gathered into zerodata. When there are any, the xsok
 * button appears, and tapping it replaces the adapter's contents with only those cards. The
 * toolbar's right-hand text opens Main2Activity.
 */
package com.dalnelix.student.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.MembershipCardAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.MembershipCardBean;
import com.dalnelix.student.network.model.MembershipCardRequest;
import com.dalnelix.student.network.model.MembershipcardList;
import com.dalnelix.student.view.BottomRefreshView;
import com.dalnelix.student.view.HeadRefreshView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MembershipCardActivity extends BaseActivity {
    @BindView(R.id.rv_membersip_card)
    RecyclerView rvMembersipCard;

    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.layout_ll_loading)
    LinearLayout mLayoutLoading;
    /**
     * Visible only after a successful load that held at least one zero-balance card. It is hidden
     * again once tapped, and set to GONE when a load returns no cards.
     */
    @BindView(R.id.xsok)
    Button xsok;
    /**
     * Handed to the adapter together with each response's cards. It is cleared at the start of a
     * non-empty response whenever index is 0.
     */
    private List<MembershipCardBean.DataBean> newList = new ArrayList<>();
    /**
     * Rebuilt from scratch on each non-empty response, so the xsok handler shows the zero-balance
     * cards of the latest load rather than an accumulation.
     */
    private List<MembershipCardBean.DataBean> zerodata;

    @BindView(R.id.tr_ref)
    TwinklingRefreshLayout trlRefresh;


    private MembershipCardAdapter membershipCardAdapter;
    /**
     * Read only in the success callback. Nothing in this class changes it from 0, so every
     * non-empty response clears newList first.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membersip_card;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
        initToolBar(getString(R.string.membership_card));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.membership_card1));
        lineHor.setVisibility(View.INVISIBLE);
        // The no-data panel doubles as a retry button; its clicks reach onClick below.
        mRlNoData.setOnClickListener(this);
        // Start in the loading state: the spinner is shown and the list stays hidden until the
        // first response decides what to show.
        mLayoutLoading.setVisibility(View.VISIBLE);
        rvMembersipCard.setVisibility(View.GONE);
        rvMembersipCard.setLayoutManager(new LinearLayoutManager(this));
        rvMembersipCard.setItemAnimator(new DefaultItemAnimator());

        //这个是下拉控件的头
        HeadRefreshView headerView = new HeadRefreshView(this);
        trlRefresh.setHeaderView(headerView);
        //这个是上拉控件
        BottomRefreshView loadingView = new BottomRefreshView(this);
        trlRefresh.setBottomView(loadingView);
        trlRefresh.setOverScrollRefreshShow(false);
        // Pull down and pull up both rerun the same full request with no page parameter. The
        // callback ends both gestures on every outcome.
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getCardList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getCardList();
            }
        });
    }

    @Override
    protected void initData() {
        // An empty list is installed first so the adapter already has data before the first
        // response arrives.
        List<MembershipCardBean.DataBean> dataList = new ArrayList<>();
        membershipCardAdapter = new MembershipCardAdapter(this);
        membershipCardAdapter.setData(dataList);
        rvMembersipCard.setAdapter(membershipCardAdapter);
        // The first load starts here, after the adapter is attached, so the callback can hand data
        // to it safely.
        getCardList();
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(Main2Activity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry from the empty panel: go back to the loading state and request again.
            case R.id.rl_no_data:
                mLayoutLoading.setVisibility(View.VISIBLE);
                rvMembersipCard.setVisibility(View.GONE);
                getCardList();
                break;
            default:
                break;
        }
    }

    /**
     * 获得会员卡列表
     */
    private void getCardList() {
        // The request carries the user id and the current time in whole seconds; for example
        // 12345678 ms becomes "12345".
        MembershipCardRequest membershipCardRequest = new MembershipCardRequest(ServerApi.USER_ID,
                String.valueOf(System.currentTimeMillis() / 1000));

        mNetManager.getData(ServerApi.Api.MEMBERSHIP_CARD, membershipCardRequest, new
                JsonCallback<MembershipcardList>(MembershipcardList.class) {
                    @Override
                    public void onSuccess(MembershipcardList membershipCardBean, Call call, Response
                            response) {
                        LogUtils.d("===onSuccess===");
                        // A null body, null data or an empty list all count as "no cards" and take
                        // the else branch.
                        if (membershipCardBean != null && membershipCardBean.getData() != null && membershipCardBean
                                .getData().size() > 0) {
                            zerodata = new ArrayList<>();
                            if (index == 0) {
                                newList.clear();

                            }
                            for (int i = 0; i < membershipCardBean.getData().size(); i++) {
                                // Balance is compared as text, so only exactly "0" matches; "0.00"
                                // or "0.0" would not.
                                if ("0".equals(membershipCardBean.getData().get(i).getBalance())) {
                                    zerodata.add(membershipCardBean.getData().get(i));
                                }
                            }
                            if (zerodata.size() == 0) {
                                xsok.setVisibility(View.INVISIBLE);
                            } else {
                                xsok.setVisibility(View.VISIBLE);
                                // The listener is set again on each load. It reads the zerodata
                                // field at tap time, so it shows whatever the most recent load
                                // collected.
                                xsok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        membershipCardAdapter.setNewData(zerodata);
                                        xsok.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                            // The adapter receives both this response's cards and newList.
                            membershipCardAdapter.setData(membershipCardBean.getData(), newList);
                            rvMembersipCard.setVisibility(View.VISIBLE);
                            mRlNoData.setVisibility(View.GONE);
                        } else {
                            rvMembersipCard.setVisibility(View.GONE);
                            mTvNoData.setText(R.string.no_card);
                            mRlNoData.setVisibility(View.VISIBLE);
                            xsok.setVisibility(View.GONE);
                        }
                        // Both indicators are finished on every result because the callback does
                        // not know which gesture started it.
                        trlRefresh.finishRefreshing();//因为使用了TwinklingRefreshLayout
                        trlRefresh.finishLoadmore();//因为使用了TwinklingRefreshLayout
                        mLayoutLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        // On failure the list keeps whatever it showed before and the message is
                        // toasted. With no card shown, the no-data panel takes the list's place,
                        // so the load can be retried.
                        mLayoutLoading.setVisibility(View.GONE);
                        if (membershipCardAdapter.getItemCount() == 0) {
                            rvMembersipCard.setVisibility(View.GONE);
                            mRlNoData.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d("===error===" + erroMessage);
                        trlRefresh.finishRefreshing();//因为使用了TwinklingRefreshLayout
                        trlRefresh.finishLoadmore();//因为使用了TwinklingRefreshLayout
                        ToastUtils.showToast(MembershipCardActivity.this, erroMessage);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MembershipCardActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MembershipCardActivity");
        MobclickAgent.onPause(this);
    }
}
