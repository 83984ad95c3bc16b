/*
 * Shows a student's punch-card screen. Setup sends three server requests: student profile, prize
 * list and punch records. Their callbacks fill the header, the share count and rules, the prize
 * ruler and the record list, and buttons open the punch editor, a prize dialog and a WeChat
 * Moments share. Sharing a record builds a share-page URL signed with an MD5 of the record id plus
 * a fixed suffix, then calls showShare, which reports each completed share to the server. The
 * field name carries state from a sticky EventBus event to onRestart: "123" there triggers a share
 * of the last returned record and resets the flag to "0".
 */
package com.dalnelix.student.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.MessageEvent;
import com.dalnelix.student.R;
import com.dalnelix.student.ShakeListener;
import com.dalnelix.student.adapter.GetPrizeListAdapter;
import com.dalnelix.student.adapter.PunchClockAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.GETParams;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.GetPrizeListEntity;
import com.dalnelix.student.network.model.GetPrizeListRequest;
import com.dalnelix.student.network.model.GetStudentInfoRequest;
import com.dalnelix.student.network.model.PunchingListEntity;
import com.dalnelix.student.network.model.PunchingListRequest;
import com.dalnelix.student.network.model.ShareTimeEntity;
import com.dalnelix.student.network.model.ShareTimesRequest;
import com.dalnelix.student.network.model.StudentInfoEntity;
import com.dalnelix.student.utils.FrescoUtils;
import com.dalnelix.student.utils.RecyclerViewSpaceItemDecoration;
import com.dalnelix.student.view.RulerSeekBar;
import com.dalnelix.student.view.ScrollLinearLayoutManager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every request here goes through mNetManager, which is inherited rather than declared in this
 * class; each request carries ServerApi.USER_ID and the current time in whole seconds.
 */
public class PunchcardActivity extends BaseActivity {

