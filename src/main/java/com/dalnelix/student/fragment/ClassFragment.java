/*
 * Shows the signed-in student's booked classes in a list under a collapsing app bar, with
 * pull-to-refresh for the first page and load-more for later pages. initData, onHiddenChanged and
 * EventBus events call getMyClassList(0) and getStudentStatus. Their results fill mMyClassList,
 * which the adapter shares, and set the month label, title and seasonal background. The app bar
 * listener and the list's touch listener share isActionUp and isExpanded to decide whether refresh
 * or load-more is enabled. A popup offers chat or phone contact; outside working time a dialog
 * shows the hours instead. EventBus registration in initView is paired with unregistering in
 * onDestroy.
 */
package com.dalnelix.student.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ScreenUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.ClassListAdapter;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.listener.AppBarStateChangeListener;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.CustomerNumberBean;
import com.dalnelix.student.network.model.CustomerNumberBeanRequest;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.MyClassBean;
import com.dalnelix.student.network.model.MyClassListRequest;
import com.dalnelix.student.network.model.StudentStatusBean;
import com.dalnelix.student.network.model.StudentStatusBeanRequest;
import com.dalnelix.student.present.ChatHelper;
import com.dalnelix.student.utils.StringUtils;
import com.dalnelix.student.view.BottomRefreshView;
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
 * "我的上课"页面
 */
public class ClassFragment extends BaseFragment {

