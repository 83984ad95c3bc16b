/*
 * Shows the user's message list in a RecyclerView backed by msgBeanList, with pull-to-refresh,
 * load-more and a tap-to-retry empty panel. getMsg fetches one page from the server: a request for
 * index 0 replaces the list and resets paging, and any other index appends, while page holds the
 * index the next load-more asks for. Dragging a row reorders msgBeanList locally, and swiping a
 * row removes it locally and sends its id to deleteMsg. msgBeanList and the adapter are created in
 * onStart, and the touch callbacks and response handlers all work on that same list.
 */
package com.dalnelix.student.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.NewsCenterAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.DeleteMsgRequest;
import com.dalnelix.student.network.model.MsgBean;
import com.dalnelix.student.network.model.MsgCenterRequest;
import com.dalnelix.student.network.model.MsgListBean;
import com.dalnelix.student.view.BottomRefreshView;
import com.dalnelix.student.view.HeadRefreshView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息中心
 */
public class MsgCenterActivity extends BaseActivity {

    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.layout_ll_loading)
    LinearLayout mLayoutLoading;
    @BindView(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;

    /**
     * Index the next load-more requests; after a successful non-empty fetch it is one past the
     * last index loaded.
     */
    private int page = 0;
    //消息中心适配器
    private NewsCenterAdapter notificationAdapter;

    /**
     * Rows handed to the adapter on each successful fetch; created once in onStart and changed in
     * place by fetches, drags and swipes.
     */
    private List<MsgBean> msgBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void initView() {

        setStatusBarColor(this.getResources().getColor(R.color.color_white), 66);
        initToolBar(getString(R.string.msg_center));

        // The empty panel doubles as a retry button; see onClick.
        mRlNoData.setOnClickListener(this);

        // The loading view stays up and the list stays hidden until getMsg's first response
        // arrives.
        mLayoutLoading.setVisibility(View.VISIBLE);
        rvNews.setVisibility(View.GONE);

        rvNews.setLayoutManager(new LinearLayoutManager(this));
        rvNews.setItemAnimator(new DefaultItemAnimator());

        HeadRefreshView headerView = new HeadRefreshView(this);
        trlRefresh.setHeaderView(headerView);

        BottomRefreshView loadingView = new BottomRefreshView(this);
        trlRefresh.setBottomView(loadingView);
        trlRefresh.setOverScrollRefreshShow(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always asks for index 0, whose non-empty response clears the list and
                // resets page.
                getMsg(0);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks for the index held in page, which the previous successful fetch
                // advanced.
                getMsg(page);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The null checks keep the same list and adapter when onStart runs again after the screen
        // returns to the foreground, while getMsg(0) below still reloads the first page each time.
        if (msgBeanList == null){
            msgBeanList = new ArrayList<>();
        }

        if (notificationAdapter == null){
            notificationAdapter = new NewsCenterAdapter(this);
        }

        rvNews.setAdapter(notificationAdapter);

        getMsg(0);
    }

    @Override
    protected void initData() {
        // Swipe and drag handling is attached here; its callbacks read msgBeanList, which onStart
        // creates.
        initItemToucheHelper();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_no_data:
                // Retry from the empty panel: show the loading view and hide the list until the
                // new first-page response arrives.
                mLayoutLoading.setVisibility(View.VISIBLE);
                rvNews.setVisibility(View.GONE);
                getMsg(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so the analytics start and end
        // pair up.
        MobclickAgent.onPageStart("MsgCenterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MsgCenterActivity");
        MobclickAgent.onPause(this);

    }

    private void initItemToucheHelper() {
        // Drag flags allow vertical moves, and swipe flags allow horizontal swipes in either
        // direction.
        ItemTouchHelper.SimpleCallback mCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override public boolean onMove(RecyclerView recyclerView,
                                            RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Adjacent swaps shift the rows in between by one: moving from 1 to 3 swaps (1,2)
                // then (2,3), so the dragged item lands at 3 and the old items at 2 and 3 move up
                // to 1 and 2. The new order stays local; nothing is sent to the server.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(msgBeanList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(msgBeanList, i, i - 1);
                    }
                }
                notificationAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                // The id is read before the removal, since afterwards position points at the next
                // row.
                String msgId = msgBeanList.get(position).getMsg_id();
                // The delete request is not awaited; the row is removed locally whatever the
                // server answers.
                deleteMsg(msgId);
                msgBeanList.remove(position);
                notificationAdapter.notifyItemRemoved(position);
                notificationAdapter.notifyDataSetChanged();
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mCallback);
        itemTouchHelper.attachToRecyclerView(rvNews);
    }

    private void getMsg(final int index) {
        // The request carries the user id, the string "100", the page index and the current time
        // in whole seconds.
        MsgCenterRequest msgCenterRequest = new MsgCenterRequest(ServerApi.USER_ID,String.valueOf(100),index,String.valueOf(System.currentTimeMillis()/1000));

        mNetManager.getData(ServerApi.Api.GET_MSG_LIST, msgCenterRequest, new JsonCallback<MsgListBean>(MsgListBean.class) {
            @Override
            public void onSuccess(MsgListBean bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");
                // Only a non-null response with at least one item changes the list.
                if (null != bean && bean.getData() != null && bean.getData().size() > 0){
                    // For index 0 the list is replaced and page reset, so after page++ below page
                    // is 1; a load-more then requests index 1 and leaves page at 2.
                    if (index == 0){
                        msgBeanList.clear();
                        page = 0;
                    }
                    msgBeanList.addAll(bean.getData());
                    notificationAdapter.notifyDataSetChanged(msgBeanList);
                    rvNews.setVisibility(View.VISIBLE);
                    mRlNoData.setVisibility(View.GONE);
                    page++;
                } else {
                    // An empty first page swaps the list for the no-data panel; an empty later
                    // page only shows a no-more-data toast and leaves page unchanged, so the next
                    // load-more asks for the same index again.
                    if (index == 0){
                        rvNews.setVisibility(View.GONE);
                        mRlNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.message_no_data);
                    } else {
                        ToastUtils.showToast(MsgCenterActivity.this,"没有更多数据啦");
                    }
                }

                // Both finish calls run whichever gesture started the request, so the refresh or
                // load-more indicator stops either way.
                mLayoutLoading.setVisibility(View.GONE);
                trlRefresh.finishRefreshing();
                trlRefresh.finishLoadmore();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===error===" + erroMessage);
                // On error only the loading view is hidden; the list and the no-data panel keep
                // their current visibility.
                mLayoutLoading.setVisibility(View.GONE);
                ToastUtils.showToast(MsgCenterActivity.this, erroMessage);
                trlRefresh.finishRefreshing();
                trlRefresh.finishLoadmore();
            }

        });
    }

    private void deleteMsg(String msg_id) {
        // The request carries the same user id, a numeric 100, the message id and the time in
        // whole seconds.
        DeleteMsgRequest deleteMsgRequest = new DeleteMsgRequest(ServerApi.USER_ID,100,msg_id,String.valueOf(System.currentTimeMillis()/1000));

        mNetManager.getData(ServerApi.Api.DELETE_NOTIFICATION, deleteMsgRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===error===" + erroMessage);
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                // Messages reported through onMessage are shown to the user as a toast.
                super.onMessage(erroCode, erroMessage);
                ToastUtils.showToast(MsgCenterActivity.this, erroMessage);
            }
        });
    }

}
