package com.dalnelix.student.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dashen.fancycoverflow.FancyCoverFlow;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ScreenUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.MsgCenterActivity;
import com.dalnelix.student.activity.NewsDetailsActivity;
import com.dalnelix.student.adapter.FindBanneradapter;
import com.dalnelix.student.adapter.FindHotAdapter;
import com.dalnelix.student.adapter.FindNewsAdapter;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.CustomerNumberBean;
import com.dalnelix.student.network.model.CustomerNumberBeanRequest;
import com.dalnelix.student.network.model.DeleteMsgRequest;
import com.dalnelix.student.network.model.HomeBean;
import com.dalnelix.student.network.model.HomeBeanRequset;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.NewsBean;
import com.dalnelix.student.network.model.NewsBeanRequest;
import com.dalnelix.student.network.model.NewsNumBean;
import com.dalnelix.student.network.model.StudentStatusBean;
import com.dalnelix.student.network.model.StudentStatusBeanRequest;
import com.dalnelix.student.present.ChatHelper;
import com.dalnelix.student.utils.StringUtils;
import com.dalnelix.student.view.BottomRefreshView;
import com.dalnelix.student.view.FullyLinearLayoutManager;
import com.dalnelix.student.view.HeadRefreshView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.michael.easydialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The find tab combines an auto-rotating banner cover flow, a horizontal activity list, a paged
 * news list with pull-to-refresh and load-more, the message-center icon, and a contact popup for
 * chat or phone.
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.fcf_banner)
    FancyCoverFlow mFancy;
    @BindView(R.id.rv_find_hot)
    RecyclerView rvFindHot;
    @BindView(R.id.rv_find_news)
    RecyclerView rvFindNews;
    @BindView(R.id.sdv_center)
    SimpleDraweeView sdvCenter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_ll_loading)
    LinearLayout mLayoutLoading;
    @BindView(R.id.layout_ll_loading_no_text)
    LinearLayout mLayoutLlLoadingNoText;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    private FindHotAdapter hotAdapter;
    private FindNewsAdapter newsAdapter;
    private PopupWindow mMCustomPopup;
    private List<HomeBean.BannerListBean> bannerList;
    private List<HomeBean.ActivityListBean> activityList;
    private List<HomeBean.NewsListBean> newsList;
    /**
     * Next page for load-more.
     */
    private int index = 1;
    /**
     * -1 until the home response or the status request supplies a value.
     */
    private int mStudentStatus = -1;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        //注册 EventBus
        EventBus.getDefault().register(this);

        activity.setStatusBarFull(this, 0, null);
        initToolBar("");
        sdvCenter.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.base_yellow));
        ivBack.setImageURI("res:///" + R.mipmap.ic_msg_b_main);
        int dp17 = ScreenUtils.dip2px(activity, 17);
        ivBack.setPadding(dp17,dp17,dp17,dp17);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.base_yellow));

        Drawable mRightDrawable = getResources().getDrawable(R.mipmap.ic_call_y_main);
        mRightDrawable.setBounds(0, 0, ScreenUtils.dip2px(activity, 20),
                ScreenUtils.dip2px(activity, 17));
        tvRight.setCompoundDrawables(mRightDrawable, null, null, null);
        tvRight.setCompoundDrawablePadding(ScreenUtils.dip2px(activity, 6));

        //活动适配器
        rvFindHot.setLayoutManager(new FullyLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        hotAdapter = new FindHotAdapter(activity);
        rvFindHot.setItemAnimator(new DefaultItemAnimator());
        rvFindHot.setAdapter(hotAdapter);

        //最新动态适配器
        FullyLinearLayoutManager newsManager = new FullyLinearLayoutManager(activity);
        newsManager.setSmoothScrollbarEnabled(true);
        newsManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFindNews.setLayoutManager(newsManager);
        newsAdapter = new FindNewsAdapter(activity);
        rvFindNews.setItemAnimator(new DefaultItemAnimator());
        rvFindNews.setAdapter(newsAdapter);

        //刷新控件
        HeadRefreshView headerView = new HeadRefreshView(activity);
        mRefreshLayout.setHeaderView(headerView);
        BottomRefreshView loadingView = new BottomRefreshView(activity);
        loadingView.setBackgroundColor(getResources().getColor(R.color.color_white));
        mRefreshLayout.setBottomView(loadingView);
        mRefreshLayout.setOverScrollRefreshShow(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getAllData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getNewsData(index);
            }
        });
        //设置CoverFlow的ItemSelected事件在未获得焦点时不播放声音
        mFancy.setSoundEffectsEnabled(false);

        mRlNoData.setOnClickListener(this);
        // The task must exist before any network callback reaches initGallery, and before
        // onResume, onHiddenChanged or onPause use it.
        runnableTask = new RunnableTask();
    }

    @Override
    protected void initData() {
        // false means a failed first load shows the no-data view instead of ending a refresh.
        getAllData(false);
        //获取消息数量
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            getNewsNum();
        }
    }

    /**
     * 获取消息数量
     */
    private void getNewsNum() {
        DeleteMsgRequest deleteMsgRequest = new DeleteMsgRequest(ServerApi.USER_ID, 100, "",
                String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.GET_NOTIFICATION_NUM, deleteMsgRequest, new JsonCallback<NewsNumBean>(NewsNumBean.class) {
            @Override
            public void onSuccess(NewsNumBean bean, Call call, Response response) {
                if (bean!=null){
                    // Any non-zero unread count switches to the highlighted message icon and zero
                    // restores the plain one. A null bean leaves the icon unchanged.
                    if (bean.getNotRead()!=0){
                        ivBack.setImageURI("res:///" +R.mipmap.ic_msg_y_main);
                    }else {
                        ivBack.setImageURI("res:///" +R.mipmap.ic_msg_b_main);
                    }
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("=getTelephoneNumbers==erro===" + erroMessage);
            }
        });

    }

    /**
     * flag is the page to request. 0 means reload from the start: the list is cleared and index is
     * reset to 0, then stepped to 1. Any other page is appended and index advances, so the next
     * load-more asks for the following page. For example, after getAllData index is 1, and a
     * successful load-more of page 1 leaves index at 2. An empty page changes nothing and leaves
     * index as it was, so the same page is asked for again next time.
     */
    private void getNewsData(int flag) {
        NewsBeanRequest newsBeanRequest = new NewsBeanRequest(flag, System.currentTimeMillis() * 1000 + "");
        mNetManager.getData(ServerApi.Api.GET_NEWS_LIST, newsBeanRequest, new JsonCallback<NewsBean>(NewsBean.class) {
            @Override
            public void onSuccess(NewsBean newsBean, Call call, Response response) {
                if (newsBean.getData() != null && newsBean.getData().size() > 0) {
                    if (newsList == null) {
                        newsList = new ArrayList<>();
                    }
                    if (flag == 0) {
                        newsList.clear();
                        index = 0;
                    }
                    // Pages are appended to the list object taken from the home response in
                    // showView.
                    newsList.addAll(newsBean.getData());
                    newsAdapter.setData(newsList);
                    LogUtils.d("===onSuccess===");
                    index++;
                } else {
                    ToastUtils.showToast(activity, "没有更多数据");
                }
                // Every path has to end the animation that matches the request, or the header or
                // footer keeps spinning. Page 0 pairs with finishRefreshing and every other page
                // with finishLoadmore.
                if (flag == 0) {
                    mRefreshLayout.finishRefreshing();
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===erro===" + erroMessage);
                ToastUtils.showToast(activity, erroMessage);
                if (flag == 0) {
                    mRefreshLayout.finishRefreshing();
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }


    /**
     * flag is true for pull-to-refresh and false for the first load or a retry from the no-data
     * view. The page counter is reset so load-more starts again from page 1 after fresh home data.
     */
    private void getAllData(boolean flag) {
        index = 1;
        // Without a logged-in user the request sends 0 as the user id.
        HomeBeanRequset homeBeanRequset = new HomeBeanRequset(TextUtils.isEmpty(ServerApi.USER_ID)?0:Integer.valueOf(ServerApi.USER_ID), System.currentTimeMillis() * 1000 + "");
        mNetManager.getData(ServerApi.Api.GET_INDEX_INFO, homeBeanRequset, new JsonCallback<HomeBean>(HomeBean.class) {
            @Override
            public void onSuccess(HomeBean homeBean, Call call, Response response) {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLayoutLoading.setVisibility(View.GONE);
                mRlNoData.setVisibility(View.GONE);
                showView(homeBean);
                LogUtils.d("===onSuccess===");
                if (flag) {
                    mRefreshLayout.finishRefreshing();
                }
            }

            // A failed refresh keeps the content already shown. A failed first load switches to
            // the no-data view, which retries through onClick when tapped.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===erro===" + erroMessage);
                if (flag) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mLayoutLoading.setVisibility(View.GONE);
                    mRlNoData.setVisibility(View.GONE);
                    mRefreshLayout.finishRefreshing();
                } else {
                    mRefreshLayout.setVisibility(View.GONE);
                    mLayoutLoading.setVisibility(View.GONE);
                    mRlNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showView(HomeBean bean) {
        bannerList = bean.getBannerList();
        activityList = bean.getActivityList();
        newsList = bean.getNewsList();
        mStudentStatus = bean.getStudentStatus();
        judgeStatus();

        if (bannerList != null) {
            initGallery(bannerList);
        }
        if (activityList != null) {
            hotAdapter.setData(activityList);
        }
        if (newsList != null) {
            newsAdapter.setData(newsList);
        }
    }
    /**
     * 根据学生状态设置右上角文字
     */
    private void judgeStatus() {
        // -1 (no status yet, or logged out) and 0 share one label, and 1 has its own. Any other
        // value keeps the label already shown.
        if (mStudentStatus == -1 || mStudentStatus == 0) {
            tvRight.setText("咨询");
        }else if (mStudentStatus == 1){
            tvRight.setText("客服");
        }
    }


    /**
     * Events arrive on the main thread because every branch touches views or starts activities.
     * The tag selects the sender: adapter item clicks, the banner timer, unread-count updates, or
     * the connect status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(MessageEvent message) {
        switch (message.getTag()) {
            case "FindHotAdapter":
                HomeBean.ActivityListBean bean = (HomeBean.ActivityListBean) message.getT();
                Intent intent = new Intent(activity, NewsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("newsUrl", bean.getNewsUrl());
                bundle.putString("summary", bean.getSummary());
                bundle.putString("newsShareUrl", bean.getNewsShareUrl());
                bundle.putString("title", bean.getTitle());
                bundle.putString("picUrl", bean.getFileUrl());
                intent.putExtras(bundle);
                intent.putExtra("turnTag", "normal");
                startActivity(intent);
                break;
            case "FindNewsAdapter":
                HomeBean.NewsListBean newsItem = (HomeBean.NewsListBean) message.getT();
                Intent newsIntent = new Intent(activity, NewsDetailsActivity.class);
                Bundle newsBundle = new Bundle();
                newsBundle.putString("newsUrl", newsItem.getNewsUrl());
                newsBundle.putString("summary", newsItem.getSummary());
                newsBundle.putString("newsShareUrl", newsItem.getNewsShareUrl());
                newsBundle.putString("title", newsItem.getTitle());
                newsBundle.putString("picUrl", newsItem.getFileUrl());
                newsIntent.putExtras(newsBundle);
                newsIntent.putExtra("turnTag", "normal");
                startActivity(newsIntent);
                break;
            case "FindFragment_RunnableTask":
                LogUtils.d("----------轮播任务----------");
                // A simulated D-pad right press moves the cover flow to the next item, just as a
                // key press would. This is the only way the timer advances the banner.
                mFancy.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                break;
            case "UpdateMsgStatus":
                LogUtils.d("----------更细未读消息数量----------");
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    getNewsNum();
                }
                break;
            // Only a status event whose params name this fragment's "FindFragment_connect" request
            // and carry "1" resumes the chat request. Any other status for that request hides the
            // loading view.
            case "MainActivity_connect_status":
                if ("FindFragment_connect".equals(message.getParams1())) {
                    if ("1".equals(message.getParams2())) {
                        getTelephoneNumbers("chat");
                    } else {
                        mLayoutLlLoadingNoText.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_data:
                mLayoutLoading.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                mRlNoData.setVisibility(View.GONE);
                getAllData(false);
                break;
            case R.id.iv_back:
             if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                 startActivity(MsgCenterActivity.class);
             }else {
                 //一键登录
                 saveString("Code", "");
                 initOneLogin();
                 if ((getString("Code")).equals("600008")) {
                     Toast.makeText(getContext(), "移动网络未开启,请开启移动网络", Toast.LENGTH_LONG).show();
                 }
             }
                break;
            case R.id.tv_right:
                View popup = LayoutInflater.from(activity).inflate(R.layout.popup_custom, null);
                // A new popup is built on every tap. The field keeps the latest one so the item
                // listeners can dismiss it.
                mMCustomPopup = new PopupWindow(popup, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int dx = StringUtils.dip2px(activity, 20);
                mMCustomPopup.setFocusable(true);
                // On API 23 and above, elevation gives the shadow. Below that, a transparent
                // background drawable is set so outside touches can still dismiss the popup.
                if (Build.VERSION.SDK_INT >= 23) {
                    mMCustomPopup.setElevation(20f);
                } else {
                    mMCustomPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                }
                mMCustomPopup.setOutsideTouchable(true);
                // The popup drops down from the right-hand label, shifted 20 dp to the left.
                mMCustomPopup.showAsDropDown(tvRight, -dx, 0);
                onShowUiShow(popup);
                break;
            default:
                break;
        }
    }

    private void initGallery(final List<HomeBean.BannerListBean> bannerList) {
        FindBanneradapter bannerAdapter = new FindBanneradapter(activity, bannerList);
        mFancy.setAdapter(bannerAdapter);
        // Starting at a multiple of the banner count makes the first selected position fold back
        // to banner 0 through position % size, so the ring can be scrolled from the middle. With 4
        // banners the selection is 4000, and 4000 % 4 = 0.
        mFancy.setSelection((bannerList.size() * 1000));
        mFancy.setUnselectedAlpha(1f);
        mFancy.setUnselectedSaturation(0.0f);
        mFancy.setUnselectedScale(0.85f);
        int dimension = (int) activity.getResources().getDimension(R.dimen.banner_child_padding);
        mFancy.setSpacing(dimension);
        mFancy.setMaxRotation(0);
        mFancy.setScaleDownGravity(0.5f);
        mFancy.setActionDistance(Integer.MAX_VALUE);
        // Rotation pauses while a finger is down so the timer doesn't move the banner mid-drag,
        // and it restarts on release. Returning false lets the cover flow still receive the event
        // for scrolling and item clicks.
        mFancy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        runnableTask.stop();
                        LogUtils.d("---motionevent----按下");
                        break;
                    case MotionEvent.ACTION_UP:
                        runnableTask.start();
                        LogUtils.d("---motionevent----抬起事件");
                        break;
                }
                return false;
            }
        });
        mFancy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mFancy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(activity, NewsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The cover-flow position can be far larger than the list, so it is folded back
                // into range. With 4 banners, position 4003 opens banner 3.
                HomeBean.BannerListBean bean = bannerList.get(position % bannerList.size());
                bundle.putString("newsUrl", bean.getNewsUrl());
                bundle.putString("summary", bean.getSummary());
                bundle.putString("newsShareUrl", bean.getNewsShareUrl());
                bundle.putString("title", bean.getTitle());
                bundle.putString("picUrl", bean.getFileUrl());
                intent.putExtras(bundle);
                intent.putExtra("turnTag", "normal");
                startActivity(intent);

            }
        });
        runnableTask.start();
    }

    private RunnableTask runnableTask;

    /**
     * Auto-rotation timer. Each tick posts an EventBus event and does not touch the view;
     * onItemClick handles it on the main thread and moves the banner one step. The class is
     * static, so it holds no reference to the fragment. The Handler binds to the looper of the
     * thread that creates the task.
     */
    static class RunnableTask implements Runnable {
        private Handler mHandler = new Handler();

        public void start() {
            // Any pending tick is removed before posting. initGallery, onResume and
            // onHiddenChanged all call start(), and without this their timers would stack and the
            // banner would advance faster than every 4000 ms.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 4000);
        }

        @Override
        public synchronized void run() {
            EventBus.getDefault().post(new MessageEvent("FindFragment_RunnableTask", 1));
            // The task reschedules itself, so rotation continues until stop() removes it.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 4000);
        }

        public void stop() {
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * Showing or hiding the fragment among sibling fragments does not pass through onResume or
     * onPause, so rotation and the status refresh are handled here. When logged out, the icon and
     * label go back to their guest state without a request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            activity.setStatusBarFull(this, 0, null);
            //获取状态
            if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                getStudentStatus();
                getNewsNum();
            } else {
                ivBack.setImageURI("res:///" + R.mipmap.ic_msg_b_main);
                mStudentStatus = -1;
                judgeStatus();
            }
            runnableTask.start();
        } else {
            runnableTask.stop();
        }
    }

    /**
     * 获取学生状态
     */
    private void getStudentStatus() {
        StudentStatusBeanRequest studentStatusBeanRequest = new StudentStatusBeanRequest(TextUtils.isEmpty(ServerApi.USER_ID)?0:Integer.valueOf(ServerApi.USER_ID), System.currentTimeMillis() * 1000 + "");
        mNetManager.getData(ServerApi.Api.GET_ENTRY_STATUS, studentStatusBeanRequest, new JsonCallback<StudentStatusBean>(StudentStatusBean.class) {
            @Override
            public void onSuccess(StudentStatusBean studentStatusBean, Call call, Response response) {
                mStudentStatus = studentStatusBean.getStudentType();
                judgeStatus();
                LogUtils.d("==getStudentStatus==onSuccess===");
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("=getStudentStatus==erro===" + erroMessage);
            }
        });
    }

    /**
     * The third item and its divider are hidden, leaving chat (item 1) and phone (item 2). Both
     * show the small loading view, which the getTelephoneNumbers callbacks hide again.
     */
    public void onShowUiShow(View popup) {
        View item3 = popup.findViewById(R.id.tv_item_3);
        View line3 = popup.findViewById(R.id.view3);
        item3.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        View item1 = popup.findViewById(R.id.tv_item_1);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMCustomPopup.dismiss();
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                // Without a user id, chat is requested through an event, and the reply comes back
                // to onItemClick as "MainActivity_connect_status".
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    EventBus.getDefault().post(new MessageEvent("FindFragment_connect", "1"));
                } else {
                    // 请求客服电话号码，与工作状态
                    getTelephoneNumbers("chat");
                }
            }
        });
        View item2 = popup.findViewById(R.id.tv_item_2);
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMCustomPopup.dismiss();
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);

                // 请求客服电话号码，与工作状态
                getTelephoneNumbers("phone");

            }
        });


    }

    /**
     * 判断在线客服，空闲客服，
     **/
    private void getTelephoneNumbers(String type) {
        CustomerNumberBeanRequest numberRequest = new CustomerNumberBeanRequest(TextUtils.isEmpty(ServerApi.USER_ID)?0:Integer.valueOf(ServerApi.USER_ID),
                System.currentTimeMillis() * 1000 + "");
        mNetManager.getData(ServerApi.Api.GET_BOOKINGCONS_PHONE, numberRequest, new JsonCallback<CustomerNumberBean>(CustomerNumberBean.class) {
            @Override
            public void onSuccess(CustomerNumberBean customerBean, Call call, Response response) {
                String phone = customerBean.getCourseorMobile();
                String workTimeTitle = customerBean.getWorkTimeTitle();
                String workTimeDesc = customerBean.getWorkTimeDesc();
                String rongYunId = customerBean.getRongYunId();
                String courseorName = customerBean.getCourseorName();
                String onlineMessage = customerBean.getOnlineMessage();
                String courseorMobile = customerBean.getCourseorMobile();
                String phoneMessage = customerBean.getPhoneMessage();
                int isWorkTime = customerBean.getIsWorkTime();
                // 0 means the service is inside working hours. Any other value shows the
                // working-time dialog for both chat and phone.
                if (isWorkTime == 0) {
                    // 可以接待
                    if ("chat".equals(type) && null != rongYunId) {
                        // A "0" id means no online agent is available, so a message is shown
                        // instead of opening a chat. An empty onlineMessage falls back to the
                        // built-in text.
                        if (rongYunId.equals("0")) {
                            // 没有在线客服的情况
                            ToastUtils.showToast(activity, onlineMessage.isEmpty() ? "在线客服功能维护升级中，暂无法使用，给您带来不便非常抱歉。期待很快能与您再次相见" : onlineMessage);
                        } else {
                            // 进入融云私聊界面
                            ChatHelper.getInstance().startPrivateChat(activity, rongYunId, courseorName);
                        }
                    } else if ("phone".equals(type) && courseorMobile.isEmpty() && phone.isEmpty()) {
                        // 没有空闲客服的情况
                        ToastUtils.showToast(activity, phoneMessage.isEmpty() ? "暂时没有空闲客服坐席，请您稍后再试" : phoneMessage);
                    } else {
                        startCall(phone);
                    }

                } else {
                    // 因为时间段导致不能接待的情况，包括在线客服的情况
                    noServiceDialog(type, workTimeTitle, workTimeDesc, phone, rongYunId, courseorName);
                }
                // The loader is hidden after every success branch, and onErrors hides it too.
                mLayoutLlLoadingNoText.setVisibility(View.GONE);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("=getTelephoneNumbers==erro===" + erroMessage);
                ToastUtils.showToast(activity, erroMessage);
                mLayoutLlLoadingNoText.setVisibility(View.GONE);
            }
        });

    }

    private void startCall(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(dialIntent);
    }


    private void noServiceDialog(String type, String workTimeTitle, String workTimeDesc, String phone, String rongYunId, String courseorName) {
        //得到Dialog的布局View对象
        View view = activity.getLayoutInflater().inflate(R.layout.no_customer_service, null);
        final EasyDialog show = new EasyDialog(activity)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)

                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();
        TextView mTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView mDesc = (TextView) view.findViewById(R.id.tv_work_time);
        mTitle.setText(workTimeTitle);
        mDesc.setText(workTimeDesc);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        // Tapping the dialog's root area closes it the same way the cancel button does.
        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("------------onResume-----------");
        // Rotation restarts only after banners have loaded and while the fragment is visible.
        // Otherwise ticks would step an empty or hidden cover flow.
        if (null != bannerList && bannerList.size() != 0) {
            if (!isHidden()) {
                runnableTask.start();
            }
        }
        // This page-tracking call pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart("FindFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("------------onPause-----------");
        runnableTask.stop();
        MobclickAgent.onPageEnd("FindFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
        // Stopping removes any pending tick, so no further banner events are posted once the
        // subscriber is gone.
        runnableTask.stop();
        runnableTask = null;
    }
}