    private SimpleDraweeView mSdvCardHead;
    private TextView mTvCardStudentName;
    private TextView mTvCardRelation;
    private TextView mTvCardTotalClass;
    private TextView mTvCardClockTime;
    private TextView mTvCardSchoolAge;
    private TextView mTvCardNowTime;
    private TextView mTvCardClock;
    private RulerSeekBar seekBar;
    private TextView mTvCardShareTime;
    private SimpleDraweeView mSdvNoData;
    private TextView mTvNoData;
    private RelativeLayout mRlNoData;
    private ImageView mShowCutScreenImg;
    private LinearLayout mLayoutLlLoading;
    private TextView mTvCardShareRules;
    private RecyclerView mRvCardPunchRecord;
    private TwinklingRefreshLayout mRefreshLayout;
    private PunchClockAdapter punchClockAdapter;
    /**
     * Id of the record whose share button was last tapped; it is passed to showShare and used for
     * the signature.
     */
    private String sid;
    private String images;
    private TextView mTvMyPrize;
    /**
     * Full record list from the latest PUNCHING_LIST response in initData; the expand/collapse
     * toggle copies from it.
     */
    private List<PunchingListEntity.DataBean> list;
    /**
     * Collapsed view of the records holding only the first entry; it is created only when more
     * than two records arrive.
     */
    List<PunchingListEntity.DataBean> luckyCodeHideList;
    /**
     * Expanded view of the records; it is refilled from list each time the toggle is checked.
     */
    List<PunchingListEntity.DataBean> luckyCodeOpenList;
    /**
     * Checkbox that switches the record list between expanded and collapsed; it is visible only
     * when there are more than two records.
     */
    private CheckBox tv_zhan;
    private String context;
    private String contexts;
    private String imagesss;
    private String id;
    /**
     * Share-page link read by showShare; it must be built for the same record before showShare is
     * called, or the previous link is shared.
     */
    private String uri;
    private int count = 0;
    /**
     * Flag written by onMessageEvent; "123" makes onRestart share the last record, and "0" means
     * nothing is pending.
     */
    private String name;
    private OnekeyShareThemeImpl onekeyShareTheme;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_punchcard;
    }


    @Override
    protected void initView() {
        setImmerseLayout(this);
        // Setting the default before register matters: a sticky event already posted is delivered
        // during register and must overwrite this value, not be overwritten by it.
        name = "0";
        // Registration must be paired with the unregister in onDestroy so the bus stops delivering
        // to a finished activity.
        EventBus.getDefault().register(this);
        tv_zhan = (CheckBox) findViewById(R.id.tv_zhan);
        mSdvCardHead = (SimpleDraweeView) findViewById(R.id.sdv_card_head);
        mTvCardStudentName = (TextView) findViewById(R.id.tv_card_studentName);
        mTvCardRelation = (TextView) findViewById(R.id.tv_card_relation);
        mTvCardTotalClass = (TextView) findViewById(R.id.tv_card_totalClass);
        mTvCardClockTime = (TextView) findViewById(R.id.tv_card_clockTime);
        mTvCardSchoolAge = (TextView) findViewById(R.id.tv_card_schoolAge);
        mTvCardNowTime = (TextView) findViewById(R.id.tv_card_nowTime);
        mTvCardClock = (TextView) findViewById(R.id.tv_card_clock);
        seekBar = (RulerSeekBar) findViewById(R.id.mp_1);
        mTvCardShareTime = (TextView) findViewById(R.id.tv_card_share_time);
        mSdvNoData = (SimpleDraweeView) findViewById(R.id.sdv_no_data);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mRlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        mShowCutScreenImg = (ImageView) findViewById(R.id.show_cut_screen_img);
        mLayoutLlLoading = (LinearLayout) findViewById(R.id.layout_ll_loading);
        mTvCardShareRules = (TextView) findViewById(R.id.tv_card_share_rules);
        mRvCardPunchRecord = (RecyclerView) findViewById(R.id.rv_card_punch_record);
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        mTvMyPrize = (TextView) findViewById(R.id.tv_my_prize);
    }

    /**
     * 实现给传进来的字符串进行MD5加密算法，返回加密后的字符串
     *
     * @param plainText String
     */
    public static String md5(String plainText) {
        // Null or empty input returns "" without hashing.
        String byte2hex = "";
        if (TextUtils.isEmpty(plainText)) {
            return byte2hex;
        }
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            byte[] btInput = plainText.getBytes();
            // 使用指定的字节更新摘要
            digest.update(btInput);
            byte[] b = digest.digest();
            // 转换为十六进制字符串
            byte2hex = "";
            for (int b1 : b) {
                // Masking with 0xff turns a signed byte into 0 to 255; for example -1 becomes
                // "ff", and 10 becomes "a", which is padded to "0a", so each byte adds exactly two
                // characters and the result has 32.
                String temp2 = Integer.toHexString(b1 & 0xff);
                if (temp2.length() == 1) {
                    // 得到一位的进行补0操作
                    temp2 = "0" + temp2;
                }
                byte2hex = byte2hex + temp2;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return byte2hex;
        }
        return byte2hex;
    }

    private Bitmap temBitmap;
    private AlertDialog cutDialog;
    private Button bt_dismiss;
    private Button btn;
    private TextView tv_friendCircle;

    /**
     * Captures the current window through its drawing cache and shows the image in a dialog sized
     * to the display. Both buttons dismiss the dialog and register a new shake callback on
     * mShakeListener that opens this dialog again.
     */
    private void popShotSrceenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(PunchcardActivity.this)
                .inflate(R.layout.activity_yiyy, null, false);
        final ImageView showImg = (ImageView) view.findViewById(R.id.show_cut_screen_img);
        View btnDialog = view.findViewById(R.id.btn_qd);
        btnDialog.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Toast.makeText(PunchcardActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                 cutDialog.dismiss();
                 mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                     @Override
                     public void onShake() {
                         popShotSrceenDialog();
                     }
                 });
             }
         }
        );
        View qxTv = view.findViewById(R.id.qx_tv);
        qxTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cutDialog.dismiss();
                mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                    @Override
                    public void onShake() {
                        popShotSrceenDialog();
                    }
                });
            }
        });
        view.findViewById(R.id.sr_tv);
        int width = getWindow().getDecorView().getRootView().getWidth();
        int height = getWindow().getDecorView().getRootView().getHeight();
        temBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The drawing cache has to be enabled and built before getDrawingCache returns an image of
        // the current screen; that image replaces the bitmap created just above.
        getWindow().getDecorView().getRootView().setDrawingCacheEnabled(true);
        getWindow().getDecorView().getRootView().buildDrawingCache();
        temBitmap = getWindow().getDecorView().getRootView().getDrawingCache();
        showImg.setImageBitmap(temBitmap);
        builder.setView(view);
        cutDialog = builder.create();
        Window dialogWindow = cutDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog takes 80 percent of the display height; for example, a 1920 px display gives
        // 1536 px.
        p.height = (int) (d.getHeight() * 0.8);
        p.gravity = Gravity.FILL_VERTICAL;
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        // Any exception thrown by show is caught and ignored, so the code after it still runs.
        try {
            cutDialog.show();
        } catch (Exception e) {
        }
        getWindow().getDecorView().getRootView().setVisibility(View.VISIBLE);
    }


    //微信朋友圈分享模块
    private void showShare(final String ids, final String context, String image) {
        // Sends a one-key share to WeChat Moments with context as the title, image as the picture
        // URL and the uri field as the link. ids is only used to report a completed share.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(context);
        oks.setUrl(uri);
        oks.setImageUrl(image);
        oks.setPlatform(WechatMoments.NAME);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A completed share is reported to SHARE_TIME with the record id and the time in
                // seconds; for example, 12345 ms becomes "12". Only that request's success shows
                // the toast.
                ShareTimesRequest shareTimesRequest = new ShareTimesRequest(ServerApi.USER_ID, ids, String.valueOf(System.currentTimeMillis() / 1000));
                mNetManager.getData(ServerApi.Api.SHARE_TIME, shareTimesRequest, new JsonCallback<ShareTimeEntity>(ShareTimeEntity.class) {
                    @Override
                    public void onSuccess(ShareTimeEntity o, Call call, Response response) {
                        ToastUtils.showToast(PunchcardActivity.this, "分享成功");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(PunchcardActivity.this, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(PunchcardActivity.this, "分享取消");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void initData() {
        // The profile fills the avatar, name, school age, class count, punch count and punch
        // button label. This method also runs again from onRestart, so every view is refreshed
        // after returning from another screen.
        GetStudentInfoRequest studentInfoRequest = new GetStudentInfoRequest(ServerApi.USER_ID, String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.GET_STUDENT_INFORMATION, studentInfoRequest, new JsonCallback<StudentInfoEntity>(StudentInfoEntity.class) {
            @Override
            public void onSuccess(StudentInfoEntity o, Call call, Response response) {
                if (!TextUtils.isEmpty(o.getAvatar())) {
                    FrescoUtils.setCircleImage(o.getAvatar(), mSdvCardHead,
                            R.color.color_white, 1.0F);
                } else {
                    // Without an avatar URL, sex 0 picks one built-in image and any other value
                    // picks the other.
                    if (o.getSex() == 0) {
                        mSdvCardHead.setImageURI("res:///2131624010");
                    } else {
                        mSdvCardHead.setImageURI("res:///2131624005");

                    }
                }
                if (!TextUtils.isEmpty(o.getStudentName())) {
                    mTvCardStudentName.setText(o.getStudentName());
                }
                if (!TextUtils.isEmpty(o.getSchoolAge() + "")) {
                    mTvCardSchoolAge.setText(o.getSchoolAge() + "");
                }
                if (!TextUtils.isEmpty(o.getClassTimes() + "")) {
                    mTvCardTotalClass.setText(o.getClassTimes() + "");
                }
                if (!TextUtils.isEmpty(o.getPunchingTimes() + "")) {
                    mTvCardClockTime.setText(o.getPunchingTimes() + "");
                }
                // "打卡" makes the button clickable and "已打卡" makes it unclickable; any other label
                // keeps its current clickability.
                if (!TextUtils.isEmpty(o.getNowPunchingType())) {
                    mTvCardClock.setText(o.getNowPunchingType());
                    if (o.getNowPunchingType().equals("打卡")) {
                        mTvCardClock.setClickable(true);
                    }
                    if (o.getNowPunchingType().equals("已打卡")) {
                        mTvCardClock.setClickable(false);
                    }

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("-------error------", e.toString());
            }
        });
        // The pattern prints today's date with the Chinese year, month and day characters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        mTvCardNowTime.setText(sdf.format(new Date()));

        GetPrizeListRequest prizeListRequest = new GetPrizeListRequest(ServerApi.USER_ID, String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.GET_PRIZE_LIST, prizeListRequest, new JsonCallback<GetPrizeListEntity>(GetPrizeListEntity.class) {
            @Override
            public void onSuccess(GetPrizeListEntity o, Call call, Response response) {
                // The share count is shown with a "次" suffix, and the whole response is passed to
                // the ruler seek bar.
                mTvCardShareTime.setText(o.getShareTimes() + "次");
                mTvCardShareRules.setText(o.getPrizeRules());

                seekBar.setData(o);
            }
        });
        // Opening the punch editor leaves this activity; coming back runs onRestart, which reloads
        // the data.
        mTvCardClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PunchcardActivity.this, EditPunchActivity.class);
                startActivity(intent);
            }
        });
        punchClockAdapter = new PunchClockAdapter(this);
        //设置RecyclerView管理器
        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // With scrolling disabled, the record list does not scroll on its own.
        linearLayoutManager.setScrollEnable(false);//禁止滚动
        mRvCardPunchRecord.setLayoutManager(linearLayoutManager);
        mRvCardPunchRecord.setAdapter(punchClockAdapter);
        // The adapter reports the tapped record's id, text and first image; these are stored
        // before the share is attempted.
        punchClockAdapter.setOnItemShareClickListener(new PunchClockAdapter.OnItemShareClickListener() {
            @Override
            public void onClick(View view, String id, String context, String images) {
                sid = id;
                PunchcardActivity.this.images = images;
                contexts = context;
                // The label is compared against "未打卡", so any other label, including an empty one
                // before the profile arrives, allows sharing.
                if (!mTvCardClock.getText().equals("未打卡")) {
                    // The signature is the MD5 of the record id followed by a fixed suffix; it is
                    // sent as mdPassword next to punchingCardRecordId.
                    String s = sid + "SIGN_SALT_PLACEHOLDER";
                    String micString = md5(s);
                    uri = ServerApi.returnUrl(ServerApi.Api.SHARE_PAGE, new GETParams().put("mdPassword", micString).put("punchingCardRecordId", sid));
                    Log.e("----------url----------", uri);
                    showShare(sid, context, images);
                }else {
                    ToastUtils.showToast(PunchcardActivity.this, "请先打卡再选择分享");
                }

            }
        });
        // The second constructor argument is 0 both here and in onRestart.
        PunchingListRequest listRequest = new PunchingListRequest(ServerApi.USER_ID, 0, String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.PUNCHING_LIST, listRequest, new JsonCallback<PunchingListEntity>(PunchingListEntity.class) {
            @Override
            public void onSuccess(PunchingListEntity o, Call call, Response response) {
                // The list is rebuilt on every response; a null response gives an empty list, so
                // the toggle is hidden.
                list = new ArrayList<>();
                if (o != null) {
                    list.addAll(o.getData());
                }
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("bottom_decoration", 20);
                // The decoration is added only once, because initData runs again on each restart
                // and each run would otherwise add another bottom gap.
                if (mRvCardPunchRecord.getItemDecorationCount() == 0) {
                    mRvCardPunchRecord.addItemDecoration(new RecyclerViewSpaceItemDecoration(hashMap));
                }
                // For example, 3 records show the toggle and only record 0, while 2 records hide
                // the toggle and show both.
                if (list.size() > 2) {
                    tv_zhan.setVisibility(View.VISIBLE);
                    //隐藏集合：两条及以下正常显示，超过两条只显示第一条
                    luckyCodeHideList = new ArrayList<>();
                    //展开集合
                    luckyCodeOpenList = new ArrayList<>();
                    for (int i = 0; i < 1; i++) {
                        luckyCodeHideList.add(list.get(i));
                    }
                    punchClockAdapter.setList(luckyCodeHideList);
                } else {
                    tv_zhan.setVisibility(View.GONE);
                    punchClockAdapter.setList(list);
                }
            }
        });
        // The label changes here only if the box is already checked when initData runs.
        if (tv_zhan.isChecked()) {
            tv_zhan.setText("查看更多");
        }
        //实现展开/收起
        tv_zhan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_zhan.setText("收起");
                    //先清空再添加，避免数据重复
                    luckyCodeOpenList.clear();
                    luckyCodeOpenList.addAll(list);
                    punchClockAdapter.setList(luckyCodeOpenList);
                } else {
                    tv_zhan.setText("展开");
                    // Collapsing clears and refills the hidden list with the first record, so
                    // repeated toggles never add duplicates.
                    luckyCodeHideList.clear();
                    for (int i = 0; i < 1; i++) {
                        luckyCodeHideList.add(list.get(i));
                    }
                    punchClockAdapter.setList(luckyCodeHideList);
                }
            }
        });
        // Opens a dialog that loads the prize list again and shows it, or shows the empty-prize
        // text when the user has none.
        mTvMyPrize.setOnClickListener(new View.OnClickListener() {
            private ImageView iv_my_prize_list_close;
            private RecyclerView rv_my_prize_list;
            private TextView none_liwu;

            @Override
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {


                AlertDialog.Builder builder = new AlertDialog.Builder(PunchcardActivity.this, R.style.dialog);
                //创建AlertDialog
                final AlertDialog dialog = builder.create();

                // 0.5 dims the screen behind the dialog halfway, and a touch outside closes it.
                dialog.getWindow().setDimAmount(0.5f);
                dialog.setCanceledOnTouchOutside(true);

                View view = View.inflate(PunchcardActivity.this, R.layout.pop_my_prize, null);
                // The custom view is set after show so it replaces the content the dialog installs
                // when first shown.
                dialog.show();

                dialog.setContentView(view);

                RecyclerView rv_my_prize_list = (RecyclerView) view.findViewById(R.id.rv_my_prize_list);
                rv_my_prize_list = (RecyclerView) view.findViewById(R.id.rv_my_prize_list);
                iv_my_prize_list_close = (ImageView) view.findViewById(R.id.iv_my_prize_list_close);
                none_liwu = (TextView)view.findViewById( R.id.none_liwu );


                GetPrizeListRequest prizeListRequest = new GetPrizeListRequest(ServerApi.USER_ID, String.valueOf(System.currentTimeMillis() / 1000));
                // The anonymous callback needs an effectively final reference to the list view,
                // hence this copy.
                RecyclerView finalRv_my_prize_list = rv_my_prize_list;
                mNetManager.getData(ServerApi.Api.GET_PRIZE_LIST, prizeListRequest, new JsonCallback<GetPrizeListEntity>(GetPrizeListEntity.class) {
                    @Override
                    public void onSuccess(GetPrizeListEntity o, Call call, Response response) {
                        List<GetPrizeListEntity.PrizeBean> list = new ArrayList<>();
                        GetPrizeListAdapter getPrizeListAdapter = new GetPrizeListAdapter(PunchcardActivity.this);
                        list.addAll(o.getPrize());
                        // An empty or null myPrize hides the list even when the prize array has
                        // entries; the adapter gets the list only in the other branch.
                        if("".equals( o.getMyPrize() )||o.getMyPrize()==null){
                            finalRv_my_prize_list.setVisibility(View.GONE);
                            none_liwu.setVisibility( View.VISIBLE );
                        }else{
                            getPrizeListAdapter.setList(list);
                            finalRv_my_prize_list.setVisibility(View.VISIBLE);
                            none_liwu.setVisibility( View.GONE );
                        }
                        // The layout manager and adapter are set in both cases, so an empty
                        // adapter backs a hidden list.
                        finalRv_my_prize_list.setLayoutManager(new LinearLayoutManager(PunchcardActivity.this));//设置布局管理器
                        finalRv_my_prize_list.setAdapter(getPrizeListAdapter);//设置适配器
                    }
                });
                iv_my_prize_list_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }

        });
    }

    /**
     * Because the subscription is sticky, an event posted before registration still arrives;
     * main-thread mode means name is only written on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        name = event.message;
    }

    /**
     * Each return to this screen reloads everything through initData. If the stored message is
     * "123", the record list is fetched again and its last entry is shared.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
        if ("123".equals(name)) {
            PunchingListRequest listRequest = new PunchingListRequest(ServerApi.USER_ID, 0, String.valueOf(System.currentTimeMillis() / 1000));
            mNetManager.getData(ServerApi.Api.PUNCHING_LIST, listRequest, new JsonCallback<PunchingListEntity>(PunchingListEntity.class) {
                @Override
                public void onSuccess(PunchingListEntity o, Call call, Response response) {
                    List<PunchingListEntity.DataBean> list = new ArrayList<>();
                    if (o != null) {
                        list.addAll(o.getData());
                        // The last index is used, so the record shared is the final element of the
                        // returned list.
                        int size = list.size() - 1;
                        String recordId = list.get(size).getPunchingCardRecordId() + "";
                        String ucontext = list.get(size).getContent();
                        // Picture addresses are comma separated, and only the first is used as the
                        // share image.
                        String imagess = list.get(size).getPictureAddressUrls().split("\\,")[0];
                        String s = recordId + "SIGN_SALT_PLACEHOLDER";
                        String micString = md5(s);
                        uri = ServerApi.returnUrl(ServerApi.Api.SHARE_PAGE, new GETParams().put("mdPassword", micString).put("punchingCardRecordId", recordId));
                        Log.e("----------url----------", uri);
                        // Resetting the flag before sharing keeps the next restart from sharing
                        // again unless a new "123" message arrives.
                        name = "0";
                        showShare(recordId, ucontext, imagess);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isGetData is cleared whenever the screen leaves the foreground.
        isGetData = false;
    }

    private ShakeListener mShakeListener = null;
    private boolean isGetData = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in initView; the shake listener is stopped only
        // if one was assigned.
        EventBus.getDefault().unregister(this);
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }
}
