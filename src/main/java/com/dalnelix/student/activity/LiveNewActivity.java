package com.dalnelix.student.activity;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.C2cAdapter;
import com.dalnelix.student.adapter.MessageAdapter;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.bean.C2cBean;
import com.dalnelix.student.bean.GroupchatBean;
import com.dalnelix.student.bean.LiveMusicBean;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.interfaces.IHearbeatThreadCallBack;
import com.dalnelix.student.interfaces.TEduBoardCallBack;
import com.dalnelix.student.receiver.BluetoothMonitorReceiver;
import com.dalnelix.student.utils.HeartbeatUilt;
import com.dalnelix.student.view.XButton;
import com.dalnelix.student.view.XTextView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import pub.devrel.easypermissions.EasyPermissions;

public class LiveNewActivity extends BaseNewActivity {

    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView;
    @BindView(R.id.starImage)
    ImageView mStarImage;
    @BindView(R.id.studentVideoViewItem)
    RelativeLayout mStudentVideoViewItem;
    @BindView(R.id.studentVideoViewLayout)
    RelativeLayout mStudentVideoViewLayout;
    @BindView(R.id.mineVideoItem)
    RelativeLayout mMineVideoItem;
    @BindView(R.id.mineVideoView)
    TXCloudVideoView mMineVideoView;
    @BindView(R.id.videoItem)
    RelativeLayout mVideoItem;
    @BindView(R.id.board_view_container)
    FrameLayout mBoardView;
    @BindView(R.id.hintText)
    TextView mHintText;
    @BindView(R.id.closeRoom)
    XButton mCloseRoom;
    @BindView(R.id.logoItem)
    RelativeLayout mLogoItem;
    @BindView(R.id.rightLog)
    ImageView mRightLog;
    @BindView(R.id.leftLog)
    ImageView mLeftLog;
    @BindView(R.id.bottomItme)
    LinearLayout mBottomItme;
    @BindView(R.id.general)
    ImageView mGeneral;
    @BindView(R.id.courseTalk)
    TextView mCourseTalk;
    @BindView(R.id.courseNames)
    RelativeLayout mCourseNames;
    @BindView(R.id.zoom)
    XButton mZoom;
    @BindView(R.id.internetDelay)
    RelativeLayout mInternetDelay;
    @BindView(R.id.menuItemButton)
    TextView mMenuItemButton;
    @BindView(R.id.menuButtonItem)
    RelativeLayout mMenuButtonItem;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.previousStep)
    ImageView mPreviousStep;
    @BindView(R.id.pageNumber)
    TextView mPageNumber;
    @BindView(R.id.nextStep)
    ImageView mNextStep;
    @BindView(R.id.xFirstVideoText)
    LinearLayout mXFirstVideoText;
    @BindView(R.id.pages)
    RelativeLayout mPages;
    @BindView(R.id.whiteboard)
    LinearLayout mWhiteboard;
    @BindView(R.id.emptyBrush)
    XTextView mEmptyBrush;
    @BindView(R.id.maskView)
    TextView mMaskView;
    @BindView(R.id.raiseHands)
    XButton mRaiseHands;
    @BindView(R.id.groupChat)
    XButton mGroupChat;
    @BindView(R.id.privateChat)
    XButton mPrivateChat;
    @BindView(R.id.privateChatRedImage)
    ImageView mPrivateChatRedImage;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.rootView)
    RelativeLayout mRootView;
    @BindView(R.id.delayText)
    TextView mDelayText;
    @BindView(R.id.firstVideoText)
    LinearLayout mFirstVideoText;
    @BindView(R.id.menuItem)
    RelativeLayout mMenuItem;
    @BindView(R.id.right_application)
    RelativeLayout mRight_application;
    @BindView(R.id.right_application_whiteboard)
    RelativeLayout mRight_application_whiteboard;
    @BindView(R.id.hideButtonView)
    View mHideButtonView;

    private String mTeacherName;
    private String mTeacherId;
    private String mTeacherAvatar;
    private String mUserId;
    private String mUserSig;
    private int mRoomId;
    private LiveStuBean mLivestubean;
    private String mGroupId;
    private String mBookId;
    private String mCourseCategoryId;
    private TRTCCloudDef.TRTCParams mTrtcParams;
    private BluetoothMonitorReceiver mBluetoothMonitorReceiver;
    private LiveTRTCCloudListener mLiveTRTCCloudListener;
    private TRTCCloud mTrtcCloud;
    private AudioManager mAm;
    private View mCurrentMainView;
    private ArrayList<String> mConnectList = new ArrayList<>();
    private boolean isConnectTeacher;
    private boolean isTeacherOnline;
    private boolean isLogout;
    private boolean isMuteAudio;
    private boolean isContinuePlay;
    private boolean isShowBoardView;
    private boolean isShowQuestion;
    protected List<GroupchatBean> mGroupMessageList = new ArrayList<GroupchatBean>();
    private TIMConversation mGroupChatManage;
    private boolean isShowMenuItemView = false;
    private TIMMessageListener mTimMessageListener;
    private MessageAdapter mGroupAdapter;
    private BaseQuickAdapter<LiveMusicBean, BaseViewHolder> mMusicAdapter;
    private C2cAdapter mPrivateAdapter;
    private View mPrivateChatDialogView;
    private PopupWindow mPopWindow;
    private PopupWindow mPopupWindow;
    private View mMusicListView;
    private PopupWindow mMusicListPopupWindow;
    private CountDownTimer mMsgListHideTimeStart;
    private List<C2cBean> mPrivateMessageList = new ArrayList<>();
    private TIMConversation mPrivateChatManage;
    private RecyclerView mPrivateChatRecyclerView;
    private TEduBoardController mBoard;
    private Timer mTimer;
    private final int REQ_PERMISSION_CODE = 0x1000;
    private int mGrantedCount = 0;
    private boolean isShutUp = true;
    private String mStarImageUrl = "http://images.example/images/cmsAvatar/1108763.gif";
    private boolean isTeacherFront = true;
    private boolean isHorizontal = true;
    private boolean isCloseConnectTeacher;
    private ArrayList<LiveMusicBean> mMusicList = new ArrayList<>();
    private ArrayList<String> mDownloadSuccessList = new ArrayList<>();
    private boolean isZoom = true;
    private TXLivePlayer mCdnPlayer;
    private String mCdnUrl;
    private String mStartCdnUrl = "";
    private String mCurrentSynBigViewUserId;
    private int mVideoPage = 0;
    private boolean isDestroy;
    /**
     * -1 means no main-view index has been chosen yet.
     */
    private int mCurrentMainIndex = -1;
    private boolean isStartProgress;

    private int mCurrentOrientation;
    private OrientationEventListener mOrientationEventListener;
    public enum OrientationType { PORTRAIT, LANDSCAPE, REVERSE_PORTRAIT, REVERSE_LANDSCAPE }

    private OrientationType mOrientationType = OrientationType.LANDSCAPE;

    private TEduBoardCallBack tEduBoardCallBack;
    private String mCurrentMainUserId;
    /**
     * Unix time in seconds of the teacher's last heartbeat; -1 means none is recorded.
     */
    private long mTeacherLastHeartbeatTime = -1;
    private IHearbeatThreadCallBack mIHearbeatThreadCallBack;
    private String MmusicID = "";
    private int mEnterRoomCount = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live);
        // Binding after setContentView fills the @BindView fields, and init() reads them, for
        // example mVideoView as the starting main view.
        ButterKnife.bind(this);

        //用于全局组件初始化
        init();
    }

    protected void init() {

        getNewFullHeight();
        getNewFullWidth();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮

        mTrtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mLiveTRTCCloudListener = new LiveTRTCCloudListener(); // 监听trtc事件
        // The TRTC listener is attached before getRoomInfo can run, so room events are handled
        // from the very first call.
        mTrtcCloud.setListener(mLiveTRTCCloudListener); //设置trtc监听

        mAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        mCurrentMainView = mVideoView;

        //权限监听判断
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // getRoomInfo only runs once all four permissions are held; otherwise the dialog asks
        // first and a refusal closes the activity.
        if (!EasyPermissions.hasPermissions(this, perms)) {
           showPermissionDialog();
        } else {
            getRoomInfo();
        }

        if (isBTConnected()) {
            Toast.makeText(this, "您的设备已连接蓝牙设备，音频已转接。", Toast.LENGTH_LONG).show();
        }

        // Bluetooth monitoring and the volume check start two seconds after init, not during it.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                //开启蓝牙广播监听
                mBluetoothMonitorReceiver = new BluetoothMonitorReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                registerReceiver(mBluetoothMonitorReceiver, intentFilter);

                // The music-stream volume index is scaled by 6.7 and warned about below 30. For
                // example, index 4 gives 26.8 and shows the toast, while index 5 gives 33.5 and
                // does not.
                int mCurrentVolume = mAm.getStreamVolume(AudioManager.STREAM_MUSIC);
                double v = mCurrentVolume * 6.7;
                if (v <30) {
                    Toast.makeText(LiveNewActivity.this, "您的设备音量偏低，请适当调高设备音量。", Toast.LENGTH_LONG).show();
                }

            }
        }, 2000);


        new Handler().postDelayed(() -> {
            getNewFullWidth();
        }, 150);

        //横竖屏代码
        getGyro();
    }

    private void showPermissionDialog() {


        showDialog("", "为方便学员直播上课,我们需要申请你的以下权限: \n 1.读写存储权限 \n 2.相机权限: 视频互动 \n3.录音权限: 音频互动", "确定", "取消", new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String s) {

                if (checkPermission()){
                    getRoomInfo();
                }

            }

            @Override
            public void onNegtiveClick() {
                finish();

            }
        });
    }

    /*
     *登录腾讯云IM
     **/
    private void initIM() {

        int sdkAppId = 1400326494; // SDKAppId从腾讯云申请, 这里的账号ID以同SDKAppId绑定原则
        TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
                .enableLogPrint(true)
                .setLogLevel(3)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");

        //初始化 SDK 基本配置
        TIMManager.getInstance().init(getApplicationContext(), config);

        // Login is asynchronous. On failure it is only logged and saved, and nothing below waits
        // for the result.
        TIMManager.getInstance().login(
                mUserId,
                mUserSig,
                new TIMCallBack() {//回调接口
                    @Override
                    public void onError(int code, String desc) {
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        Log.e("login", code + desc);
                        saveLog("IM登录失败","errCode:"+code,"errMsg:"+desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("login", "登陆成功");
                        saveLog("IM登录成功","userId:"+mUserId);

                       // The heartbeat thread starts only after a successful login, because each
                       // beat sends a private message that needs a logged-in user.
                       initHearbeatThread();

                        //老师不在线时发通知给老师
                        if (!isTeacherOnline&&TIMManager.getInstance().getLoginUser()!=null){
                            sendPrivateMsg("107");
                        }

                    }
                });



        // Blocks the calling thread for two seconds after login is issued, before the user config
        // and conversations are set up.
        SystemClock.sleep(2000);

        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {

                        // On a forced offline, local capture, remote views and the CDN player are
                        // all stopped before the dialog is shown, so no media keeps running behind
                        // it.
                        mTrtcCloud.stopLocalAudio();    // 停止采集和发送本地的音频
                        mTrtcCloud.stopLocalPreview();  // 停止摄像头采集和预览
                        mTrtcCloud.stopAllRemoteView(); // 停止拉取所有音视频流
                        if (mCdnPlayer != null) {
                            mCdnPlayer.stopPlay(true);
                        }

                        showLogoutDialog();
                    }

                    @Override
                    public void onUserSigExpired() {

                    }
                });

        // mGroupId and mTeacherId must already be set, since the group and private conversations
        // are bound to them here.
        mGroupChatManage = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,   //会话类型：群组
                mGroupId);
        mPrivateChatManage = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mTeacherId);

        // Read receipts are switched on before setUserConfig, so the applied config already
        // carries the flag.
        userConfig.enableReadReceipt(true);
        TIMManager.getInstance().setUserConfig(userConfig);


        // The chat list, message listener and private-chat popup are built after the conversations
        // exist, which they may use.
        initGroupChatRecyclerView();
        initIMListener();
        initPrivateChatPopwindow();

        initLogoMargin();
    }

    private void initLogoMargin() {
        // setMargins takes pixels, so screens narrower than 2000 px get a 5 px margin on each side
        // of the logo row.
        if (getWidth()<2000){
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLogoItem.getLayoutParams();
            mlp.setMargins(5, 0, 5, 0);
            mLogoItem.setLayoutParams(mlp);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any local view rotation is cleared on every configuration change before the orientation
        // is looked at again.
        mTrtcCloud.setLocalViewRotation(0); //重置本地画面旋转
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // The sensor angle is 0–359 degrees, or -1 when unknown (for example, lying flat). An
            // angle of 161–219 means the device is near 180°, upside down. In portrait, both that
            // case and the unknown case are treated as reverse portrait.
            if (mCurrentOrientation == -1 || (mCurrentOrientation > 160 && mCurrentOrientation < 220)){
                System.out.println("倒置竖屏了");
                setViewToReversePor();
            }
        }


    }
    private void initHearbeatThread() {
        mIHearbeatThreadCallBack = new IHearbeatThreadCallBack() {
            @Override
            public void hearbeatCallBack() {
                // A heartbeat message is sent only while a login user exists, so beats before
                // login or after logout send nothing.
                if (TIMManager.getInstance().getLoginUser()!=null){
                    sendPrivateMsg("117");
                }

                // Times are in seconds, and -1 means no teacher heartbeat has been recorded yet.
                // The timeout fires when more than 75 s have passed, e.g. last beat at 1000 and
                // now 1076, and only while the teacher is marked online.
                if (mTeacherLastHeartbeatTime != -1 && (System.currentTimeMillis() / 1000L) - mTeacherLastHeartbeatTime > 75 && isTeacherOnline) {
                    // Resetting to -1 first makes the exit fire once, until a new teacher
                    // heartbeat records a time again.
                    mTeacherLastHeartbeatTime = -1;
                    saveLog("75秒未收到老师心跳");
                    // Exiting touches views, so it is posted to the UI thread from the heartbeat
                    // callback.
                    runOnUiThread(() -> teacherExitRoot());
                }
            }

            @Override
            public void error(Exception e) {

            }

        };
        HeartbeatUilt.getInstance().startHearbeatThread(mIHearbeatThreadCallBack);
    }



    private void showLogoutDialog() {

        saveLog("账号在别处登录");
        // There is no negative button, so leaving the room is the only way out of this dialog.
        showDialog(null, "您的账号已在别处登录", "退出直播间", null, new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String s) {
                // The shared TRTC instance is destroyed and isLogout is set before finish, so
                // later teardown knows the exit came from a login elsewhere.
                TRTCCloud.destroySharedInstance();
                mLiveTRTCCloudListener = null;
                isLogout = true;
                finish();
            }

            @Override
            public void onNegtiveClick() {

            }
        });
    }

    /*
     *初始化群聊消息列表
     **/
    private void initGroupChatRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mGroupAdapter = new MessageAdapter(LiveNewActivity.this);

        mRecyclerView.setAdapter(mGroupAdapter);

    }

    /**
     * * 设置编码器的视频参数
     * *
     * * @param resolution           视频尺寸
     * * @param videoBitrate          视频码率
     * * @param videoResolutionMode     流的宽高模式
     * */
    public void setVideoConfig(int resolution, int videoBitrate, int videoResolutionMode) {
        saveLog("画面分辨率变动");
        TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
        encParams.videoResolution = resolution; //视频尺寸
        // Frame rate is fixed at 15 fps; only size, bitrate and resolution mode come from the
        // caller.
        encParams.videoFps = 15; //视频帧率
        encParams.videoBitrate = videoBitrate; //视频码率
        encParams.videoResolutionMode = videoResolutionMode; //流的宽高模式
        mTrtcCloud.setVideoEncoderParam(encParams);
    }

}
