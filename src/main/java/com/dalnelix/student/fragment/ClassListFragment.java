/*
 * Shows the logged-in student's booked classes from a chosen start date as a paged list, with a
 * pop-up month calendar for picking that date, per-row action buttons driven by each booking's
 * status, and a customer-service popup. getData fetches one page of bookings for mSelectDate and
 * merges it into mList by bookingDetailId. mAdapter's convert renders each row and hands the
 * button to setDataTextOnline or setDataTextFormal. A one-second CountDownTimer refetches when a
 * class's start time nears or passes. In the popup, initCalendar fills mCalendarList,
 * getCalendarMark adds day dots, and the commit button sets mSelectDate and refetches, so
 * initPopwindow must run before initCalendar.
 */
package com.dalnelix.student.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.ClassDetailNewActivity;
import com.dalnelix.student.activity.CommonDialog;
import com.dalnelix.student.activity.LearningActivity;
import com.dalnelix.student.activity.LiveNewActivity;
import com.dalnelix.student.activity.LoginActivity;
import com.dalnelix.student.activity.PlaybackActivity;
import com.dalnelix.student.activity.ScanActivity;
import com.dalnelix.student.activity.TeachPlanActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.bean.ReplayNewsBean;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.AliasSettingBean;
import com.dalnelix.student.network.model.CalendarBean;
import com.dalnelix.student.network.model.CalendarCheckBean;
import com.dalnelix.student.network.model.CustomerNumberBean;
import com.dalnelix.student.network.model.CustomerNumberBeanRequest;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.MyClassBean;
import com.dalnelix.student.network.model.UserInfoBean;
import com.dalnelix.student.present.ChatHelper;
import com.dalnelix.student.utils.GlideUtil;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.OkGoUtil;
import com.dalnelix.student.utils.OutherUtil;
import com.dalnelix.student.utils.StringUtils;
import com.dalnelix.student.view.LoadRefreshView;
import com.dalnelix.student.view.LoadViewHelper;
import com.dalnelix.student.view.VoiceView;
import com.michael.easydialog.EasyDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fields bound with BindView are valid only between ButterKnife.bind in onCreateView and unbind in
 * onDestroyView. The countdown timer and the network callbacks write to these views, which is why
 * the timer is cancelled alongside the unbind.
 */
public class ClassListFragment extends BaseFragment {