    /**
     * Set true when a finger lifts from the list and false while it moves. Together with
     * isExpanded it decides when to switch from load-more back to pull-to-refresh.
     */
    private boolean isActionUp;
    /**
     * Set true only when the app bar reaches EXPANDED and false in every other state. Both flags
     * are reset to false right after the switch to refresh mode.
     */
    private boolean isExpanded;
    /**
     * Base top margin of the month label in pixels, read in initView. The listeners add the header
     * height or the app bar offset to it.
     */
    private int marginTop;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_class;
    }

    @BindView(R.id.main_content)
    CoordinatorLayout mMainContent;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.rv_list)
    RecyclerView rvListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @BindView(R.id.sdv_about_class)
    SimpleDraweeView sdvAboutClass;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    //自定义popup
    private PopupWindow mCustomPopup;
    private Button mBtnOk;
    private ClassListAdapter mClassListAdapter;
    /**
     * Holds every page loaded so far. The adapter is given this same list, and onScrolled reads it
     * by position, so initData must create it before any scroll event.
     */
    private List<MyClassBean.DataBean.ListBookingExtBean> mMyClassList;
    private HeadRefreshView headerView;
    /**
     * Next page index for load-more. A non-empty index-0 response resets it to 0 and each
     * non-empty response then increments it. Example: the first load leaves 1, load-more requests
     * page 1, and its success leaves 2.
     */
    private int page = 0;  //这个是查询列表用的
    @BindView(R.id.rl_get_data)
    RelativeLayout mRlGetData;
    @BindView(R.id.sdv_season_bg)
    SimpleDraweeView mSdvSeasonBg;
    @BindView(R.id.tv_title_time)
    TextView tvTitle;
    @BindView(R.id.top_background)
    View topBackground;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.empty_view)
    LinearLayout empytView;
    @BindView(R.id.bt_empty_login)
    Button btEmptyLogin;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.layout_ll_loading_no_text)
    LinearLayout mLayoutLlLoadingNoText;
    @BindView(R.id.layout_ll_loading)
    LinearLayout mLayoutLoading;

    @Override
    protected void initView() {
        // getDimension returns pixels as a float, and the cast drops the fraction.
        marginTop = (int) activity.getResources().getDimension(R.dimen.class_month_margin_top);
        // 注册订阅
        EventBus.getDefault().register(this);
        activity.setStatusBarFull(this, 0, toolbar);
        toolbar.setTitle("");
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setElevation(0);
        sdvAboutClass.setOnClickListener(this);
        btEmptyLogin.setOnClickListener(this);
        // 刷新控件初始设置
        headerView = new HeadRefreshView(activity);
        trlRefresh.setHeaderView(headerView);
        BottomRefreshView loadingView = new BottomRefreshView(activity);
        loadingView.setBackgroundResource(R.color.color_white);
        trlRefresh.setBottomView(loadingView);
        // The refresh layout starts with only pull-to-refresh enabled. The app bar listener turns
        // load-more on only when the bar is collapsed, so pulling up pages only while the header
        // is folded away.
        trlRefresh.setOverScrollRefreshShow(false);
        trlRefresh.setOverScrollHeight(0);
        trlRefresh.setEnableLoadmore(false);
        trlRefresh.setEnableRefresh(true);
        mRlNoData.setOnClickListener(this);
        rvListView.setLayoutManager(new LinearLayoutManager(activity));
        initListener();
        mRlNoData.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
    }

    /**
     * 监听
     */
    private void initListener() {
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {  //下拉刷新->请求.最新数据
                // Always requests index 0, which on a non-empty success clears the list and
                // restarts paging.
                getMyClassList(0);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {  // 上拉加载->请求后面的数据
                super.onLoadMore(refreshLayout);
                // page advances only on a non-empty success, so after an empty or failed load-more
                // the same page is requested again.
                getMyClassList(page);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
                // Keeps the month label below the growing header: topMargin = marginTop + header
                // height. For example, marginTop 40 px and a 120 px header give 160 px.
                trlRefresh.setEnableRefresh(true);
                //动态修改月份的位置
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMonth.getLayoutParams();
                layoutParams.topMargin = marginTop + headerView.getHeight();
                tvMonth.setLayoutParams(layoutParams);
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
                //动态修改月份的位置
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMonth.getLayoutParams();
                layoutParams.topMargin = marginTop + headerView.getHeight();
                tvMonth.setLayoutParams(layoutParams);
            }
        });

        // Three states drive the UI. EXPANDED shows the month and hides the title. COLLAPSED shows
        // the title and enables only load-more. Any position in between disables both modes and
        // cross-fades the views by the offset.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                Log.d("STATE", state.name());
                //展开的时候隐藏tvTitle
                if (state == State.EXPANDED) {
                    tvTitle.setVisibility(View.GONE);
                    LogUtils.e("-----------AppBarLayout监听------ 展开状态");
                    //修改月份的位置
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMonth.getLayoutParams();
                    layoutParams.topMargin = marginTop;
                    tvMonth.setLayoutParams(layoutParams);
                    tvMonth.setVisibility(View.VISIBLE);
                    tvMonth.setAlpha(1);
                    topBackground.setAlpha(0);
                    topLine.setAlpha(0);
                    isExpanded = true;
                    // isExpanded was set just above, so the switch to refresh happens here only if
                    // the finger has already lifted. Otherwise the touch listener's ACTION_UP
                    // makes the same switch.
                    if (isActionUp && isExpanded) {
                        trlRefresh.setEnableLoadmore(false);
                        trlRefresh.setEnableRefresh(true);
                        isActionUp = false;
                        isExpanded = false;
                    }
                } else if (state == State.COLLAPSED) {
                    tvMonth.setVisibility(View.GONE);
                    tvMonth.setAlpha(0);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setAlpha(1);
                    topBackground.setAlpha(1);
                    topLine.setAlpha(1);
                    LogUtils.e("-----------AppBarLayout监听------ 折叠状态");
                    trlRefresh.setEnableRefresh(false);
                    trlRefresh.setEnableLoadmore(true);
                    isExpanded = false;
                } else {
                    // While the bar is between states, running refresh or load-more animations are
                    // finished and both modes are disabled, so a drag that moves the app bar does
                    // not also start a load.
                    isExpanded = false;
                    trlRefresh.finishLoadmore();
                    trlRefresh.finishRefreshing();
                    trlRefresh.setEnableLoadmore(false);
                    trlRefresh.setEnableRefresh(false);
                    LogUtils.e("-----------AppBarLayout监听------ 中间状态--->" + verticalOffset + "//" + Math.abs(verticalOffset) / 255f);

                    LogUtils.e("-----------AppBarLayout监听------ margin--->" + ((int) (100 * ScreenUtils.getDensity(activity)) + verticalOffset));

                    //修改topMargin
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMonth.getLayoutParams();
                    // verticalOffset is 0 when expanded and grows negative as the bar collapses,
                    // so the label moves up with it. For example, marginTop 40 and offset -30 give
                    // a margin of 10.
                    layoutParams.topMargin = marginTop + verticalOffset;
                    LogUtils.e("-----------AppBarLayout监听------ topMargin--->" + layoutParams.topMargin);
                    tvMonth.setLayoutParams(layoutParams);
                    if (tvTitle.getVisibility() == View.GONE) {
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                    if (tvMonth.getVisibility() == View.GONE) {
                        tvMonth.setVisibility(View.VISIBLE);
                    }
                    // Fade ratio = |offset| / 255, applied only while it is at most 1, that is
                    // over the first 255 px of collapse. For example, offset -51 gives 0.2: month
                    // alpha 0.8, title and background 0.2. Past 255 px the alphas keep their last
                    // values.
                    if (1 >= (Math.abs(verticalOffset) / 255f)) {
                        tvMonth.setAlpha(1 - (Math.abs(verticalOffset) / 255f));
                        tvTitle.setAlpha(Math.abs(verticalOffset) / 255f);
                        topBackground.setAlpha(Math.abs(verticalOffset) / 255f);
                    }
                    topLine.setAlpha(0);
                }
            }
        });

        rvListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.d("---onTouch--rvListView-按下------");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move clears any earlier lift, so the refresh switch waits for the next
                        // ACTION_UP.
                        isActionUp = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.d("---onTouch--rvListView-抬起------");
                        isActionUp = true;
                        if (isActionUp && isExpanded) {
                            trlRefresh.setEnableLoadmore(false);
                            trlRefresh.setEnableRefresh(true);
                            isActionUp = false;
                            isExpanded = false;
                        }
                        break;
                }
                // Returning false leaves the event to the RecyclerView; this listener only
                // observes touches.
                return false;
            }
        });
        rvListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e("-----------onScrollStateChanged-----------newState:" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) rvListView.getLayoutManager());
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                LogUtils.e("-----------onScrollStateChanged-----------firstVisiblePosition:" + firstVisiblePosition + "/dy:" + dy);
                // The bounds check skips NO_POSITION (-1), which occurs when nothing is visible,
                // and any position past the loaded list.
                if (firstVisiblePosition >= 0 && firstVisiblePosition < mMyClassList.size()) {
                    // The title reads month, "月", day, "日 " and the week value. For example, month
                    // 3 and day 15 give "3月15日 " followed by the week.
                    tvTitle.setText("" + mMyClassList.get(firstVisiblePosition).getMonth() + "月" +
                            mMyClassList.get(firstVisiblePosition).getDay() + "日 " +
                            mMyClassList.get(firstVisiblePosition).getWeek());
                    changeSeasonBg(mMyClassList.get(firstVisiblePosition).getMonth());
                }
                if (firstVisiblePosition >= 0 && firstVisiblePosition < mMyClassList.size())
                    tvMonth.setText("" + mMyClassList.get(firstVisiblePosition).getMonth() + "月");
            }
        });
    }

    @Override
    protected void initData() {
        mClassListAdapter = new ClassListAdapter(activity);
        mMyClassList = new ArrayList<>();
        rvListView.setAdapter(mClassListAdapter);
        //未登录
        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
            empytView.setVisibility(View.VISIBLE);
            mLayoutLoading.setVisibility(View.GONE);
            mRlGetData.setVisibility(View.GONE);
            mRlNoData.setVisibility(View.GONE);
        } else {
            empytView.setVisibility(View.GONE);
            mLayoutLoading.setVisibility(View.VISIBLE);
            getMyClassList(0);
            getStudentStatus();
        }
    }

    private void getMyClassList(final int index) {
        // The request carries the user id parsed with Integer.valueOf, the page index, and the
        // current time in milliseconds times 1000 as a string.
        MyClassListRequest commentTeacherRequest = new MyClassListRequest(Integer.valueOf(ServerApi.USER_ID), index, "" + System.currentTimeMillis() * 1000);
        mNetManager.getData(ServerApi.Api.GET_BOOKING_LIST, commentTeacherRequest, new JsonCallback<MyClassBean>(MyClassBean.class) {
            @Override
            public void onSuccess(MyClassBean myClassBean, Call call, Response response) {
                // A null data object or an empty list counts as no data. On the first page this
                // shows the no-data panel; on later pages it only shows a toast.
                if (myClassBean.getData() != null && myClassBean.getData().getListBookingExt().size() > 0) {
                    // A fresh load clears the list and resets page before appending, so the list
                    // holds only the new first page and page becomes 1 below.
                    if (index == 0) {
                        mMyClassList.clear();
                        page = 0;
                    }
                    mMyClassList.addAll(myClassBean.getData().getListBookingExt());
                    mClassListAdapter.setDataList(mMyClassList);
                    // The month label, title and background come from the first item of this
                    // response's page, not of the whole list. Later scroll events update them by
                    // the first visible item.
                    MyClassBean.DataBean.ListBookingExtBean firstClass = myClassBean.getData().getListBookingExt().get(0);
                    int month = firstClass.getMonth();
                    changeSeasonBg(month);
                    tvMonth.setText(firstClass.getMonth() + "月");
                    tvTitle.setText(firstClass.getMonth() + "月" + firstClass.getDay() + "日");
                    mRlGetData.setVisibility(View.VISIBLE);
                    mRlNoData.setVisibility(View.GONE);
                    page++;
                    LogUtils.d("-----------------index---------------------" + index);
                } else {
                    if (index == 0) {
                        mRlGetData.setVisibility(View.GONE);
                        mRlNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.class_fragment_tv_get_no_data);
                    } else {
                        ToastUtils.showToast(activity, "没有更多数据啦");
                    }
                }
                // Every success and error path hides the loading overlay and finishes both refresh
                // indicators.
                mLayoutLoading.setVisibility(View.GONE);
                trlRefresh.finishRefreshing();
                trlRefresh.finishLoadmore();

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===erro===" + erroMessage);
                ToastUtils.showToast(activity, erroMessage);
                mLayoutLoading.setVisibility(View.GONE);
                trlRefresh.finishRefreshing();
                trlRefresh.finishLoadmore();
            }
        });
    }

    /**
     * Maps months 1 to 12 to fixed resource URIs for the background image. Any other value matches
     * no case and leaves the current background in place.
     */
    private void changeSeasonBg(int month) {
        LogUtils.d("--month-->" + month);
        switch (month) {
            case 1:
                mSdvSeasonBg.setImageURI("res:///2131623993");
                break;
            case 2:
                mSdvSeasonBg.setImageURI("res:///2131623994");
                break;
            case 3:
                mSdvSeasonBg.setImageURI("res:///2131623995");
                break;
            case 4:
                mSdvSeasonBg.setImageURI("res:///2131623996");
                break;
            case 5:
                mSdvSeasonBg.setImageURI("res:///2131623997");
                break;
            case 6:
                mSdvSeasonBg.setImageURI("res:///2131623998");
                break;
            case 7:
                mSdvSeasonBg.setImageURI("res:///2131623999");
                break;
            case 8:
                mSdvSeasonBg.setImageURI("res:///2131624000");
                break;
            case 9:
                mSdvSeasonBg.setImageURI("res:///2131624001");
                break;
            case 10:
                mSdvSeasonBg.setImageURI("res:///2131623990");
                break;
            case 11:
                mSdvSeasonBg.setImageURI("res:///2131623991");
                break;
            case 12:
                mSdvSeasonBg.setImageURI("res:///2131623992");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // For the login button, the stored "Code" is cleared before the one-tap login starts, so a
        // value left by an earlier attempt is not read. If the stored code equals the value
        // checked here, a toast asks the user to turn on mobile data.
        switch (v.getId()) {
            case R.id.bt_empty_login:
                //登录前清空code,便于判断是否登录成功
                saveString("Code", "");
                initOneLogin();
                if (getString("Code").equals("600008")) {
                    Toast.makeText(getContext(), "移动网络未开启,请开启移动网络", Toast.LENGTH_LONG).show();
                }
                break;
            // Tapping the no-data panel retries by running the same reload path as when the
            // fragment becomes visible.
            case R.id.rl_no_data:
                mLayoutLoading.setVisibility(View.VISIBLE);
                mRlGetData.setVisibility(View.GONE);
                onHiddenChanged(false);
                break;
            case R.id.sdv_about_class:
                View popup = LayoutInflater.from(activity).inflate(R.layout.popup_custom, null);
                // A new popup is built on each tap. It is focusable and outside-touchable, so a
                // tap outside dismisses it. It is shifted left by 27 dp converted to pixels. On
                // API 23 and later it gets elevation; on older versions a transparent background
                // is set instead.
                mCustomPopup = new PopupWindow(popup, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                int dx = StringUtils.dip2px(activity, 27);
                mCustomPopup.setFocusable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mCustomPopup.setElevation(20);
                } else {
                    mCustomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // 设置点击弹窗外隐藏自己
                mCustomPopup.setOutsideTouchable(true);
                // 显示在按钮下方，同时设置偏移量
                mCustomPopup.showAsDropDown(sdvAboutClass, -dx, 0);
                onShowUiShow(popup);
                break;
            case R.id.tv_title_time:
                // Tapping the title expands the app bar and scrolls the list back to the first
                // item.
                mAppbar.setExpanded(true);
                rvListView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean isLogin;

    /*-----------Fragment显示隐藏后，再次可见调用  -------------*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isLogin) {
                isLogin = false;
            }
        }
        if (!hidden) {
            // 相当于调用onResume()方法了。
            activity.setStatusBarFull(this, 0, toolbar);
            if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                empytView.setVisibility(View.VISIBLE);
                mRlNoData.setVisibility(View.GONE);
            } else {
                // Both the loading overlay and the no-data panel are shown here; getMyClassList's
                // response then hides one or the other.
                mLayoutLoading.setVisibility(View.VISIBLE);
                mRlNoData.setVisibility(View.VISIBLE);
                empytView.setVisibility(View.GONE);
                getMyClassList(0);
                getStudentStatus();
            }
        }
    }

    /**
     * 显示
     *
     * @param popup
     */
    public void onShowUiShow(View popup) {
        // The third entry and its divider are hidden, leaving chat and phone. Each remaining entry
        // dismisses the popup, shows a loading overlay and fetches contact details for its type.
        View item3 = popup.findViewById(R.id.tv_item_3);
        View line3 = popup.findViewById(R.id.view3);
        item3.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        popup.findViewById(R.id.tv_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopup.dismiss();
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                getTelephoneNumbers("chat");
            }
        });
        popup.findViewById(R.id.tv_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopup.dismiss();
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                getTelephoneNumbers("phone");
            }
        });
    }

    /**
     * 获取机构客户电话
     */
    private void getTelephoneNumbers(final String type) {
        // The user id falls back to 0 when no one is signed in.
        CustomerNumberBeanRequest numberRequest = new CustomerNumberBeanRequest(
                TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID), "" + System.currentTimeMillis() * 1000);
        mNetManager.getData(ServerApi.Api.GET_BOOKINGCONS_PHONE, numberRequest, new JsonCallback<CustomerNumberBean>(CustomerNumberBean.class) {
            @Override
            public void onSuccess(CustomerNumberBean customerBean, Call call, Response response) {
                String phone = customerBean.getCourseorMobile();
                String workTimeTitle = customerBean.getWorkTimeTitle();
                String workTimeDesc = customerBean.getWorkTimeDesc();
                String rongYunId = customerBean.getRongYunId();
                String courseorName = customerBean.getCourseorName();
                int isWorkTime = customerBean.getIsWorkTime();
                // An isWorkTime of 0 acts at once: "chat" opens a private chat with the returned
                // id and name, and "phone" opens the dialer. Any other value shows the
                // out-of-hours dialog. A type other than these two does nothing.
                if (isWorkTime == 0) {
                    if ("chat".equals(type)) {
                        ChatHelper.getInstance().startPrivateChat(activity, rongYunId, courseorName);
                    } else if ("phone".equals(type)) {
                        startCall(phone);
                    }
                } else {
                    noServiceDialog(type, workTimeTitle, workTimeDesc, phone, rongYunId, courseorName);
                }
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

    /**
     * 拨打电话
     *
     * @param phone
     */
    private void startCall(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(dialIntent);
    }

    /**
     * 非工作时间弹框
     */
    private void noServiceDialog(String type, String workTimeTitle, String workTimeDesc,
                                 final String phone, final String rongYunId, final String courseorName) {
        // The dialog shows the returned work-time title and description. Both the cancel button
        // and a tap on the root view dismiss it.
        final View view = activity.getLayoutInflater().inflate(R.layout.no_customer_service, null);
        final EasyDialog show = new EasyDialog(activity)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)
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
        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    private void getStudentStatus() {
        StudentStatusBeanRequest studentStatusBeanRequest = new StudentStatusBeanRequest(
                TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID), "" + System.currentTimeMillis() * 1000);
        mNetManager.getData(ServerApi.Api.GET_ENTRY_STATUS, studentStatusBeanRequest, new JsonCallback<StudentStatusBean>(StudentStatusBean.class) {
            @Override
            public void onSuccess(StudentStatusBean studentStatusBean, Call call, Response response) {
                // The student type is stored first, because judgeStatus reads it from the field.
                mStudentStatus = studentStatusBean.getStudentType();
                judgeStatus();
                LogUtils.d("==getStudentStatus==onSuccess===");
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("=getStudentStatus==erro===" + erroMessage);
                ToastUtils.showToast(activity, erroMessage);
            }
        });
    }

    /**
     * -1 means no status has been received. judgeStatus gives -1 and 0 the same icon and 1
     * another; any other value leaves the icon as it is.
     */
    private int mStudentStatus = -1;

    private void judgeStatus() {
        if (mStudentStatus == -1 || mStudentStatus == 0) {
            sdvAboutClass.setImageURI("res:///2131624047");
        } else if (mStudentStatus == 1) {
            sdvAboutClass.setImageURI("res:///2131624046");
        }
    }

    /**
     * 处理UI显示的消息监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(MessageEvent message) {
        // Each tag's payload is cast to String, and only "1" acts. A login loads data directly and
        // sets isLogin. The other tags reload through onHiddenChanged(false), which also re-checks
        // the sign-in state, so after a logout the login prompt appears.
        switch (message.getTag()) {
            case "LoginActivity_login":
                String flag = (String) message.getT();
                if ("1".equals(flag)) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                    mRlNoData.setVisibility(View.VISIBLE);
                    empytView.setVisibility(View.GONE);
                    getMyClassList(0);
                    getStudentStatus();
                    isLogin = true;
                }
                break;
            case "SettingActivity_logout":
                String flag2 = (String) message.getT();
                if ("1".equals(flag2)) {
                    onHiddenChanged(false);
                }
                break;
            case "QrCodeFragment_toClass":
                String flag3 = (String) message.getT();
                if ("1".equals(flag3)) {
                    onHiddenChanged(false);
                }
                break;
            case "CommentContentFragment_refresh":
                String flag4 = (String) message.getT();
                if ("1".equals(flag4)) {
                    onHiddenChanged(false);
                }
                break;
            case "ClassDetailActivity_cancelClass":
                String flag5 = (String) message.getT();
                if ("1".equals(flag5)) {
                    onHiddenChanged(false);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("ClassFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassFragment");
    }
}