    @BindView(R.id.bt_empty_login)
    Button mBt_empty_login;
    @BindView(R.id.empty_view)
    LinearLayout mEmpty_view;
    @BindView(R.id.success)
    RelativeLayout mSuccess;
    @BindView(R.id.week)
    TextView mWeek;
    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.monthAndYear)
    TextView mMonthAndYear;
    @BindView(R.id.calendarImage)
    ImageView mCalendarImage;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the course-time prompt from the latest booking response. It is only overwritten when
     * that prompt is non-empty, so an empty prompt leaves the previous text in place.
     */
    @BindView(R.id.timelimit)
    TextView mTimelimitt;
    /**
     * mYear, mMonth and mToday are today's values, set once in initData; mMonth is 1-based.
     */
    private int mYear;
    private int mMonth;
    private int mToday;
    /**
     * Shared by the header, the grid and the arrows. The arrows replace it with "now plus
     * modifyMonth months", and initCalendar moves it back to the last day of the previous month.
     * After the grid is built, its day field therefore no longer means today.
     */
    private Calendar mCalendar = Calendar.getInstance();//日历对象
    /**
     * This is the list object given to mCalendarAdapter. It is cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing it. Leading padding cells have day "".
     */
    private ArrayList<CalendarBean> mCalendarList = new ArrayList<>();
    // 获取年月
    private TextView mPopupTimeText;
    /**
     * Created in initRecyclerView through initPopwindow. initCalendar and getCalendarMark both
     * call notifyDataSetChanged on it, so it must exist before either runs.
     */
    private BaseQuickAdapter<CalendarBean, BaseViewHolder> mCalendarAdapter;
    private View mBottomView;
    private PopupWindow mPopupWindow;
    Unbinder unbinder;
    /**
     * 日历相对当前月份偏移的月数
     */
    private int modifyMonth = 0;
    private String classType = "0";
    /**
     * Zero-based page index sent as "index". Scrolling to the bottom increments it;
     * pull-to-refresh and popup dismissal reset it to 0. On success, page 0 replaces the list and
     * higher pages merge into it.
     */
    private int page = 0;

    @Override
    protected void initView() {
        // Hands the list to the base page manager, which is later switched between success, empty
        // and network-error views by getData.
        setPageManage(mRecyclerView);
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.class_list_fragment;
    }

    @Override
    protected void initData() {
        mYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. For example, MONTH 2 becomes 3 and is
        // padded to "03" in the date strings below.
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mToday = mCalendar.get(Calendar.DAY_OF_MONTH);
        // mSelectDate and mCurrentDate both start as today in yyyy-MM-dd. mSelectDate follows the
        // picker and goes out as startTime. mCurrentDate stays fixed and marks rows that fall
        // today.
        mSelectDate = mYear + "-" + formatNum(mMonth) + "-" + formatNum(mToday);
        mCurrentDate = mYear + "-" + formatNum(mMonth) + "-" + formatNum(mToday);
        // This starting value is padded ("yyyy-MM"); the month arrows later write the month
        // unpadded.
        selectCalendarDate = mYear + "-" + formatNum(mMonth);
        mDay.setText(String.valueOf(mToday));
        mWeek.setText(getWeek(mCalendar));
        mMonthAndYear.setText(mMonth + "." + mYear);

        // Order matters: initPopwindow builds mCalendarAdapter through initBottomView and
        // initRecyclerView, and initCalendar then notifies it. Swapping the two would hit a null
        // adapter.
        setPageManage(mRecyclerView);
        initSwipeRefreshLayout();
        initRecyclerViewList();
        //初始化弹出日历
        initPopwindow();
        //初始化日历
        initCalendar();
        //初始化时间
        initTimeStart();

        // When logged out, the login prompt replaces the content and no request is made.
        if (!isLogin()) {
            mSuccess.setVisibility(View.GONE);
            mEmpty_view.setVisibility(View.VISIBLE);
        } else {
            getData();
        }
    }

    /**
     * There is one timer per view. Starts are always preceded by cancel(), so only one countdown
     * runs at a time. It is stopped when the fragment is hidden, when a live room is entered, and
     * in onDestroyView.
     */
    private CountDownTimer mTimeStart;

    private void initTimeStart() {
        // Integer.MAX_VALUE ms is about 24.8 days and the interval is 1000 ms, so while it runs
        // onTick acts as a once-per-second poll. onFinish does nothing.
        mTimeStart = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long l) {
                // Nothing happens until a response has been stored. The loop walks the latest
                // fetched page (myClassBean), not the merged mList.
                if (myClassBean != null) {
                    long time = System.currentTimeMillis();
                    for (MyClassBean.DataBean.ListBookingExtBean sortListDatum : myClassBean.getData().getListBookingExt()) {
                        // This value is compared with System.currentTimeMillis() below, so both
                        // are in milliseconds.
                        long timestamp = OutherUtil.getTimestamp(sortListDatum);
                        //直播
                        if (sortListDatum.getClassCourseType() == 3) {
                            if (!sortListDatum.getLiveClassStateText().isEmpty()) {
                                // 9 * 60 * 1000 = 540000 ms. The test also passes once the start
                                // time is past. For example, a start 10 minutes away gives 600000
                                // and no refetch; at 8 minutes away it refetches.
                                if (timestamp - time <= 9 * 60 * 1000) {
                                    // The five listed states are final or in-progress and cause
                                    // nothing. Any other state inside the window calls getData on
                                    // every tick, once per such row, until the server reports one
                                    // of the listed states.
                                    switch (sortListDatum.getLiveClassStateText()) {
                                        case "直播中":
                                        case "回放生成中":
                                        case "进入教室":
                                        case "看回放":
                                        case "已结束":
                                            break;
                                        default:
                                            getData();
                                            break;
                                    }
                                }
                            }
                        } else {
                            //课时课
                            if (mIntCycle < 10) {
                                if (time > timestamp && sortListDatum.getIsSwiping() == -1) {
                                    mIntCycle++;
                                    getData();
                                    break;
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Counts timer-triggered refetches for unswiped non-live rows; see the cap in onTick.
     */
    private int mIntCycle = 0;
    /**
     * 今天的日期
     */
    private String mCurrentDate;
    /**
     * mAdapter renders mList. getData mutates mList in place and then notifies, so the adapter and
     * the list must stay the same objects.
     */
    private BaseQuickAdapter<MyClassBean.DataBean.ListBookingExtBean, BaseViewHolder> mAdapter;
    private ArrayList<MyClassBean.DataBean.ListBookingExtBean> mList = new ArrayList<>();


    private void initRecyclerViewList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert runs for every bound row. Because row views are recycled, each branch below that
        // shows something must also hide or reset it.
        mAdapter = new BaseQuickAdapter<MyClassBean.DataBean.ListBookingExtBean, BaseViewHolder>(R.layout.class_list_fragment_item_view, mList) {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            protected void convert(BaseViewHolder helper, MyClassBean.DataBean.ListBookingExtBean item) {

                // Today's local midnight in milliseconds, also saved in current. It is compared
                // with the midnight of the row's date part.
                long timeToStamp = timeToStamp(mCurrentDate);
                current = timeToStamp;
                // starttime is split on its first space into a date part [0] and a time part [1],
                // so it must contain a space. For a class today, e.g. "yyyy-MM-dd HH:mm", the row
                // shows the today label plus "HH:mm"; any other day shows the full starttime.
                String[] timeText = item.getStarttime().split(" ");
                TextView dateText = helper.getView(R.id.date);
                if (current == timeToStamp(timeText[0])) {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText("今日");
                    helper.setText(R.id.timeDesc, timeText[1]);
                } else {
                    dateText.setVisibility(View.GONE);
                    helper.setText(R.id.timeDesc, item.getStarttime());
                }

                // The room/site text is only written when it is non-empty.
                if (!TextUtils.isEmpty(item.getSite())) {
                    helper.setText(R.id.classNum, item.getSite());
                }
                if (item.getCourseName() != null && !item.getCourseName().equals("")) {
                    helper.setVisible(R.id.title, true);
                    helper.setText(R.id.title, item.getCourseName());
                } else {
                    helper.setVisible(R.id.title, false);
                }
                LinearLayout teacherItem = helper.getView(R.id.teacherItem);
                // Cleared before adding so that a recycled row holds exactly one teacher view.
                teacherItem.removeAllViews();
                View childAt = View.inflate(mContext, R.layout.teacher_item_view1, null);
                ImageView teacherImage = (ImageView) childAt.findViewById(R.id.teacherImage);
                TextView teacherName = childAt.findViewById(R.id.teacherName);
                teacherName.setText(item.getTeacherName());
                // An empty avatar URL falls back to the default head drawable. getTeacherAvatar()
                // must not be null, because isEmpty() is called on it.
                GlideUtil.loadCircleImage(mContext, item.getTeacherAvatar().isEmpty() ? R.drawable.head_image : item.getTeacherAvatar(), teacherImage);
                teacherItem.addView(childAt);
                //线下正式
                switch (item.getClassCourseTypeText()) {
                    case "线下正式":
                    case "线下试听":
                        helper.setText(R.id.course, item.getClassCourseTypeText());
                        helper.setBackgroundRes(R.id.course, R.drawable.xxst);
                        break;
                    case "直播正式":
                    case "直播试听":
                        helper.setText(R.id.course, item.getClassCourseTypeText());
                        helper.setBackgroundRes(R.id.course, R.drawable.xsst);
                        break;
                    default:
                        break;
                }
                // Tapping the whole row opens the class detail screen with the booking ids, status
                // and colours as extras.
                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), ClassDetailNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("turnTag", "normal");
                    bundle.putString("picUrl", item.getCourseFileUrl());
                    bundle.putInt("teacherId", item.getTeacherId());
                    bundle.putInt("bookingDetailId", item.getBookingDetailId());
                    bundle.putInt("bookingId", item.getBookingId());
                    bundle.putString("bgColor", item.getDetailBgColor());
                    bundle.putInt("classStatus", item.getClassStatus());
                    bundle.putString("encryptSchool", item.getEncryptSchool());
                    bundle.putString("classStatusText", item.getClassStatusText());
                    bundle.putString("classCourseTypeText", item.getClassCourseTypeText());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
                // scanButton is hidden on every bind because views are recycled. Only the replay
                // branch of setDataTextOnline shows it again.
                helper.setGone(R.id.scanButton, false);
                // A classCourseType of 3 takes the live-class button logic; the null check avoids
                // unboxing a null Integer. Otherwise only feeType 100 gets the swipe/teaching-plan
                // button, and every other row hides it.
                if (item.getClassCourseType() != null && item.getClassCourseType() == 3) {
                    helper.setVisible(R.id.button_layout, true);
                    //直播课
                    setDataTextOnline(helper, item);

                } else {
                    if (item.getFeeType() == 100) {
                        //课时课
                        helper.setVisible(R.id.button_layout, true);
                        setDataTextFormal(helper, item);
                    } else {
                        helper.setVisible(R.id.button_layout, false);
                    }
                }

            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is off, so the outer NestedScrollView does all scrolling. Its listener
        // below is what triggers paging.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setLoadMoreView(new LoadRefreshView());
        // Paging is driven by the outer scroll view rather than the adapter's load-more callback.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    // Bottom is reached when scrollY equals the content height minus the viewport
                    // height. For example, 3000 − 1200 means a fetch at scrollY 1800. The check is
                    // skipped while refreshing so requests don't stack.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        page++;
                        getData();
                    }
                }
            }
        });
    }

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * Fetches one page of bookings from mSelectDate and merges it into mList. It is called from
     * initData, onResume, the timer, paging, pull-to-refresh, the calendar commit and the error
     * view's retry.
     */
    private void getData() {
        if (!isLogin()) {
            showToast("请先登录!");
            // When logged out it only toasts and stops a running spinner.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // The spinner is shown for every fetch, not only for pulls, and both callbacks stop
            // it.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            OkGoUtil.getInstance().oldGET("/api/appBooking/getBookingListNew.do")
                    .params("startTime", mSelectDate)
                    .params("index", String.valueOf(page))
                    .addStudentId()
                    .request(true, new RequestCallback() {
                        @Override
                        public void success(String json) {
                            getPageManage().showSuccess();
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // The timer is started only when myClassBean is still null, i.e. on
                            // the first response before it is assigned below. Later responses
                            // leave the running timer alone.
                            if (mTimeStart != null) {
                                if (myClassBean == null) {
                                    mTimeStart.cancel();
                                    mTimeStart.start();
                                }
                            }
                            MyClassBean bean = GsonUtil.parseJsonToBean(json, MyClassBean.class);
                            // An unparseable response, or one without data, leaves mList and
                            // myClassBean untouched; the spinner has already stopped.
                            if (bean == null || bean.getData() == null) {
                                return;
                            }
                            myClassBean = bean;
                            if (myClassBean != null && myClassBean.getData() != null && !TextUtils.isEmpty(myClassBean.getData().getCourseTimePrompt())) {
                                mTimelimitt.setText(myClassBean.getData().getCourseTimePrompt());
                            }
                            // Page 0 means a new date or a refresh, so old rows are dropped before
                            // merging.
                            if (page == 0) {
                                mList.clear();
                            }
                            // An empty later page steps the index back, so the next bottom scroll
                            // asks for the same index again instead of skipping ahead. For
                            // example, page 2 empty gives page 1, and the next scroll asks for 2
                            // again.
                            if (page != 0 && myClassBean.getData().getListBookingExt().size() == 0) {
                                page--;
                            }
                            // Rows are merged by bookingDetailId. A row already in mList only gets
                            // isUpLoadPlan and isSwiping refreshed, with its other fields kept;
                            // unseen ids are appended in response order.
                            for (MyClassBean.DataBean.ListBookingExtBean sortListDatum : myClassBean.getData().getListBookingExt()) {
                                boolean isFind = false;
                                for (MyClassBean.DataBean.ListBookingExtBean listDatum : mList) {
                                    if (sortListDatum.getBookingDetailId().equals(listDatum.getBookingDetailId())) {
                                        listDatum.setIsUpLoadPlan(sortListDatum.getIsUpLoadPlan());
                                        listDatum.setIsSwiping(sortListDatum.getIsSwiping());
                                        isFind = true;
                                        break;
                                    }
                                }
                                if (!isFind) {
                                    mList.add(sortListDatum);
                                }
                            }
                            // Fewer than 10 rows is taken as the last page and the adapter's
                            // load-more is ended. A full page is handed to setNewData. Either way
                            // the notify at the end redraws.
                            if (myClassBean.getData().getListBookingExt().size() < 10) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.setNewData(mList);
                            }
                            // An empty merged list shows the empty-class view, whose click does
                            // nothing; otherwise the list view shows.
                            if (mList.size() == 0) {
                                getPageManage().showCustomView(LoadViewHelper.CustomView.EMPTY_CLASS,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                            } else {
                                getPageManage().showSuccess();
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void error() {
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // A failed request shows the network-error view. Its click retries
                            // getData with the same page and date.
                            getPageManage().showCustomView(LoadViewHelper.CustomView.NET_ERROR, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    });
        }
    }

    @BindView(R.id.layout_ll_loading_no_text)
    LinearLayout mLayoutLlLoadingNoText;
    /**
     * Today's midnight in milliseconds, rewritten on every row bind.
     */
    private long current;
    /**
     * The latest successfully parsed response, null until the first one. The timer's tick and its
     * first start both depend on this.
     */
    private MyClassBean myClassBean;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The countdown is stopped while the fragment is hidden and restarted when it shows again.
        // cancel() before start() keeps a single countdown.
        if (hidden) {
            mTimeStart.cancel();
        } else {
            if (mTimeStart != null) {
                mTimeStart.cancel();
                mTimeStart.start();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the base class's view. The returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 选择的日历的年月，格式：年-月
     */
    private String selectCalendarDate;

    /**
     * Builds the bottom calendar popup once per view: full width, content height, focusable and
     * dismissed by outside touches.
     */
    private void initPopwindow() {
        mBottomView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_calendar_view, null);
        initBottomView(mBottomView);
        mPopupWindow = new PopupWindow(mBottomView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //关闭时恢复窗口透明度并重置页码
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the window alpha that was dimmed to 0.6 when the popup opened, and
                // resets page so the next fetch starts at the first page.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                page = 0;
            }
        });
    }

    private void initBottomView(View bottomView) {
        RecyclerView calendarRecyclerView = bottomView.findViewById(R.id.recyclerView);
        initRecyclerView(calendarRecyclerView);
        LinearLayout previousImageItem = bottomView.findViewById(R.id.previousImageItem);
        LinearLayout nextImageItem = bottomView.findViewById(R.id.nextImageItem);
        View cancelButton = bottomView.findViewById(R.id.cancelButton);
        View commitButton = bottomView.findViewById(R.id.commitButton);
        // Cancel only closes the popup; the checked day stays checked for the next opening.
        cancelButton.setOnClickListener(v -> mPopupWindow.dismiss());
        commitButton.setOnClickListener(v -> {
            // Resets the pass-start refetch cap for the new date. If no cell is checked, the date
            // stays the same but the list is still refetched.
            mIntCycle = 0;
            for (CalendarBean calendarBean : mCalendarList) {
                if (calendarBean.isChecked) {
                    // 获取选择的日期
                    mSelectDate = selectCalendarDate.split("-")[0] + "-" + formatNum(Integer.parseInt(selectCalendarDate.split("-")[1])) + "-" + formatNum(Integer.parseInt(calendarBean.day));
                    mDay.setText(calendarBean.day);
                    try {
                        // The date is parsed only to pick the weekday label; if parsing fails, the
                        // weekday text stays as it was.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar date = Calendar.getInstance();
                        date.setTime(sdf.parse(selectCalendarDate.split("-")[0] + "-" + selectCalendarDate.split("-")[1] + "-" + calendarBean.day));
                        mWeek.setText(getWeek(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The header shows the month unpadded, then the year, e.g. "3.yyyy".
                    mMonthAndYear.setText(Integer.parseInt(selectCalendarDate.split("-")[1]) + "." + selectCalendarDate.split("-")[0]);
                }
            }
            mPopupWindow.dismiss();
            getData();
        });
        mPopupTimeText = bottomView.findViewById(R.id.time);
        // This is read before initCalendar moves mCalendar, so it shows the current month.
        mPopupTimeText.setText(mCalendar.get(Calendar.YEAR) + "年" + (mCalendar.get(Calendar.MONTH) + 1) + "月");
        // Each step rebuilds mCalendar from now plus modifyMonth, not from mCalendar, which
        // initCalendar has moved. Repeated taps therefore move exactly one month each. The grid is
        // then rebuilt and its dots refetched.
        previousImageItem.setOnClickListener(v -> {
            modifyMonth -= 1;
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.MONTH, modifyMonth);
            mPopupTimeText.setText(mCalendar.get(Calendar.YEAR) + "年" + (mCalendar.get(Calendar.MONTH) + 1) + "月");
            selectCalendarDate = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1);
            initCalendar();
            getCalendarMark();
        });
        // Mirrors the previous-month arrow with modifyMonth + 1.
        nextImageItem.setOnClickListener(v -> {
            modifyMonth += 1;
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.MONTH, modifyMonth);
            mPopupTimeText.setText(mCalendar.get(Calendar.YEAR) + "年" + (mCalendar.get(Calendar.MONTH) + 1) + "月");
            selectCalendarDate = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1);
            initCalendar();
            getCalendarMark();
        });
    }

    private void initCalendar() {
        mCalendarList.clear();
        // The month length is read before mCalendar is moved, e.g. 30 or 31 entries.
        int day = mCalendar.getActualMaximum(Calendar.DATE);
        for (int i = 1; i < day + 1; i++) {
            // Every entry gets the same day-of-week, taken from mCalendar's current date, not each
            // day's own weekday.
            CalendarBean calendarBean = new CalendarBean(String.valueOf(i), mCalendar.get(Calendar.DAY_OF_WEEK), false);
            mCalendarList.add(calendarBean);
        }
        // A lenient Calendar rolls day 0 to the last day of the previous month. That day's weekday
        // minus 1 is the number of blanks for a Monday-first grid. A previous month ending on
        // Wednesday (4) gives 3 blanks, putting day 1 in the fourth column; one ending on Sunday
        // (1) gives none.
        mCalendar.set(Calendar.DAY_OF_MONTH, 0);
        int firstDayInWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        for (int j = 0; j < firstDayInWeek; j++) {
            mCalendarList.add(0, new CalendarBean("", mCalendar.get(Calendar.DAY_OF_WEEK), false));
        }
        mCalendarAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView(RecyclerView calendarRecyclerView) {
        // Seven columns, one per weekday, matching the blank padding computed in initCalendar.
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        mCalendarAdapter = new BaseQuickAdapter<CalendarBean, BaseViewHolder>(R.layout.sign_in_item, mCalendarList) {
            @Override
            protected void convert(BaseViewHolder helper, CalendarBean item) {
                // The today marker appears only when the current month is shown (modifyMonth 0)
                // and the cell's day string equals today's number. Blank cells never match.
                if (modifyMonth == 0 && String.valueOf(mToday).equals(item.day)) {
                    helper.setText(R.id.day, "今");
                    helper.setTextColor(R.id.day, Color.WHITE);
                    helper.setBackgroundRes(R.id.day, R.drawable.shape_calendar_text_bg);
                } else {
                    helper.setText(R.id.day, item.day);
                    helper.setTextColor(R.id.day, Color.BLACK);
                    helper.setBackgroundColor(R.id.day, Color.WHITE);
                }

                // 选择点击的日期
                if (item.isChecked) {
                    helper.setText(R.id.day, item.day);
                    helper.setTextColor(R.id.day, Color.WHITE);
                    helper.setBackgroundRes(R.id.day, R.drawable.shape_calendar_text_bg);
                }
                // The dot follows isShowCircleView, which getCalendarMark sets for days that have
                // classes.
                helper.setGone(R.id.circleView, item.isShowCircleView);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank padding cells ignore taps. Clearing every flag first keeps at most
                        // one cell checked.
                        if (!item.day.equals("")) {
                            for (CalendarBean calendarBean : mCalendarList) {
                                calendarBean.isChecked = false;
                            }
                            mCalendarList.get(helper.getAdapterPosition()).isChecked = true;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        calendarRecyclerView.setAdapter(mCalendarAdapter);
        mCalendarAdapter.openLoadAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the views, and cancelling stops ticks from calling getData after the
        // view is gone.
        unbinder.unbind();
        mTimeStart.cancel();
    }

    @Override
    public void onResume() {
        // The list is refetched and the login state re-checked on every resume, e.g. after
        // returning from login or a live room. The timer is restarted either way.
        super.onResume();
        if (isLogin()) {
            getData();
            mSuccess.setVisibility(View.VISIBLE);
            mEmpty_view.setVisibility(View.GONE);
        } else {
            mSuccess.setVisibility(View.GONE);
            mEmpty_view.setVisibility(View.VISIBLE);
        }

        if (mTimeStart != null) {
            mTimeStart.cancel();
            mTimeStart.start();
        }
    }


    @OnClick({R.id.bt_empty_login, R.id.calendarImage, R.id.sdv_about_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_empty_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.calendarImage:
                //弹窗选择日历
                mPopupWindow.showAtLocation(mBottomView, Gravity.BOTTOM, 0, 0);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.6f;
                getActivity().getWindow().setAttributes(lp);
                getCalendarMark();
                break;
            case R.id.sdv_about_class:
                //显示客服
                // 设置弹出框的view
                View view2 = LayoutInflater.from(activity).inflate(R.layout.popup_custom, null);

                mCustomPopup = new PopupWindow(view2, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 27 dp is converted to pixels and used as a leftward offset from the anchor.
                int offsetX = StringUtils.dip2px(activity, 27);// 调整x位移
                int offsetY = 0;// 调整Y位移
                mCustomPopup.setFocusable(true);
                // 6.0及以上设置阴影，否则设置透明背景
                if (Build.VERSION.SDK_INT >= 23) {
                    mCustomPopup.setElevation(20);
                } else {
                    mCustomPopup.setBackgroundDrawable(new ColorDrawable(00000000));
                }

                mCustomPopup.setOutsideTouchable(true);
                // The popup is anchored below sdvAboutClass, and its two items are wired by
                // onShowUiShow.
                mCustomPopup.showAsDropDown(sdvAboutClass, -offsetX, offsetY);
                onShowUiShow(view2);
                break;
            default:
                break;
        }
    }
    /**
     * Recreated on each service-icon tap. onShowUiShow's item handlers dismiss it through this
     * field.
     */
    private PopupWindow mCustomPopup;
    /**
     * 获取日历有课的日期
     */
    private void getCalendarMark() {
        if (!isLogin()) {
            showToast("请先登录!");
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {

            OkGoUtil.getInstance().oldPOST("/api/appBooking/getStudentCalendarPrompt.do")
                    .addStudentId()
                    .params("searchTime", selectCalendarDate)
                    .request(true, new RequestCallback() {
                        @Override
                        public void success(String json) {
                            CalendarCheckBean calendarCheckBean = GsonUtil.parseJsonToBean(json, CalendarCheckBean.class);
                            // Every dot is cleared before marking, so days from an earlier month
                            // or response don't linger.
                            for (CalendarBean calendarBean : mCalendarList) {
                                calendarBean.isShowCircleView = false;
                            }
                            for (String s : calendarCheckBean.getData()) {
                                for (CalendarBean calendarBean : mCalendarList) {
                                    if (!calendarBean.day.isEmpty()) {
                                        // Matching is done on integer values, so returned "03" and
                                        // "3" both mark cell "3". Blank cells are skipped first
                                        // because parseInt("") would throw.
                                        if (Integer.parseInt(s) == Integer.parseInt(calendarBean.day)) {
                                            calendarBean.isShowCircleView = true;
                                        }
                                    }
                                }
                            }
                            mCalendarAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * 选中状态
     */
    private void setSelectTitle(RelativeLayout allClassItem, View allClassView, TextView allClassText) {
        allClassView.setVisibility(View.VISIBLE);
        allClassText.setTextSize(20);
        allClassItem.setVisibility(View.VISIBLE);
        allClassText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        allClassText.setTextColor(Color.parseColor("#040404"));
    }

    /**
     * 普通状态
     */
    private void setNormalTitle(RelativeLayout allClassItem, View allClassView, TextView allClassText) {
        allClassView.setVisibility(View.GONE);
        allClassText.setTextSize(18);
        allClassText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        allClassText.setTextColor(Color.parseColor("#666666"));
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.baseColor), Color.RED, Color.GREEN, Color.BLUE, Color.BLACK);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page so the successful response replaces the list instead of
                // appending.
                page = 0;
                getData();
            }
        });
    }

    /**
     * 获取星期
     */
    private String getWeek(Calendar calendar) {
        String week;
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
            // Fallback label for any value outside 1–7.
            default:
                week = "获取失败";
                break;
        }
        return week;
    }

    private String mTime;

    /**
     * Sets the button for a live class from its live-state label. The bg6 background goes with a
     * disabled button and the plain bg background with an enabled one.
     */
    private void setDataTextOnline(BaseViewHolder helper, MyClassBean.DataBean.ListBookingExtBean item) {
        LinearLayout button_layout = helper.getView(R.id.button_layout);
        VoiceView voiceView = helper.getView(R.id.voiceView);
        ImageView scanButton = helper.getView(R.id.scanButton);
        switch (item.getLiveClassStateText()) {
            case "直播未开始":
                helper.setText(R.id.button, item.getLiveClassStateText());
                helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg6);
                //隐藏声音控件
                voiceView.setVisibility(View.GONE);
                // Not started yet: the label is shown but the button can't be pressed.
                helper.getView(R.id.button).setEnabled(false);
                break;
            case "进入教室":
            case "直播中":

                helper.setText(R.id.button, item.getLiveClassStateText());
                helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg);
                //隐藏声音控件
                voiceView.setVisibility(View.GONE);
                helper.getView(R.id.button).setEnabled(true);
                // Enters the live room through UpStudio and cancels the timer so no refetch runs
                // while leaving; onResume restarts it.
                helper.getView(R.id.button).setOnClickListener(v -> {
                    boolean enabled = v.isEnabled();
                    UpStudio(enabled, String.valueOf(item.getBookingId()), item.getCourseName());
                    mTimeStart.cancel();
                });
                break;
            case "回放生成中":
            case "已结束":
                // After the class ends, a feeType 100 booking with a visible teaching plan shows a
                // plan button. Everything else shows the state label disabled.
                if (item.getFeeType() == 100) {

                    if (item.getTeachingPlanVisible().equals("1")) {
                        // Plan not yet uploaded: disabled confirm label.
                        if (item.getIsUpLoadPlan() == 0) {
                            helper.setText(R.id.button, "确认教学计划");
                            helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg6);
                            //隐藏声音控件
                            voiceView.setVisibility(View.GONE);
                            helper.getView(R.id.button).setEnabled(false);

                        } else {
                            helper.getView(R.id.button).setEnabled(true);
                            // The label depends on isAppraise == 1; both labels lead to the same
                            // click handler.
                            helper.setText(R.id.button, item.getIsAppraise() == 1 ? "查看教学计划" : "确认教学计划");
                            helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg);
                            //隐藏声音控件
                            voiceView.setVisibility(View.GONE);
                            helper.getView(R.id.button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A non-empty plan URL opens TeachPlanActivity with that URL.
                                    // Otherwise LearningActivity is opened with the booking,
                                    // detail and teacher ids as strings.
                                    if (!TextUtils.isEmpty(item.getBookingPlanUrl())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("avatar_img_url", item.getBookingPlanUrl());
                                        startActivity(TeachPlanActivity.class, bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bookingId", String.valueOf(item.getBookingId()));
                                        bundle.putString("mBookingDetailId", String.valueOf(item.getBookingDetailId()));
                                        bundle.putString("teacherId", String.valueOf(item.getTeacherId()));
                                        startActivity(LearningActivity.class, bundle);
                                    }
                                }
                            });
                        }
                    } else {
                        helper.setText(R.id.button, item.getLiveClassStateText());
                        helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg6);
                        //隐藏声音控件
                        voiceView.setVisibility(View.GONE);
                        helper.getView(R.id.button).setEnabled(false);
                    }
                } else {
                    helper.setText(R.id.button, item.getLiveClassStateText());
                    helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg6);
                    //隐藏声音控件
                    voiceView.setVisibility(View.GONE);
                    helper.getView(R.id.button).setEnabled(false);
                }
                break;
            // For replays, the same plan branch applies to feeType 100 with a visible plan.
            case "看回放":
                if (item.getFeeType() == 100) {
                    if (item.getTeachingPlanVisible().equals("1")) {
                        if (item.getIsUpLoadPlan() == 0) {
                            helper.setText(R.id.button, "确认教学计划");
                            helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg6);
                            //隐藏声音控件
                            voiceView.setVisibility(View.GONE);
                            helper.getView(R.id.button).setEnabled(false);
                        } else {
                            helper.getView(R.id.button).setEnabled(true);
                            helper.setText(R.id.button, item.getIsAppraise() == 1 ? "查看教学计划" : "确认教学计划");
                            helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg);
                            //隐藏声音控件
                            voiceView.setVisibility(View.GONE);

                            helper.getView(R.id.button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(item.getBookingPlanUrl())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("avatar_img_url", item.getBookingPlanUrl());
                                        startActivity(TeachPlanActivity.class, bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bookingId", String.valueOf(item.getBookingId()));
                                        bundle.putString("mBookingDetailId", String.valueOf(item.getBookingDetailId()));
                                        bundle.putString("teacherId", String.valueOf(item.getTeacherId()));
                                        startActivity(LearningActivity.class, bundle);
                                    }
                                }
                            });
                        }
                    } else {
                        // feeType 100 without a visible plan gets an active replay button with a
                        // video icon in scanButton, which convert otherwise hides.
                        helper.setText(R.id.button, item.getLiveClassStateText());
                        helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg);
                        ImageView button_iv = helper.getView(R.id.button_iv);
                        //隐藏声音控件
                        voiceView.setVisibility(View.GONE);
                        //看回放按钮
                        scanButton.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(R.drawable.video).into(scanButton);
                        helper.getView(R.id.button).setEnabled(true);
                        helper.getView(R.id.button).setOnClickListener(v -> {
                            // The playback title is "courseName-site".
                            String name = item.getCourseName() + "-" + item.getSite();
                            getReplayNews(String.valueOf(item.getBookingId()), name);
                        });
                    }
                } else {
                    helper.setText(R.id.button, item.getLiveClassStateText());
                    helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg6);
                    //隐藏声音控件
                    voiceView.setVisibility(View.GONE);
                    helper.getView(R.id.button).setEnabled(false);
                }
                break;
            // Any other state leaves the button exactly as the recycled view last had it.
            default:
                break;
        }
    }


    /**
     * Sets the button for a per-lesson booking (feeType 100) from isSwiping.
     */
    private void setDataTextFormal(BaseViewHolder helper, MyClassBean.DataBean.ListBookingExtBean item) {
        LinearLayout button_layout = helper.getView(R.id.button_layout);
        VoiceView voiceView = helper.getView(R.id.voiceView);
        ImageView scanButton = helper.getView(R.id.scanButton);
        // -1 and 0 both mean not yet swiped and show the active swipe button.
        switch (item.getIsSwiping()) {
            //未刷卡
            case -1:
            case 0:
                helper.getView(R.id.button).setEnabled(true);
                helper.setText(R.id.button, "刷卡");
                helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg);
                //隐藏声音控件
                voiceView.setVisibility(View.GONE);
                helper.getView(R.id.button).setEnabled(true);
                helper.getView(R.id.button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //弹窗 刷卡操作
                        showDialog(false, "是否确认刷卡", "确认", "取消", new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(String text) {
                                // The booking detail id and its encryptSchool value are sent as
                                // the swipe parameters.
                                OkGoUtil.getInstance().oldGET("/api/mofifybookingatschool/mofifyBookingAtSchool.do")
                                        .addStudentId()
                                        .params("bookingDetailId", String.valueOf(item.getBookingDetailId()))
                                        .params("scanning", item.getEncryptSchool())
                                        .request(true, new RequestCallback() {
                                            @Override
                                            public void success(String json) {
                                                showToast("刷卡成功");
                                                //处理数据
                                                item.setIsSwiping(1);
                                                item.setIsUpLoadPlan(0);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                            }

                            @Override
                            public void onNegtiveClick() {

                            }
                        });
                    }
                });

                break;
            // Swiped: same teaching-plan logic as the live branch.
            case 1:
                if (item.getTeachingPlanVisible().equals("1")) {
                    if (item.getIsUpLoadPlan() == 0) {
                        helper.setText(R.id.button, "确认教学计划");
                        helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg6);
                        //隐藏声音控件
                        voiceView.setVisibility(View.GONE);
                        helper.getView(R.id.button).setEnabled(false);
                    } else {
                        helper.getView(R.id.button).setEnabled(true);
                        helper.setText(R.id.button, item.getIsAppraise() == 1 ? "查看教学计划" : "确认教学计划");
                        helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg);
                        //隐藏声音控件
                        voiceView.setVisibility(View.GONE);
                        helper.getView(R.id.button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(item.getBookingPlanUrl())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("avatar_img_url", item.getBookingPlanUrl());
                                    startActivity(TeachPlanActivity.class, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bookingId", String.valueOf(item.getBookingId()));
                                    bundle.putString("mBookingDetailId", String.valueOf(item.getBookingDetailId()));
                                    bundle.putString("teacherId", String.valueOf(item.getTeacherId()));
                                    startActivity(LearningActivity.class, bundle);
                                }
                            }
                        });
                    }
                } else {
                    // Swiped with no visible plan: disabled label only.
                    helper.setText(R.id.button, "已刷卡");
                    helper.setBackgroundRes(R.id.button_layout, R.drawable.shape_pay_button_bg6);
                    //隐藏声音控件
                    voiceView.setVisibility(View.GONE);
                    helper.getView(R.id.button).setEnabled(false);
                }
                break;

        }
    }

    @AfterPermissionGranted(0)
    private void checkPermission() {
        LogUtils.d("=============================checkPermission=======================================");
        // The camera hardware check comes first; without a camera a toast is shown and no
        // permission is requested.
        boolean cameraHardWare = checkCameraHardWare(activity);
        if (cameraHardWare) {
            String[] perms = {Manifest.permission.CAMERA};
            if (!EasyPermissions.hasPermissions(activity, perms)) {
                LogUtils.d("=============================checkPermission==============无权限=========================");
                // A rationale dialog is shown before the system request, which uses code 0 to
                // match the annotation.
                showDialog("", "为方便扫码上课,我们需要申请您的相机权限", "确定", "取消",
                        new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(String text) {
                                EasyPermissions.requestPermissions(ClassListFragment.this,
                                        "为方便扫码上课,我们需要申请您的相机权限", 0,
                                        perms);
                            }

                            @Override
                            public void onNegtiveClick() {
                            }
                        });

            } else {
                LogUtils.d("=============================checkPermission==================有权限=====================");
                // If the permission is already held, the grant handler is called directly with a
                // null list.
                onPermissionsGranted(0, null);
            }
        } else {
            ToastUtils.showToast(activity, "手机无相机功能，无法扫描");
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        LogUtils.d("=============================去扫描=======================================");
        Bundle bundle = new Bundle();
        bundle.putString("bgColor", detailBgColor);
        bundle.putInt("mBookingDetailId", bookingDetailId);
        bundle.putParcelable("mBean", null);
        startActivity(ScanActivity.class, bundle);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        LogUtils.d("==========================onPermissionsDenied=================================");
        // Any denial hands the denied list to the base dialog with a settings prompt.
        deniedDialog(list, "扫描二维码需要照相权限，请确认是否设置开启");
    }

    /**
     * detailBgColor and bookingDetailId are read by onPermissionsGranted as the scanner's extras.
     */
    private String detailBgColor;//背景
    private int bookingDetailId;

    /**
     * FEATURE_CAMERA refers to a rear-facing camera.
     */
    private boolean checkCameraHardWare(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses a yyyy-MM-dd string to local-midnight milliseconds, so two strings for the same day
     * return equal values, which convert relies on. On ParseException, d keeps its initial value
     * and the current time is returned. Requires API N because it uses android.icu.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public long timeToStamp(String timers) {
        Date d = new Date();
        //要转换的时间格式
        SimpleDateFormat sf = null;
        try {
            sf = new SimpleDateFormat("yyyy-MM-dd");
            d = sf.parse(timers);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }


    /**
     * Only acts when enabled. It creates or fetches the live group for the booking with a progress
     * dialog, then opens LiveNewActivity with the course name, booking id and parsed bean.
     */
    public void UpStudio(boolean enabled, String bookingStr, String courseName) {
        if (enabled) {
            OkGoUtil.getInstance().GET("app/online/tim/createTimGroup.do")
                    .addStudentId()
                    .params("bookingId", bookingStr)
                    .showDialog(getActivity())
                    .request(true, new RequestCallback() {
                        @Override
                        public void success(String json) {
                            LiveStuBean liveStuBean = GsonUtil.parseJsonToBean(json, LiveStuBean.class);
                            Intent intent = new Intent(getActivity(), LiveNewActivity.class);
                            intent.putExtra("courseName", courseName);
                            intent.putExtra("bookingId", bookingStr);
                            intent.putExtra("livestubean", liveStuBean);
                            startActivity(intent);
                        }
                    });
        }
    }


    /**
     * Sends a nickname and a gender code, where the first gender label maps to 1 and anything else
     * to 0. On success it updates ServerApi.USER_NAME, broadcasts the change and enters the live
     * room with an empty course name.
     */
    public void getPreservation(String nickName, String gender, String bookingStr, boolean enabled) {
        // gender must be non-null, because equals is called on it.
        int type = gender.equals("男") ? 1 : 0;
        OkGoUtil.getInstance().mingGET("api/information/modifyStudentInformation.do")
                .addStudentId()
                .params("nickName", nickName)
                .params("gender", String.valueOf(type))
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String json) {

                        ServerApi.USER_NAME = nickName;
                        //通知昵称已修改
                        EventBus.getDefault().post(new MessageEvent("EditNicknameActivity_nickname", "1"));
                        UpStudio(enabled, bookingStr, "");
                    }
                });
    }

    /**
     * Wraps the alias in an AliasSettingBean and posts it on the default EventBus as a "setAlias"
     * event for subscribers.
     */
    private void setAlias(String alias) {
        AliasSettingBean aliasSettingBean = new AliasSettingBean(1008, alias);
        MessageEvent event = new MessageEvent("setAlias", aliasSettingBean);
        EventBus.getDefault().post(event);
    }

    /**
     * Fetches playback data for one booking and opens PlaybackActivity with the id, the whole bean
     * and the title.
     */
    private void getReplayNews(String bookingId, String name) {
        OkGoUtil.getInstance().POST("/app/online/tim/getPlaybackInfo")
                .params("bookingId", bookingId)
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String json) {

                        ReplayNewsBean mReplayNewsBean = GsonUtil.parseJsonToBean(json, ReplayNewsBean.class);
                        // Playback opens only if the bean, its data and both time lists are
                        // non-null; otherwise the tap does nothing visible.
                        if (mReplayNewsBean != null && mReplayNewsBean.getData() != null && mReplayNewsBean.getData().getWhiteboardTimeInfoList() != null && mReplayNewsBean.getData().getLiveTeacherLogTimeList() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bookId", bookingId);
                            bundle.putSerializable("bean", mReplayNewsBean);
                            bundle.putString("title", name);
                            startActivity(PlaybackActivity.class, bundle);
                        }
                    }
                });
    }

    /**
     * The date sent as startTime, in padded yyyy-MM-dd; set in initData and by the calendar
     * commit.
     */
    private String mSelectDate;

    /**
     * 个位数字前补0
     */
    private String formatNum(int date) {
        return date < 10 ? "0" + date : String.valueOf(date);
    }

    private UserInfoBean dataBean;

    /**
     * Hides the popup's third item and its divider. The first item opens chat and the second the
     * phone path, both through getTelephoneNumbers.
     */
    public void onShowUiShow(View layout) {
        View itemView3 = layout.findViewById(R.id.tv_item_3);
        View mView3 = layout.findViewById(R.id.view3);
        itemView3.setVisibility(View.GONE);
        mView3.setVisibility(View.GONE);
        layout.findViewById(R.id.tv_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the full-screen loading overlay is shown. Both
                // callbacks of getTelephoneNumbers hide that overlay again.
                mCustomPopup.dismiss();
                //显示加载动画
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                getTelephoneNumbers("chat");
            }
        });
        layout.findViewById(R.id.tv_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopup.dismiss();
                //显示加载动画
                mLayoutLlLoadingNoText.setVisibility(View.VISIBLE);
                getTelephoneNumbers("phone");
            }
        });
    }

    /**
     * 获取客服电话
     */
    private void getTelephoneNumbers(String from) {
        // An empty USER_ID is sent as 0; otherwise Integer.valueOf is used, which throws on
        // non-numeric text. The second value is currentTimeMillis() × 1000 as text, e.g. 1234 →
        // "1234000".
        CustomerNumberBeanRequest numberRequest = new CustomerNumberBeanRequest(
                TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID),
                System.currentTimeMillis() * 1000 + ""
        );
        mNetManager.getData(ServerApi.Api.GET_BOOKINGCONS_PHONE, numberRequest, new JsonCallback<CustomerNumberBean>(CustomerNumberBean.class) {
            @Override
            public void onSuccess(CustomerNumberBean customerBean, Call call, Response response) {
                String phone = customerBean.getCourseorMobile();
                String workTimeTitle = customerBean.getWorkTimeTitle();
                String workTimeDesc = customerBean.getWorkTimeDesc();
                String rongYunId = customerBean.getRongYunId();
                String courseorName = customerBean.getCourseorName();
                int isWorkTime = customerBean.getIsWorkTime();
                // Chat or dialing is used only when isWorkTime is 0 and rongYunId is neither empty
                // nor "0". Any other case shows the non-working-time dialog with the server's
                // title and description.
                if (isWorkTime == 0 && !customerBean.getRongYunId().isEmpty() && !customerBean.getRongYunId().equals("0")) {
                    if ("chat".equals(from)) {
                        //打开聊天页面
                        ChatHelper.getInstance().startPrivateChat(activity, rongYunId, courseorName);
                    } else if ("phone".equals(from)) {
                        //打开拨号页面
                        startCall(phone);
                    }
                } else {
                    //显示 非工作时间
                    noServiceDialog(from, workTimeTitle, workTimeDesc, phone, rongYunId, courseorName);
                }
                //隐藏等待加载的控件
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
     * 调用拨号功能
     *
     * @param phone 电话号码
     */
    private void startCall(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(dialIntent);
    }

    /**
     * 非工作时间提示弹窗
     */
    private void noServiceDialog(final String type, final String workTimeTitle, String workTimeDesc, final String phone, final String rongYunId, final String courseorName) {
        View view = activity.getLayoutInflater().inflate(R.layout.no_customer_service, null);

        // The dialog is transparent and full-width, scales and fades in over 700 ms, fades out
        // over 400 ms, and can be dismissed by back or an outside tap.
        EasyDialog show = new EasyDialog(activity).setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f).setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();
        TextView mTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView mDesc = (TextView) view.findViewById(R.id.tv_work_time);
        mTitle.setText(workTimeTitle);
        mDesc.setText(workTimeDesc);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // The cancel button and a tap on the root layout both just dismiss the dialog.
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

    /**
     * The service icon, used both as a click target and as the customer popup's anchor.
     */
    @BindView(R.id.sdv_about_class)
    ImageView sdvAboutClass;

}
