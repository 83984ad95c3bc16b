/*
 * Runs a student's seat in a live lesson. The student joins a Tencent TRTC room as audience and
 * watches the teacher through a CDN FLV player, or, once co-hosting as anchor, through a TRTC
 * remote view, and a Tencent whiteboard is shown when the teacher opens one. Teacher commands
 * arrive as Tencent IM custom messages whose desc carries a numeric code, some with JSON data;
 * onNewMessages maps each code to audio, layout, board or music actions, and the activity answers
 * with coded private messages of its own. Startup runs the permission check, getRoomInfo,
 * enterRoom, initIM and initDelayTest in that order, and a heartbeat sends code 117 and watches
 * the teacher's replies. Shared fields mCurrentMainView, mCurrentMainIndex, mConnectList,
 * isShowBoardView and mOrientationType decide which view fills the big slot and how every window
 * is sized, so the layout helpers read them rather than taking arguments.
 */
package com.dalnelix.student.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.adapter.C2cAdapter;
import com.dalnelix.student.adapter.MessageAdapter;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.bean.BoardUsableBean;
import com.dalnelix.student.bean.C2cBean;
import com.dalnelix.student.bean.GroupchatBean;
import com.dalnelix.student.bean.LiveMusicBean;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.bean.RemoteMusicDownloadBean;
import com.dalnelix.student.bean.RemoteMusicSendBean;
import com.dalnelix.student.bean.StudentIdBean;
import com.dalnelix.student.interfaces.IDelayThreadCallBack;
import com.dalnelix.student.interfaces.IHearbeatThreadCallBack;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.interfaces.TEduBoardCallBack;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.receiver.BluetoothMonitorReceiver;
import com.dalnelix.student.utils.DelayTestUtil;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.HeartbeatUilt;
import com.dalnelix.student.utils.MediaPlayerUtil;
import com.dalnelix.student.utils.MtrtcCloudUtil;
import com.dalnelix.student.utils.OkGoUtil;
import com.dalnelix.student.utils.OutherUtil;
import com.dalnelix.student.utils.SpUtil;
import com.dalnelix.student.view.DoubleAndSingleClickListener;
import com.dalnelix.student.view.XButton;
import com.dalnelix.student.view.XTextView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef.TRTCParams;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;
import pub.devrel.easypermissions.EasyPermissions;

// 新版直播
/**
 * 直播间
 * Student side of a live lesson, combining a whiteboard, the teacher's video, and group and
 * private text chat through the Tencent IM conversations.
 * Lays out the teacher board, the teacher video and the student videos as one main view plus small
 * windows. In portrait it swaps sizes and rotates the views 90 degrees instead of relaying the
 * screen.
 */
public class LiveNewActivity extends BaseNewActivity {

    /**
     * The teacher's video surface and the first main view. Viewers see the CDN FLV player's
     * picture here and co-hosts see the TRTC remote view of the teacher; its layout params are
     * rewritten by every swap between the big and small slots.
     */
    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView;
    @BindView(R.id.starImage)
    ImageView mStarImage;
    /**
     * Holds the small windows of co-hosting students. While co-hosting, child i belongs to
     * mConnectList.get(i): connectTeacher puts the local id at list index 0 and the own window at
     * child 0, and later windows are appended in list order, so lookups such as
     * getChildAt(mConnectList.indexOf(id)) rely on that pairing.
     */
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
    /**
     * Receives the whiteboard render view as child 0 in initWhiteboard. The board layout helpers
     * return early while this frame has no child; otherwise they size the frame and move or rotate
     * that child.
     */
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
    /**
     * Full overlay shown for group code 213 when no board is open. Codes 214 and 217,
     * sendEnterRoomMsg and teacherExitRoot hide it again.
     */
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
    /**
     * Board drawing marker, visible only while code 210 grants this student drawing. Its
     * visibility before each 210 decides which toast appears, and setSwitchScreen moves it between
     * the right edge and the bottom.
     */
    @BindView(R.id.right_application)
    RelativeLayout mRight_application;
    @BindView(R.id.right_application_whiteboard)
    RelativeLayout mRight_application_whiteboard;
    @BindView(R.id.hideButtonView)
    View mHideButtonView;

    private String mTeacherName;
    /**
     * The teacher's encrypted id from the LiveStuBean. It is at once the C2C peer for private
     * messages, the TRTC user id of the teacher's streams and part of the CDN stream name, so
     * incoming private messages from any other peer are dropped.
     */
    private String mTeacherId;
    private String mTeacherAvatar;
    /**
     * Encrypted id of the local student, picked in getRoomInfo by matching ServerApi.USER_ID
     * against the bean's student list. It is used as the TRTC user id, the IM login id and the key
     * for the own entry in mConnectList.
     */
    private String mUserId;
    private String mUserSig;
    /**
     * Class id from the bean. It serves as the TRTC room id, the whiteboard class id, the
     * bookingDetailId of sign-in requests and the prefix of downloaded music file names.
     */
    private int mRoomId;
    private LiveStuBean mLivestubean;
    /**
     * The only IM group whose messages are handled; a group message from any other peer ends
     * handling of the whole batch it came in.
     */
    private String mGroupId;
    /**
     * Booking id taken from the launch intent; getEnterClass and getDropOutClass report it on
     * entry and exit.
     */
    private String mBookId;
    private String mCourseCategoryId;
    /**
     * Built in enterRoom. initCDNPlayer reads its roomId to form the stream name, so the CDN
     * player can only be started after enterRoom has run.
     */
    private TRTCCloudDef.TRTCParams mTrtcParams;
    private BluetoothMonitorReceiver mBluetoothMonitorReceiver;
    private LiveTRTCCloudListener mLiveTRTCCloudListener;
    private TRTCCloud mTrtcCloud;
    private AudioManager mAm;
    /**
     * The view that currently fills the big slot: mVideoView, mBoardView or a child of
     * mStudentVideoViewItem. Layout code compares against it by identity to choose big or small
     * sizes, so it must be updated on every swap.
     */
    private View mCurrentMainView;
    /**
     * User ids of co-hosts, in the same order as the windows in mStudentVideoViewItem while
     * co-hosting. Remote ids are appended once in liveConnectListener and removed when they leave;
     * the local id is inserted at index 0 by connectTeacher and removed by closeConnectTeacher.
     */
    private ArrayList<String> mConnectList = new ArrayList<>();
    /**
     * True while the student is an anchor co-hosting with the teacher. It decides whether the
     * teacher is pulled through TRTC or through the CDN player, and whether remote students get
     * windows.
     */
    private boolean isConnectTeacher;
    /**
     * Gate for group chat, hand raising and private chat. Room entries, the teacher's video, board
     * commands and the CDN start set it; teacherExitRoot clears it, and the heartbeat timeout only
     * fires while it is true.
     */
    private boolean isTeacherOnline;
    /**
     * Set after a forced offline is confirmed; onUninit then finishes without sending the exit
     * code 108.
     */
    private boolean isLogout;
    private boolean isMuteAudio;
    /**
     * Becomes true when a remotely requested track first starts. With MmusicID equal to the
     * requested track, a later code 209 seeks and resumes instead of loading the file again.
     */
    private boolean isContinuePlay;
    /**
     * Whether the teacher's whiteboard is open. Codes 207 and 208 set and clear it and ignore
     * repeats, and every swap uses it to choose between the board and the teacher video as the
     * view that refills the big slot.
     */
    private boolean isShowBoardView;
    /**
     * Keeps a second question dialog from stacking on an open one; true only while the dialog from
     * sendQuestionDialog is showing.
     */
    private boolean isShowQuestion;
    /**
     * Backing list of the group chat adapter. Received texts and the echoes of own sends are
     * appended here, and the whole list is passed to setData after each change.
     */
    protected List<GroupchatBean> mGroupMessageList = new ArrayList<GroupchatBean>();
    private TIMConversation mGroupChatManage;
    /**
     * Menu overlay state before the next menu click; onViewClicked reads it to set every overlay
     * visibility and only then flips it.
     */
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
    /**
     * Countdown that hides the group message list; setHideMessage replaces it on each new message.
     */
    private CountDownTimer mMsgListHideTimeStart;
    private List<C2cBean> mPrivateMessageList = new ArrayList<>();
    private TIMConversation mPrivateChatManage;
    private RecyclerView mPrivateChatRecyclerView;
    private TEduBoardController mBoard;
    private Timer mTimer;
    /**
     * Equals 4096, the literal request code that checkPermission sends and
     * onRequestPermissionsResult matches.
     */
    private final int REQ_PERMISSION_CODE = 0x1000;
    /**
     * Number of granted results in the current permission answer; reset to 0 after each answer.
     */
    private int mGrantedCount = 0;
    /**
     * Starts true, so text chat stays disabled until the teacher sends group 205 or private 106;
     * 204 and 105 set it again.
     */
    private boolean isShutUp = true;
    /**
     * Praise animation source; getRoomInfo replaces it with the dynamic URL from the bean.
     */
    private String mStarImageUrl = "http://images.example/images/cmsAvatar/1108763.gif";
    private boolean isTeacherFront = true;
    private boolean isHorizontal = true;
    /**
     * Set once a co-host session has been closed. setSwitchScreen then resizes the teacher video
     * with the full-screen helpers instead of the co-host big-view sizes.
     */
    private boolean isCloseConnectTeacher;
    private ArrayList<LiveMusicBean> mMusicList = new ArrayList<>();
    /**
     * File record ids of tracks present on disk. The whole list goes to the teacher as JSON under
     * private code 113, and code 209 only plays ids found here.
     */
    private ArrayList<String> mDownloadSuccessList = new ArrayList<>();
    private boolean isZoom = true;
    /**
     * Created once by initCDNPlayer and reused. The full-screen teacher video helpers also set its
     * render rotation.
     */
    private TXLivePlayer mCdnPlayer;
    private String mCdnUrl;
    private String mStartCdnUrl = "";
    /**
     * Student id the teacher last pinned to the big slot with group code 114. A double-click on
     * the own window returns the big slot to this student instead of to the board or the teacher.
     */
    private String mCurrentSynBigViewUserId;
    /**
     * Counts board video status 3 reports since the last status 4; at 5 or more the board video is
     * paused.
     */
    private int mVideoPage = 0;
    /**
     * Set in onDestroy so the task that onStop posts 100 ms later sends nothing when the activity
     * is going away.
     */
    private boolean isDestroy;
    /**
     * Index in mConnectList and mStudentVideoViewItem of the student window in the big slot, or -1
     * when the board or the teacher video is big.
     */
    private int mCurrentMainIndex = -1;
    private boolean isStartProgress;

    /**
     * Last raw angle from the orientation listener, including -1 when the angle is unknown;
     * onConfigurationChanged reads it to detect an upside-down portrait.
     */
    private int mCurrentOrientation;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Both portrait values select the rotated layout, where big and small views swap width and
     * height; both landscape values select the upright one.
     */
    public enum OrientationType { PORTRAIT, LANDSCAPE, REVERSE_PORTRAIT, REVERSE_LANDSCAPE }

    private OrientationType mOrientationType = OrientationType.LANDSCAPE;

    /**
     * Callback registered on the current board controller, kept so that it can be removed before
     * the board is uninitialised.
     */
    private TEduBoardCallBack tEduBoardCallBack;
    /**
     * User id of the student window in the big slot, or null when the board or the teacher video
     * is big.
     */
    private String mCurrentMainUserId;
    /**
     * Time of the teacher's last private 117 in whole seconds since the epoch; -1 until the first
     * beat and after a timeout.
     */
    private long mTeacherLastHeartbeatTime = -1;
    private IHearbeatThreadCallBack mIHearbeatThreadCallBack;
    /**
     * File record id of the last track started for code 209; empty until then, and onRestart
     * resumes music only when it is not empty.
     */
    private String MmusicID = "";
    /**
     * Number of TRTC errors seen; the retry in onError stops when it reaches 5.
     */
    private int mEnterRoomCount = 0;

    /**
     * requestWindowFeature has to come before setContentView, because Android refuses window
     * features once content is set. ButterKnife.bind has to come before init, which reads the
     * bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);

        //用于全局组件初始化
        init();
    }

    /**
     * Sets up what needs no room data: cached screen sizes, the TRTC singleton and its listener,
     * the audio manager, the Bluetooth receiver, the volume warning and the orientation listener.
     * Room entry is left to getRoomInfo, which runs now only when all four permissions are already
     * held.
     */
    protected void init() {

        // getNewFullHeight stores the short screen side under screen_new_height and
        // getNewFullWidth the long side under screen_new_width. Every getNew* size reads those
        // keys, so they must be written before any layout call.
        getNewFullHeight();
        getNewFullWidth();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮

        // The process-wide TRTC instance; the listener set next receives every room event handled
        // by LiveTRTCCloudListener.
        mTrtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mLiveTRTCCloudListener = new LiveTRTCCloudListener(); // 监听trtc事件
        mTrtcCloud.setListener(mLiveTRTCCloudListener); //设置trtc监听

        mAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The teacher video starts in the big slot; every later swap reassigns this field.
        mCurrentMainView = mVideoView;

        //权限监听判断
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // All four permissions are checked together; if any is missing, the explanatory dialog
        // runs first and room setup waits on the user's answer.
        if (!EasyPermissions.hasPermissions(this, perms)) {
           showPermissionDialog();
        } else {
            getRoomInfo();
        }

        if (isBTConnected()) {
            Toast.makeText(this, "您的设备已连接蓝牙设备，音频已转接。", Toast.LENGTH_LONG).show();
        }

        // Runs two seconds after init. Until then mBluetoothMonitorReceiver stays null, so
        // onDestroy unregisters it only if this task has run.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                //开启蓝牙广播监听
                mBluetoothMonitorReceiver = new BluetoothMonitorReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                registerReceiver(mBluetoothMonitorReceiver, intentFilter);

                // Volume step times 6.7 below 30 means a media volume step of 4 or lower: step 4
                // gives 26.8 and warns, step 5 gives 33.5 and does not.
                int mCurrentVolume = mAm.getStreamVolume(AudioManager.STREAM_MUSIC);
                double v = mCurrentVolume * 6.7;
                if (v <30) {
                    Toast.makeText(LiveNewActivity.this, "您的设备音量偏低，请适当调高设备音量。", Toast.LENGTH_LONG).show();
                }

            }
        }, 2000);


        // Calls getNewFullWidth again after 150 ms; if the display then reports width greater than
        // height, the cached long side is rewritten from the current display.
        new Handler().postDelayed(() -> {
            getNewFullWidth();
        }, 150);

        //横竖屏代码
        getGyro();
    }

    /**
     * Explains the requested permissions before any system prompt. Confirm calls checkPermission,
     * which either passes at once and loads the room or starts the system request answered in
     * onRequestPermissionsResult; cancel closes the activity.
     */
    private void showPermissionDialog() {


        showDialog("", "为方便学员直播上课,我们需要申请你的以下权限: \n 1.读写存储权限 \n 2.相机权限: 视频互动 \n3.录音权限: 音频互动", "确定", "取消", new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String s) {

                // A false result means a system request is now pending, and getRoomInfo will run
                // from onRequestPermissionsResult instead.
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

        // Logs in to Tencent IM, then builds the group and C2C conversations, the group list, the
        // message listener and the private chat popup. The login answer arrives asynchronously; on
        // success the heartbeat starts and, if the teacher is not yet online, code 107 is sent to
        // the teacher.
        int sdkAppId = 1400326494; // SDKAppId从腾讯云申请, 这里的账号ID以同SDKAppId绑定原则
        TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
                .enableLogPrint(true)
                .setLogLevel(3)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");

        //初始化 SDK 基本配置
        TIMManager.getInstance().init(getApplicationContext(), config);

        TIMManager.getInstance().login(
                mUserId,
                mUserSig,
                new TIMCallBack() {//回调接口
                    @Override
                    public void onError(int code, String desc) {
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        Log.e("login", code + desc);
                        // A failed login is only logged here; later sends that find the client
                        // logged out start their own login through loginIM.
                        saveLog("IM登录失败","errCode:"+code,"errMsg:"+desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("login", "登陆成功");
                        saveLog("IM登录成功","userId:"+mUserId);

                       // The heartbeat starts only after a successful login, since each tick sends
                       // a private message.
                       initHearbeatThread();

                        //老师不在线时发通知给老师
                        if (!isTeacherOnline&&TIMManager.getInstance().getLoginUser()!=null){
                            sendPrivateMsg("107");
                        }

                    }
                });



        // Sleeps two seconds on the calling thread, so the user config and conversations below are
        // set up at least that long after login was requested.
        SystemClock.sleep(2000);

        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {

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

        // Conversations are fetched by peer id, and incoming messages are matched against the same
        // mGroupId and mTeacherId, so getRoomInfo must have set both before this runs.
        mGroupChatManage = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,   //会话类型：群组
                mGroupId);
        mPrivateChatManage = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mTeacherId);

        userConfig.enableReadReceipt(true);
        TIMManager.getInstance().setUserConfig(userConfig);


        // The listener below writes into mGroupAdapter, so the group list and its adapter are set
        // up first.
        initGroupChatRecyclerView();
        initIMListener();
        initPrivateChatPopwindow();

        initLogoMargin();
    }

    /**
     * getWidth returns the display's getHeight reading; when that is below 2000 pixels the logo
     * strip gets 5-pixel side margins.
     */
    private void initLogoMargin() {
        if (getWidth()<2000){
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mLogoItem.getLayoutParams();
            mlp.setMargins(5, 0, 5, 0);
            mLogoItem.setLayoutParams(mlp);
        }
    }

    /**
     * Runs on configuration changes the activity handles itself. The local preview rotation is
     * reset each time, and a portrait configuration counts as upside down when the last angle was
     * unknown (-1) or between 160 and 220; this is the only caller of setViewToReversePor, since
     * the listener's 180-degree band only requests FULL_SENSOR.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mTrtcCloud.setLocalViewRotation(0); //重置本地画面旋转
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            if (mCurrentOrientation == -1 || (mCurrentOrientation > 160 && mCurrentOrientation < 220)){
                System.out.println("倒置竖屏了");
                setViewToReversePor();
            }
        }


    }
    /**
     * Builds the callback handed to HeartbeatUilt. Each tick sends 117 to the teacher and checks
     * the teacher's last 117: example, last beat at 1000 s and a tick at 1076 s give 76 > 75, so
     * teacherExitRoot is posted to the UI thread. Resetting the time to -1 keeps later ticks from
     * firing again until a new beat arrives.
     */
    private void initHearbeatThread() {
        mIHearbeatThreadCallBack = new IHearbeatThreadCallBack() {
            @Override
            public void hearbeatCallBack() {
                // 117 is sent only while some user is logged in to IM.
                if (TIMManager.getInstance().getLoginUser()!=null){
                    sendPrivateMsg("117");
                }

                if (mTeacherLastHeartbeatTime != -1 && (System.currentTimeMillis() / 1000L) - mTeacherLastHeartbeatTime > 75 && isTeacherOnline) {
                    mTeacherLastHeartbeatTime = -1;
                    saveLog("75秒未收到老师心跳");
                    runOnUiThread(() -> teacherExitRoot());
                }
            }

            @Override
            public void error(Exception e) {

            }

        };
        // onStop stops this thread and onRestart and liveConnectListener start it again with the
        // same callback.
        HeartbeatUilt.getInstance().startHearbeatThread(mIHearbeatThreadCallBack);
    }



    /**
     * Single-button dialog, since the cancel text is null. Confirm destroys the shared TRTC
     * instance and sets isLogout before finishing.
     */
    private void showLogoutDialog() {

        saveLog("账号在别处登录");
        showDialog(null, "您的账号已在别处登录", "退出直播间", null, new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String s) {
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

        // Plain vertical list for group chat; initIMListener and showPopupWindow append to
        // mGroupMessageList and pass it to this adapter.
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
        // Applies encoder settings with the frame rate fixed at 15. Callers pass resolution 100 at
        // 170 kbps on entry and on private code 115, and resolution 108 at 600 kbps on private
        // code 114.
        saveLog("画面分辨率变动");
        TRTCCloudDef.TRTCVideoEncParam encParams = new TRTCCloudDef.TRTCVideoEncParam();
        encParams.videoResolution = resolution; //视频尺寸
        encParams.videoFps = 15; //视频帧率
        encParams.videoBitrate = videoBitrate; //视频码率
        encParams.videoResolutionMode = videoResolutionMode; //流的宽高模式
        mTrtcCloud.setVideoEncoderParam(encParams);
    }

    /**
     * 腾讯云信息监听器
     */

    private void initIMListener() {
        ArrayList<String> msgID = new ArrayList<String>();
        // One listener handles every incoming IM batch on the thread the IM SDK calls it on. Each
        // element is routed by conversation type: group elements must come from mGroupId and
        // private ones from mTeacherId. Text elements feed the chat lists; custom elements carry a
        // command code in desc and sometimes JSON in data. A return false inside the loops leaves
        // the whole method, so later elements and messages of that batch are not handled.
        mTimMessageListener = new TIMMessageListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage timMessage : msgs) {
                    for (int i = 0; i < timMessage.getElementCount(); i++) {
                        final TIMElem element = timMessage.getElement(i);
                        TIMConversation conversation = timMessage.getConversation();
                        TIMElemType elemType = element.getType();
                        //会话的类型
                        if (conversation.getType() == TIMConversationType.Group) {
                            // A group element from another group ends handling of the whole batch,
                            // not just this element.
                            if (!conversation.getPeer().equals(mGroupId)) {
                                return false;
                            }
                            if (elemType == TIMElemType.Text) {
                                TIMTextElem textElem = ((TIMTextElem) element);
                                System.out.println("接收到消息: ->   " + textElem.getText());
                                // Texts are sent as "name: text". Example: "Ann: see p. 3: top"
                                // splits on the first ": " into sender "Ann" and content "see p.
                                // 3: top".
                                try {
                                    //公聊
                                    String[] textParts = textElem.getText().split(": ", 2);
                                    // A text without ": " keeps the whole text as content with an
                                    // empty sender.
                                    mGroupMessageList.add(textParts.length > 1 ? new GroupchatBean(textParts[0], textParts[1]) : new GroupchatBean("", textParts[0]));
                                    mGroupAdapter.setData(mGroupMessageList);
                                    // Scrolling by Integer.MAX_VALUE moves to the end of the list
                                    // whatever its length.
                                    mRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                }
                                // Restarts the five-second countdown that hides the group list
                                // again.
                                setHideMessage();
                            } else if (elemType == TIMElemType.Custom) {
                                TIMCustomElem customElement = ((TIMCustomElem) element);
                                String desc = customElement.getDesc();
                                System.out.println("收到消息: " + desc);
                                // Codes 215 and 216 are accepted from any group member, since
                                // students send them; every other code must come from the teacher,
                                // or the element is skipped.
                                if (!"215".equals(desc) && !"216".equals(desc)
                                        && !TextUtils.equals(mTeacherId, timMessage.getSender())) {
                                    continue;
                                }
                                String index = "204";
                                // 204 disables text chat. The toast fires only when the state
                                // actually changes, so repeated 204s stay silent; 205 below
                                // mirrors this.
                                if (index.equals(desc)) {
                                    //老师禁言
                                    if (!isShutUp) {
                                        showToast("老师未启用文字聊天功能");
                                    }
                                    isShutUp = true;
                                } else if ("205".equals(desc)) {
                                    //取消禁言
                                    if (isShutUp) {
                                        showToast("老师已启用文字聊天功能");
                                    }
                                    isShutUp = false;
                                } else if ("200".equals(desc)) {
                                    //老师签到

                                    signDialog();
                                } else if ("201".equals(desc)) {
                                    //老师开始上课
                                    teachingDialog();
                                } else if ("202".equals(desc)) {
                                    //老师静音
                                    mTrtcCloud.muteLocalAudio(true);

                                    //老师全员静音 改变连麦图标
                                    if (isConnectTeacher) {
                                        // While co-hosting, indexOf(mUserId) is 0 and child 0 is
                                        // the own window, so this finds the own mute button and
                                        // shows the muted icon; 203 below sets the unmuted one.
                                        View localVideoViewContainer = mStudentVideoViewItem.getChildAt(mConnectList.indexOf(mUserId));
                                        ImageView btnMuteAudio = localVideoViewContainer.findViewById(R.id.btn_mute_audio);
                                        btnMuteAudio.setBackgroundResource(R.drawable.live_mute_audio);
                                        isMuteAudio = true;
                                    }
                                    showToast("全员静音中");

                                } else if ("203".equals(desc)) {
                                    //老师取消静音
                                    mTrtcCloud.muteLocalAudio(false);

                                    //老师取消全员静音 改变连麦图标
                                    if (isConnectTeacher) {
                                        View localVideoViewContainer = mStudentVideoViewItem.getChildAt(mConnectList.indexOf(mUserId));
                                        ImageView btnMuteAudio =
                                                localVideoViewContainer.findViewById(R.id.btn_mute_audio);
                                        btnMuteAudio.setBackgroundResource(R.drawable.live_unmute_audio);
                                        isMuteAudio = false;
                                    }

                                    showToast("取消全员静音");
                                } else if ("110".equals(desc)) {
                                    //通知学生老师切换横屏
                                    isHorizontal = true;
                                } else if ("112".equals(desc)) {
                                    //通知学生老师切换竖屏
                                    isHorizontal = false;
                                } else if ("206".equals(desc)) {
                                    //老师给予学生五星好评
                                    showStarImage();
                                } else if ("207".equals(desc)) {
                                    // 207 opens the board. A repeat while the board is shown
                                    // leaves the whole handler, so later elements of that batch
                                    // are skipped.
                                    System.out.println("207当前是否显示: " + isShowBoardView);
                                    if (isShowBoardView) {
                                        return false;
                                    }
                                    mXFirstVideoText.setVisibility(View.VISIBLE);
                                    //老师打开白板
                                    isShowBoardView = true;
                                    mWhiteboard.setVisibility(View.VISIBLE);
                                    // After one second: if a student window holds the big slot,
                                    // the teacher video is made big and that window goes back to
                                    // slot mCurrentMainIndex; getChildAt(-1) yields null, in which
                                    // case setViewToStudentView only refills the big slot. Then
                                    // the board is created and takes the big slot.
                                    new Handler().postDelayed(() -> {
                                        if (mCurrentMainView != mVideoView) {
                                            setViewToMainView(mVideoView);
                                            setViewToStudentView(mStudentVideoViewItem.getChildAt(mCurrentMainIndex), mCurrentMainIndex);
                                        }
                                        mCurrentMainView = mBoardView;
                                        initWhiteboard();
                                        setViewToMainView(mBoardView);
                                        mStudentVideoViewItem.setVisibility(View.VISIBLE);
                                    }, 1000);
                                    // Board commands also mark the teacher as present, which
                                    // enables chat and hand raising.
                                    isTeacherOnline = true;
                                } else if ("208".equals(desc)) {
                                    // 208 closes the board; a repeat while it is hidden leaves the
                                    // whole handler.
                                    System.out.println("208当前是否显示: " + isShowBoardView);
                                    //老师关闭白板
                                    if (!isShowBoardView) {
                                        return false;
                                    }
                                    isShowBoardView = false;
                                    mXFirstVideoText.setVisibility(View.GONE);
                                    mWhiteboard.setVisibility(View.GONE);
                                    // After 500 ms the board callback is removed and the board
                                    // released. Co-hosts get the teacher video back in the
                                    // big-view size; viewers get it full screen for the current
                                    // orientation.
                                    new Handler().postDelayed(() -> {
                                        if (tEduBoardCallBack != null) {
                                            mBoard.removeCallback(tEduBoardCallBack);
                                        }
                                        if (mBoard != null) {
                                            mBoard.uninit();
                                        }
                                        if (isConnectTeacher) {
                                            setViewToMainView(mVideoView);
                                        } else {
                                            if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                                                // The 1 ms post runs the resize in a later pass of
                                                // the main message loop, after the current layout
                                                // work.
                                                new Handler().postDelayed(() -> {
                                                    setNewBigVideoViewByPor();
                                                }, 1);
                                            } else {
                                                new Handler().postDelayed(() -> {
                                                    setNewBigVideoViewByLan();
                                                }, 1);
                                            }
                                        }
                                        mCurrentMainView = mVideoView;
                                        mStudentVideoViewItem.setVisibility(View.VISIBLE);
                                    }, 500);

                                    isTeacherOnline = true;
                                } else if ("209".equals(desc)) {
                                    // 209 carries JSON naming target students, a track id, a play
                                    // flag and a start time in seconds; only entries naming this
                                    // student act, and isPlay 0 pauses playback.
                                    System.out.println("收到消息: 209");
                                    //老师音频播放
                                    System.out.println("远端播放收到消息: " + new String(((TIMCustomElem) element).getData()));
                                    saveLog("收到远端播放收到消息");
                                    RemoteMusicSendBean remoteMusicSendBean = GsonUtil.parseJsonToBean(new String(((TIMCustomElem) element).getData()), RemoteMusicSendBean.class);
                                    // Unparsable data or a room without a music list ends the
                                    // whole handler.
                                    if (remoteMusicSendBean == null) {
                                        return false;
                                    }

                                    if (mLivestubean.getData().getMusicInfoList() == null) {
                                        return false;
                                    }

                                    for (String uId : remoteMusicSendBean.studentList) {
                                        //找到属于自己的消息
                                        if (uId.equals(mUserId)) {
                                            if (remoteMusicSendBean.isPlay == 0) {
                                                MtrtcCloudUtil.getInstance().pause();
                                            } else {
                                                for (LiveStuBean.DataBean.MusicInfoListBean musicInfoListBean : mLivestubean.getData().getMusicInfoList()) {
                                                    System.out.println("远端播放循环: " + musicInfoListBean.getFileRecordId() + "    " + remoteMusicSendBean.audioId + "    " + musicInfoListBean.getMusicLocalPath());
                                                    //找到老师指定的音乐文件ID
                                                    if (musicInfoListBean.getFileRecordId().equals(remoteMusicSendBean.audioId)) {
                                                        for (String s : mDownloadSuccessList) {
                                                            System.out.println("远端播放下载完成: " + s);
                                                        }
                                                        // A track plays only once its id is in
                                                        // mDownloadSuccessList. A repeat of the last played
                                                        // track seeks to startTime times 1000, e.g. 42
                                                        // becomes 42000, and resumes; any other track loads
                                                        // its local file into the TRTC-backed player and
                                                        // starts from the beginning.
                                                        if (mDownloadSuccessList.contains(remoteMusicSendBean.audioId)) {
                                                            //播放老师远端音频
                                                            //同一首且已播放过则跳转续播，否则重新播放
                                                            if (MmusicID.equals(musicInfoListBean.getFileRecordId()) && isContinuePlay) {
                                                                MtrtcCloudUtil.getInstance().seekTo(musicInfoListBean.getFileRecordId(), remoteMusicSendBean.startTime * 1000);
                                                                MtrtcCloudUtil.getInstance().carry();
                                                            } else {
                                                                MtrtcCloudUtil.getInstance().initMediaPlayer(mTrtcCloud, musicInfoListBean.getMusicLocalPath(), musicInfoListBean.getFileRecordId()).play();
                                                                isContinuePlay = true;
                                                            }
                                                            // Records the track so the next 209 for the same id
                                                            // resumes rather than reloads.
                                                            MmusicID = musicInfoListBean.getFileRecordId();
                                                        } else {
                                                            showToast("当前音乐暂未下载完成");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else if ("210".equals(desc)) {
                                    //板书权限
                                    TIMCustomElem mElementPermission = (TIMCustomElem) element;
                                    String mStringPermission = new String(mElementPermission.getData());
                                    showLog(mStringPermission);
                                    // 210 carries a JSON array of studentId and isBoardUsable
                                    // pairs. The first entry for this student sets drawing (1
                                    // allows it, 0 forbids it) and turns on board data sync.
                                    ArrayList<BoardUsableBean> mArrayListPermission = GsonUtil.jsonToArrayList(mStringPermission, BoardUsableBean.class);
                                    for (BoardUsableBean mBoardUsableBean : mArrayListPermission) {
                                        if (mBoardUsableBean.getStudentId().equals(mUserId)) {
                                            if (mBoard != null) {
                                                mBoard.setDrawEnable(mBoardUsableBean.getIsBoardUsable() == 1);
                                                mBoard.setDataSyncEnable(true);
                                            }
                                            //授权提示按变更前的状态判断
                                            int lastVisibility = mRight_application.getVisibility();
                                            mRight_application.setVisibility(mBoardUsableBean.getIsBoardUsable() == 1 ? View.VISIBLE : View.GONE);
                                            // A toast appears only when the marker's state
                                            // changes: GONE then 1 announces a grant, VISIBLE then
                                            // 0 a withdrawal, and repeats stay silent.
                                            if (lastVisibility == View.GONE && mBoardUsableBean.getIsBoardUsable() == 1) {
                                                showToast("你已获得老师的授权");
                                            } else if (lastVisibility == View.VISIBLE && mBoardUsableBean.getIsBoardUsable() == 0) {
                                                showToast("老师已取消授权");
                                            }
                                            break;
                                        }
                                    }
                                } else if ("211".equals(desc)) {
                                    showToast("老师当前网络延迟过高");
                                    saveLog("老师当前网络延迟过高");
                                } else if ("213".equals(desc)) {
                                    // The background mask for 213 is shown only when no board is
                                    // open.
                                    if (!isShowBoardView) {
                                        showToast("老师已切换至后台，请稍等..");
                                        mMaskView.setVisibility(View.VISIBLE);
                                    }
                                } else if ("214".equals(desc)) {
                                    mMaskView.setVisibility(View.GONE);
                                } else if ("215".equals(desc)) {
                                    // 215 and 216 come from other students, and this activity
                                    // sends them itself from onStop and onRestart. While
                                    // co-hosting, the sender's window is found by its mConnectList
                                    // index and its mask shown for 215 or hidden for 216.
                                    String SenderId = timMessage.getSender();
                                    for (int so = 0; so < mConnectList.size(); so++) {
                                        if (isConnectTeacher) {
                                            if (mConnectList.get(so).equals(SenderId)) {
                                                View SelfLocalViewContainer = mStudentVideoViewItem.getChildAt(so);
                                                TextView maskView = SelfLocalViewContainer.findViewById(R.id.maskView);
                                                maskView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else if ("216".equals(desc)) {
                                    String SenderId = timMessage.getSender();
                                    for (int so = 0; so < mConnectList.size(); so++) {
                                        if (isConnectTeacher) {
                                            if (mConnectList.get(so).equals(SenderId)) {
                                                View SelfLocalViewContainer = mStudentVideoViewItem.getChildAt(so);
                                                TextView maskView = SelfLocalViewContainer.findViewById(R.id.maskView);
                                                maskView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else if ("114".equals(desc)) {
                                    //同步大图学生ID
                                    StudentIdBean studentIdBean = GsonUtil.parseJsonToBean(new String(((TIMCustomElem) element).getData()), StudentIdBean.class);
                                    // Group 114 pins a student to the big slot and is ignored
                                    // unless the board is open or this student is co-hosting. A
                                    // student window already big is first returned to its slot;
                                    // then the named student's window becomes big and the board or
                                    // teacher video takes that student's small slot.
                                    if (!(isShowBoardView || isConnectTeacher)) {
                                        return false;
                                    }
                                    if (studentIdBean == null) {
                                        return false;
                                    }
                                    mCurrentMainUserId = studentIdBean.getStudentId();
                                    mCurrentSynBigViewUserId = studentIdBean.getStudentId();

                                    if (mCurrentMainView != null && mCurrentMainIndex != -1 && mCurrentMainView != mBoardView && mCurrentMainView != mVideoView) {
                                        setViewToMainView(isShowBoardView ? mBoardView : mVideoView);
                                        setViewToStudentView(mStudentVideoViewItem.getChildAt(mCurrentMainIndex), mCurrentMainIndex);
                                    }

                                    for (int so = 0; so < mConnectList.size(); so++) {
                                        if (mConnectList.get(so).equals(studentIdBean.getStudentId())) {
                                            mCurrentMainIndex = so;
                                            setViewToMainView(mStudentVideoViewItem.getChildAt(so));
                                            setViewToStudentView(isShowBoardView ? mBoardView : mVideoView, so);
                                            break;
                                        }
                                    }
                                } else if ("115".equals(desc)) {
                                    //取消同步大图学生ID
                                    StudentIdBean studentIdBean = GsonUtil.parseJsonToBean(new String(((TIMCustomElem) element).getData()), StudentIdBean.class);
                                    // Group 115 unpins a student. If a different student was big,
                                    // the own window becomes big and the old one is sized into the
                                    // own slot index. If the unpinned student was the recorded
                                    // main user, both ids are cleared. Finally the unpinned window
                                    // returns to its slot and the board or teacher video takes the
                                    // big slot.
                                    if (!(isShowBoardView || isConnectTeacher)) {
                                        return false;
                                    }
                                    if (studentIdBean == null) {
                                        return false;
                                    }

                                    if (!TextUtils.isEmpty(mCurrentMainUserId) && !studentIdBean.getStudentId().equals(mCurrentMainUserId)) {
                                        for (int so = 0; so < mConnectList.size(); so++) {
                                            if (mConnectList.get(so).equals(mCurrentMainUserId)) {
                                                for (int j = 0; j < mConnectList.size(); j++) {
                                                    if (mConnectList.get(j).equals(mUserId)) {
                                                        mCurrentMainIndex = j;
                                                        mCurrentMainUserId = mUserId;
                                                        setViewToMainView(mStudentVideoViewItem.getChildAt(j));
                                                        break;
                                                    }
                                                }
                                                setViewToStudentView(mStudentVideoViewItem.getChildAt(so), mCurrentMainIndex);
                                                break;
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(mCurrentMainUserId)) {
                                        if (mCurrentMainUserId.equals(studentIdBean.getStudentId())) {
                                            mCurrentMainUserId = null;
                                            mCurrentSynBigViewUserId = null;
                                        }
                                    }

                                    for (int so = 0; so < mConnectList.size(); so++) {
                                        if (mConnectList.get(so).equals(studentIdBean.getStudentId())) {
                                            setViewToMainView(isShowBoardView ? mBoardView : mVideoView);
                                            setViewToStudentView(mStudentVideoViewItem.getChildAt(so), so);
                                            break;
                                        }
                                    }
                                } else if ("217".equals(desc)) {
                                    // 217 restarts the teacher video: the CDN player for viewers,
                                    // the TRTC remote view for co-hosts.
                                    mMaskView.setVisibility(View.GONE);
                                    if (!isConnectTeacher) {
                                        initCDNPlayer();
                                    } else {
                                        mTrtcCloud.startRemoteView(mTeacherId, mVideoView);
                                    }
                                } else if ("212".equals(desc)) {
                                    //老师下发新音乐，加入列表并下载
                                    String json = new String(((TIMCustomElem) element).getData());
                                    // 212 adds a new track to the bean's music list and starts its
                                    // download; unparsable data or a missing list skips only this
                                    // element.
                                    System.out.println("json___>" + json);
                                    RemoteMusicDownloadBean remoteMusicBean = GsonUtil.parseJsonToBean(json, RemoteMusicDownloadBean.class);
                                    if (remoteMusicBean == null || mLivestubean.getData().getMusicInfoList() == null) {
                                        continue;
                                    }
                                    mLivestubean.getData().getMusicInfoList().add(new LiveStuBean.DataBean.MusicInfoListBean(remoteMusicBean.getMusicName(), remoteMusicBean.getMusicUrl(), remoteMusicBean.getMusicMd5(), remoteMusicBean.getFileRecordId()));
                                    System.out.println(remoteMusicBean);
                                    downloadMusic(remoteMusicBean.getFileRecordId(), mRoomId, remoteMusicBean.getMusicName(), remoteMusicBean.getMusicUrl());
                                }
                            }
                        } else if (conversation.getType() == TIMConversationType.C2C) {//私聊处理
                            // A private message from anyone but the teacher ends handling of the
                            // whole batch.
                            if (!conversation.getPeer().equals(mTeacherId)) {
                                return false;
                            }
                            // A private text shows the red dot and the chat badge; incoming
                            // entries use type "1", and own sends use "0".
                            if (elemType == TIMElemType.Text) {
                                mPrivateChatRedImage.setVisibility(View.VISIBLE);
                                mGeneral.setVisibility(View.VISIBLE);
                                TIMTextElem textElem = ((TIMTextElem) element);
                                mPrivateMessageList.add(new C2cBean(textElem.getText(), "1", ""));
                                mPrivateAdapter.setData(mPrivateMessageList);
                                mPrivateChatRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                            } else if (elemType == TIMElemType.Custom) {
                                TIMCustomElem customElement = ((TIMCustomElem) element);
                                String desc = customElement.getDesc();
                                System.out.println("接收到消息 私聊: ->   " + desc);
                                // 104 means the teacher accepted the raised hand, and co-hosting
                                // starts at once.
                                if ("104".equals(desc)) {
                                    //老师同意举手
                                    showToast("老师同意举手");
                                    saveLog("老师同意举手");
                                    connectTeacher();


                                } else if ("100".equals(desc)) {
                                    //老师发题
                                    sendQuestionDialog();
                                } else if ("109".equals(desc)) {
                                    // 109 ends co-hosting from the teacher's side.
                                    closeConnectTeacher();
                                } else if ("105".equals(desc)) {
                                    //老师禁言
                                    if (!isShutUp) {
                                        showToast("老师未启用文字聊天功能");
                                    }
                                    isShutUp = true;
                                } else if ("106".equals(desc)) {
                                    //取消禁言
                                    if (isShutUp) {
                                        showToast("老师已启用文字聊天功能");
                                    }
                                    isShutUp = false;
                                } else if ("202".equals(desc)) {
                                    //老师全员静音
                                    mTrtcCloud.muteLocalAudio(true);

                                    //老师全员静音 改变连麦图标
                                    if (isConnectTeacher) {
                                        View localVideoViewContainer = mStudentVideoViewItem.getChildAt(mConnectList.indexOf(mUserId));
                                        ImageView btnMuteAudio = localVideoViewContainer.findViewById(R.id.btn_mute_audio);
                                        btnMuteAudio.setBackgroundResource(R.drawable.live_mute_audio);
                                        isMuteAudio = true;
                                    }


                                } else if ("203".equals(desc)) {
                                    //老师取消全员静音
                                    mTrtcCloud.muteLocalAudio(false);

                                    //老师取消全员静音 改变连麦图标
                                    if (isConnectTeacher) {
                                        View localVideoViewContainer = mStudentVideoViewItem.getChildAt(mConnectList.indexOf(mUserId));
                                        ImageView btnMuteAudio =
                                                localVideoViewContainer.findViewById(R.id.btn_mute_audio);
                                        btnMuteAudio.setBackgroundResource(R.drawable.live_unmute_audio);
                                        isMuteAudio = false;
                                    }
                                } else if ("206".equals(desc)) {
                                    //老师五星好评
                                    showStarImage();
                                    // Private 206 plays the praise animation. Private 114 and 115
                                    // below change only the encoder settings, unlike the group
                                    // messages with the same codes, which move windows.
                                    saveLog("点赞");
                                } else if ("114".equals(desc)) {
                                    //老师邀请上台
                                    setVideoConfig(108, 600, 0);
                                } else if ("115".equals(desc)) {
                                    //老师取消上台
                                    setVideoConfig(100, 170, 0);

                                } else if ("117".equals(desc)) {
                                    //老师心跳
                                    mTeacherLastHeartbeatTime = System.currentTimeMillis() / 1000;
                                    // A teacher beat while the teacher is marked offline restarts
                                    // CDN playback, and initCDNPlayer marks the teacher online
                                    // again.
                                    if (!isTeacherOnline) {
                                        initCDNPlayer();
                                    }
                                }
                            }
                        }
                    }
                }

                // Every batch returns false.
                return false;
            }

        };
        TIMManager.getInstance().addMessageListener(mTimMessageListener);
    }
    /**
     * Shown for group code 200. Confirm sends sign-in type 2; the neutral button fires a GET
     * request whose answer is not used.
     */
    private void signDialog(){
        AlertDialog alertDialog2 = new AlertDialog.Builder(this)
                .setMessage("进行签到")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendSignRequest("2");
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkGoUtil.getInstance()
                                .GET("app/online/shop/getOnlineCourseDetail")
                                .params("onlineCourseId", "1")
                                .request(true, new RequestCallback() {
                                    @Override
                                    public void success(String response) {

                                    }
                                });
                    }
                }).create();
        // The dialog is skipped while the activity is finishing, since showing it then has no
        // window to attach to.
        if(!isFinishing()){
            alertDialog2.show();
        }
    }
    /**
     * Shown for group code 201; confirm sends sign-in type 1.
     */
    private void teachingDialog(){
        AlertDialog alertDialog2 = new AlertDialog.Builder(this)
                .setMessage("老师发起了教学确认")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendSignRequest("1");
                    }
                })
                .setNeutralButton("取消", null).create();
        if(!isFinishing()){
            alertDialog2.show();
        }
    }
    /**
     * Sends the given type with bookingDetailId set to mRoomId, the class id. Success is only
     * logged and errors go to the base callback.
     */
    private void sendSignRequest(String type){
        OkGoUtil.getInstance()
                .GET("app/student/booking/verifyUploadPlanAndSignIn")
                .params("bookingDetailId", String.valueOf(mRoomId))
                .params("type", type)
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String response) {
                        Log.e("network","chengg");


                    }

                    @Override
                    public void error() {
                        super.error();

                    }
                });
    }
    /**
     * Shown for private code 100 as a dialog that cannot be cancelled. isShowQuestion is set only
     * when the dialog is shown and cleared by either button. Accepting sends 101 and starts
     * co-hosting without waiting for a reply, unless already co-hosting; declining sends 102.
     */
    private void sendQuestionDialog(){
        if(!isShowQuestion){
            saveLog("老师发起提问");
            AlertDialog.Builder builder =new AlertDialog.Builder(this)
                    .setMessage("老师提问你了哦,是否同意互动呢?")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isShowQuestion =false;
                    if (isConnectTeacher)showToast("当前正在跟老师连麦!");
                    else{
                        isShowQuestion =false;
                        showToast("同意提问");
                        sendPrivateMsg("101");
                        connectTeacher();
                    }
                }
            })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isShowQuestion =false;
                            showToast("已拒绝");
                            sendPrivateMsg("102");
                        }
                    });
            if(!isFinishing()){
                isShowQuestion =true;
                builder.show();
            }
        }
    }
    /**
     * Below API 23 permissions are granted at install, so this returns true. Otherwise it requests
     * only the missing ones under code 4096 and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    protected boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //校验存储、相机和录音权限
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        4096);
                return false;
            }
        }
        return true;
    }

    /**
     * Compares granted results with the number requested: asking for two and granting two loads
     * the room, while granting only one finishes the activity with a toast. The counter is reset
     * afterwards for a later request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4096:
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) mGrantedCount++;
                }
                if (mGrantedCount == permissions.length) getRoomInfo();
                else {
                    finish();
                    Toast.makeText(this,"请手动打开权限才能进入直播", Toast.LENGTH_SHORT).show();
                }
                mGrantedCount = 0;
                break;
        }
    }
    /**
     * Login started when a send finds the IM client logged out or logged in as another user. The
     * result is only printed, and the message that triggered it is not sent again.
     */
    private void loginIM(){
        TIMManager.getInstance().login(mUserId, mUserSig, new TIMCallBack() {

            @Override
            public void onError(int i, String s) {
                System.out.println("登录失败: " + i + "    " + s);
            }

            @Override
            public void onSuccess() {
                System.out.println("登陆成功");
            }
        });
    }

    /**
     * Variant that passes only success on; a failure is logged, and the caller's callback never
     * hears of it. sendGroupMsg uses it for its one resend.
     */
    private void loginIM(TIMCallBack timCallBack){
        TIMManager.getInstance().login(mUserId, mUserSig, new TIMCallBack() {

            @Override
            public void onError(int i, String s) {

                Log.e("login",i+s);
            }

            @Override
            public void onSuccess() {
                Log.e("login","登陆成功");
                timCallBack.onSuccess();
            }
        });
    }

    /**
     * Reads the launch extras. A non-empty bookingId is stored and reported as entered. The
     * serialized LiveStuBean supplies room, group, teacher, signature and the local student's id;
     * then TRTC entry, IM login and the delay probe start, and music files are checked four
     * seconds later. Without the bean, only the course name and the entry report happen.
     */
    private void getRoomInfo() {
        Intent intent =getIntent();
        if(intent!=null){
            String bookingId=intent.getStringExtra("bookingId");
            String courseName=intent.getStringExtra("courseName");
            mCourseTalk.setText(courseName);
            if (bookingId!=null&&!bookingId.isEmpty()){
                mBookId=bookingId;
                getEnterClass(bookingId);
            }
            if (intent.getSerializableExtra("livestubean")!=null){
                mLivestubean=(LiveStuBean)intent.getSerializableExtra("livestubean");
                mRoomId= mLivestubean.getData().getClssId();
                mGroupId= mLivestubean.getData().getGroupId();
                mTeacherId= mLivestubean.getData().getTeacherEncryptId();
                mTeacherName= mLivestubean.getData().getTeacherName();
                mStarImageUrl= mLivestubean.getData().getDynamicUrl();
                mUserSig= mLivestubean.getData().getUserSig();
                mCourseCategoryId= mLivestubean.getData().getCourseCategoryId();
                // Compares studentId as text with ServerApi.USER_ID; the last matching entry wins,
                // and mUserId keeps its previous value when none matches.
                for (int i = 0; i< mLivestubean.getData().getStudentList().size(); i++){
                    if((mLivestubean.getData().getStudentList().get(i).getStudentId()+"").equals(""+ ServerApi.USER_ID)){
                        mUserId= mLivestubean.getData().getStudentList().get(i).getStudentEncryptId();
                    }
                }
                // TRTC entry is started before initIM, whose login and two-second sleep follow.
                enterRoom();

                initIM();
                initDelayTest();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initMusicList();
                    }
                },4000);

            }
        }
    }

    /**
     * Marks tracks already on disk. Files named roomId_fileRecordId_name match on the part after
     * the first underscore: "12_345_song.mp3" splits into "12", "345" and "song.mp3" and matches
     * id 345, whatever room prefix it has. Matched ids go to the teacher as code 113, and 15
     * seconds later every track still unmarked is downloaded.
     */
    private void initMusicList(){

        if( mLivestubean.getData().getMusicInfoList()!=null){
            for ( LiveStuBean.DataBean.MusicInfoListBean musicInfoListBean: mLivestubean.getData().getMusicInfoList()) {
                for(LiveMusicBean liveMusicBean:getDownloadMusicList(this)){
                    // File names without an underscore are skipped, since split("_")[1] needs at
                    // least two parts.
                    if (liveMusicBean.title.contains("_")){
                        if( musicInfoListBean.getFileRecordId().equals(liveMusicBean.title.split("_")[1])){
                            musicInfoListBean.isDownloadSuccess=true;
                            musicInfoListBean.setMusicLocalPath(liveMusicBean.path);
                            mDownloadSuccessList.add(musicInfoListBean.getFileRecordId());
                        }
                    }

                }
            }
            if (mDownloadSuccessList.size()>0){
                sendPrivateMsg("113",new Gson().toJson(mDownloadSuccessList),null,null);
            }
            // The list is read again when the delay ends, so tracks added by code 212 in the
            // meantime are included.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i=0;i< mLivestubean.getData().getMusicInfoList().size();i++){
                        LiveStuBean.DataBean.MusicInfoListBean musicInfoListBean= mLivestubean.getData().getMusicInfoList().get(i);
                        if (!musicInfoListBean.isDownloadSuccess){
                            downloadMusic( musicInfoListBean.getFileRecordId(), mRoomId, musicInfoListBean.getMusicName(), musicInfoListBean.getMusicUrl());
                        }
                    }
                }
            },15000);
        }
    }

    /**
     * Builds a new board controller each time the teacher opens the board, joined to class mRoomId
     * with drawing and sync off until code 210 grants them. Its render view replaces the contents
     * of mBoardView, is sized for the current orientation and gets this student's brush settings;
     * the callback keeps the page counter in step with the current file.
     */
    private void initWhiteboard(){
// 初始化白板用户鉴权参数（SDKAppID 为占位值）
        TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(0, mUserId, mUserSig);
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        mBoard=new TEduBoardController(LiveNewActivity.this);

        mBoard.setDataSyncEnable(false);
// 关闭白板涂鸦
        mBoard.setDrawEnable(false);
// 设置白板初始比例16:9
        mBoard.setBoardRatio("16:9");
// 设置白板内容适应模式
        mBoard.setBoardContentFitMode(2);
// 初始化白板
        mBoard.init(authParam, mRoomId, initParam);
        // Touches on the board hide the menu and course title and show the chat badge only while
        // the red dot is up; returning false leaves the touch to the board.
        mBoard.getBoardRenderView().setOnTouchListener((v, event) -> {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (mPrivateChatRedImage.getVisibility()==View.VISIBLE){
                        mGeneral.setVisibility(View.VISIBLE);
                    }else {
                        mGeneral.setVisibility(View.GONE);
                    }
                    mMenuItem.setVisibility(View.GONE);
                    mCourseTalk.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("xxx","抬起");
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("xxx","移动");
                    break;

            }
            return false;
        });
        View boardview = mBoard.getBoardRenderView();
        FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout container = (FrameLayout) findViewById(R.id.board_view_container);
        // Clearing first keeps the render view as the only child, which the board layout helpers
        // reach through getChildAt(0).
        container.removeAllViews();
        container.addView(boardview, layoutParams);

        // Both portrait types rotate the board; both landscape types keep it upright.
        if (mOrientationType == OrientationType.PORTRAIT
                || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
            setNewBigBoardViewByPor();
        } else {
            setNewBigBoardViewByLan();
        }

        boardview.setBackgroundColor( Color.parseColor("#323334"));

        List<LiveStuBean.DataBean.StudentListBean> studentList= mLivestubean.getData().getStudentList();
        // Brush colour and width come from the student entry whose studentId matches
        // ServerApi.USER_ID; getBrushPx must parse as an int, or parseInt throws.
        for (int i=0;i<studentList.size();i++){
            if (ServerApi.USER_ID.equals(String.valueOf(studentList.get(i).getStudentId()))){
                mBoard.setBrushColor(new TEduBoardController.TEduBoardColor(studentList.get(i).getBrushColor()));
                mBoard.setBrushThin(Integer.parseInt(studentList.get(i).getBrushPx()));
                break;
            }
        }

        mXFirstVideoText.setVisibility(View.GONE);
        tEduBoardCallBack=new TEduBoardCallBack() {
            @Override
            public void onTEBAddElement(String id, String type) {
            }

            // The page counter shows only for files whose title contains "imagesfile". pageIndex
            // starts at 0, so index 0 of a 12-page file reads "1" and "/12".
            @Override
            public void onTEBGotoBoard(String type, String currentFile) {
                TEduBoardController.TEduBoardFileInfo fileInfo = mBoard.getFileInfo(currentFile);
                if (fileInfo != null) {

                    if (fileInfo.title.isEmpty()) {
                        mPages.setVisibility(View.GONE);
                    }

                    if (fileInfo.title.contains("imagesfile")) {
                        mPages .setVisibility(View.VISIBLE);
                        int total1 =fileInfo.pageCount;
                        int current1= fileInfo.pageIndex;

                        mTotal.setText("/" + total1);
                        mPageNumber .setText(String.valueOf(current1 + 1));
                    }else {
                        mPages .setVisibility(View.GONE);
                    }
                }
            }

            // Each status 3 adds one to mVideoPage and status 4 resets it. From the fifth status 3
            // on, every further one toasts and pauses board video again until a status 4 arrives.
            @Override
            public void onTEBVideoStatusChanged(String currentFile, int status, float currentTime, float totalTime) {
                if(status==3){
                    mVideoPage++;
                }
                if(status==4){
                    mVideoPage=0;
                }

                if(mVideoPage>=5){
                    showToast("当前网络差");
                    mBoard.pauseVideo();
                }

            }

            // Any file with a non-empty title updates the counter, showing the counter first if it
            // was hidden; an empty title only toasts.
            @Override
            public void onTEBImageStatusChanged(String currentFile, String imageList, int step) {
                TEduBoardController.TEduBoardFileInfo fileInfo = mBoard.getFileInfo(mBoard.getCurrentFile());
                if (fileInfo!=null){
                    if ( fileInfo.title!=null&&!fileInfo.title.isEmpty()){
                        if (mPages.getVisibility()==View.GONE){
                            mPages.setVisibility(View.VISIBLE);
                            int total1 =fileInfo.pageCount;
                            int current1= fileInfo.pageIndex;
                            mTotal.setText("/" + total1);
                            mPageNumber.setText(String.valueOf(current1 + 1));
                        }else {
                            int total1 =fileInfo.pageCount;
                            int current1= fileInfo.pageIndex;
                            mTotal.setText("/" + total1);
                            mPageNumber.setText(String.valueOf(current1 + 1));
                        }
                    }else {
                        showToast("当前网络延迟过高,请正在努力加载中请稍后");
                    }

                }
            }

            // After history has synced, drawing is turned off and video controls hidden; only a
            // later code 210 turns drawing back on.
            @Override
            public void onTEBHistroyDataSyncCompleted() {
                mBoard.setDrawEnable(false);
                mBoard.showVideoControl(false);
                if (mBoard!=null){
                    TEduBoardController.TEduBoardFileInfo fileInfo = mBoard.getFileInfo(mBoard.getCurrentFile());
                    if (fileInfo!=null){
                        if ( fileInfo.title!=null&&!fileInfo.title.isEmpty()){


                            if (fileInfo.title.contains("imagesfile")) {
                                mPages .setVisibility(View.VISIBLE);
                                int total1 =fileInfo.pageCount;
                                int current1= fileInfo.pageIndex;

                                mTotal.setText("/" + total1);
                                mPageNumber.setText(String.valueOf(current1 + 1));

                            }
                        }else {
                            mPages .setVisibility(View.GONE);
                        }
                    }
                }
            }

        };

        mBoard.addCallback(tEduBoardCallBack);
    }

  /**
   * Starts DelayTestUtil's probe. Each reading shows as whole milliseconds coloured by threshold:
   * up to 150 green, above 150 up to 300 yellow, above 300 red; e.g. 220.6 shows "220ms" in
   * yellow. While co-hosting and logged in, each reading also goes to the teacher as code 116 with
   * the value as JSON data.
   */
  private void initDelayTest(){
      DelayTestUtil.getInstance().startDelayThread("delaytest.example", new IDelayThreadCallBack() {
          @Override
          public void delay(String delay, String packetLoss) {
              // The delay arrives as text and is parsed before the views are touched on the UI
              // thread.
              double delayNumber=Double.parseDouble(delay);
              runOnUiThread(() ->{
                  mDelayText.setVisibility(View.VISIBLE);
                  mDelayText.setText( (int) delayNumber+"ms");
                  if(delayNumber<=150){
                      mDelayText.setTextColor(Color.GREEN);
                  }else if(delayNumber>150&&delayNumber<=300){
                      mDelayText.setTextColor(Color.YELLOW);
                  }else {
                      mDelayText.setTextColor(Color.RED);
                  }
                  if (isConnectTeacher && TIMManager.getInstance().getLoginUser()!=null ){
                      sendPrivateMsg("116"," {\"studentNetTimeDelay\" : "+delayNumber+"}",null,null);
                  }

              });

          }

          // Runs when the probe gets no answer; the only reaction is a toast.
          @Override
          public void unCallBack() {
              showToast("当前网络延迟过高");
          }

          @Override
          public void error(Exception e) {

          }
      });
  }


    /**
     * Runs when the activity comes back from the background. Portrait is requested first; one
     * second later the recorded landscape type is requested again and the preview rotation reset.
     * The heartbeat stopped in onStop restarts, co-hosts get remote audio and any started track
     * back, and viewers restart CDN playback.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mOrientationType == OrientationType.LANDSCAPE || mOrientationType == OrientationType.REVERSE_LANDSCAPE) { //切回横屏的时候
            System.out.println("test");
            new Handler().postDelayed(() -> {
                if (mOrientationType == OrientationType.LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                mTrtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
            }, 1000);
        }
        if (mIHearbeatThreadCallBack != null)
            HeartbeatUilt.getInstance().startHearbeatThread(mIHearbeatThreadCallBack);
        if (isConnectTeacher) {
            // Music plays through TRTC (MtrtcCloudUtil, code 209); MediaPlayerUtil is never started.
            if (!MmusicID.isEmpty()) MtrtcCloudUtil.getInstance().carry();
            if (mTrtcCloud != null) {
                mTrtcCloud.muteAllRemoteAudio(false);
                // The mic is stopped here and started again at the end of the method, after 216
                // has been sent.
                mTrtcCloud.stopLocalAudio();
            }
        }else {
            if (mCdnPlayer != null)
                mCdnPlayer.startPlay(mCdnUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
        // 216 is the code that, on the receiving side, hides this student's mask in co-hosting
        // windows.
        sendGroupCustomMsg("216");
        if (mTrtcCloud != null&&isConnectTeacher) {
            mTrtcCloud.startLocalAudio();
        }
    }

    /**
     * Stops the heartbeat, then pauses music and mutes remote audio for co-hosts or stops the CDN
     * player for viewers. After 100 ms, unless onDestroy has run, group 215 tells others to mask
     * this student and a co-host's mic is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        HeartbeatUilt.getInstance().stopHearbeatThread();
        if (isConnectTeacher) {
            // Music plays through TRTC (MtrtcCloudUtil, code 209); MediaPlayerUtil is never started.
            MtrtcCloudUtil.getInstance().pause();
            if (mTrtcCloud != null) {
                mTrtcCloud.muteAllRemoteAudio(true);
            }
        }else {
            if (mCdnPlayer!=null)
                mCdnPlayer.stopPlay(true);
        }
        new Handler().postDelayed(() -> {
            if (!isDestroy) {
                sendGroupCustomMsg("215");
                if (mTrtcCloud != null&&isConnectTeacher)
                    mTrtcCloud.stopLocalAudio();
            }
        }, 100);
    }

    /**
     * Releases what the activity registered: the Bluetooth receiver, the orientation listener, the
     * IM listener and both probe threads. Leaving the room and logging out of IM are done by
     * onUninit and the TRTC listener, not here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (mBluetoothMonitorReceiver != null) {
            unregisterReceiver(mBluetoothMonitorReceiver);
        }
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        if (mTimMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(mTimMessageListener);
        }
        DelayTestUtil.getInstance().stopDelayThread();
        HeartbeatUilt.getInstance().stopHearbeatThread();
    }

    /**
     * Switches to viewer mode: audience role, mic and camera off, and the teacher seen and heard
     * through a FLV stream. The player is created once with a cache time fixed at 1 second and
     * echo cancellation, bound to mVideoView. The stream name joins biz id 0, the TRTC room id,
     * the teacher id and "_main", e.g. room 12 and teacher t1 give 0_12_t1_main.
     */
    private void initCDNPlayer() {
        mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        mTrtcCloud.stopLocalAudio();
        mTrtcCloud.stopLocalPreview();//停止采集
        isTeacherOnline = true;
        mHintText.setVisibility(View.GONE);
        if (mCdnPlayer == null) {
            mCdnPlayer = new TXLivePlayer(getApplicationContext());
            TXLivePlayConfig config = new TXLivePlayConfig();
            config.setAutoAdjustCacheTime(true);
            config.setMinAutoAdjustCacheTime(1f);
            config.setMaxAutoAdjustCacheTime(1f);
            config.enableAEC(true);
            mCdnPlayer.setConfig(config);
            mCdnPlayer.setPlayerView(mVideoView);
            mCdnPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        }
        String bizid = "0";
        String streamName = bizid + "_" + mTrtcParams.roomId + "_" + mTeacherId + "_main";
        mCdnUrl = "http://liveplay.example/live/" + streamName + ".flv";
        System.out.println("cdn播放地址: " + mCdnUrl);
        mCdnPlayer.startPlay(mCdnUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        // TRTC remote audio is muted last, so the teacher's sound comes only through the CDN
        // stream.
        mTrtcCloud.muteAllRemoteAudio(true);
    }

    /**
     * Joins the TRTC room as audience in the live scene, with loading shown until onEnterRoom.
     * onError calls it again for retries, so every setting here is applied again on each attempt.
     */
    private void enterRoom() {
        showNewLoading("初始化直播..");
        mTrtcParams = new TRTCParams();
        mTrtcParams.sdkAppId = 0;
        mTrtcParams.userId = mUserId;
        mTrtcParams.roomId = mRoomId;
        mTrtcParams.userSig = mUserSig;
        mTrtcParams.role = TRTCCloudDef.TRTCRoleAudience;//观众
        System.out.println("进入房间: " + mTrtcParams.sdkAppId + "   " + mTrtcParams.userId + "   " + mTrtcParams.roomId);
        saveLog("进入房间", "userId:" + mTrtcParams.userId, "roomId:" + mTrtcParams.roomId);
        // Course categories "9" and "13" get music audio quality and the media volume type.
        if (mCourseCategoryId != null && (mCourseCategoryId.equals("9") || mCourseCategoryId.equals("13"))) {
            mTrtcCloud.setAudioQuality(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);
            mTrtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia);
        }
        mTrtcCloud.callExperimentalAPI("{\"api\":\"enableAudioAEC\",\"params\":{\"enable\":1}}");//回声
        mTrtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        mTrtcCloud.enterRoom(mTrtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        TXBeautyManager beautyManager = mTrtcCloud.getBeautyManager();
        beautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleSmooth);//美颜风格
        beautyManager.setBeautyLevel(5);//美颜等级
        beautyManager.setWhitenessLevel(1);//美白等级
        // Viewers hear the teacher through the CDN stream, so the teacher's TRTC audio starts
        // muted; connectTeacher unmutes all remote audio.
        mTrtcCloud.muteRemoteAudio(mTeacherId, true);//先屏蔽老师的声音
        setVideoConfig(100, 170, 0);
    }
    /**
     * Makes the student a co-host: anchor role, music-quality mic, remote audio on, and the own
     * window at child 0 paired with mUserId at list index 0. The teacher video shrinks to the
     * big-view size, the camera preview starts in the own window, windows are added for the other
     * known co-hosts, the CDN player stops and the teacher is pulled through TRTC.
     */
    public void connectTeacher() {
        saveLog("连麦老师");
        mTrtcCloud.stopRemoteView(mTeacherId);
        mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        mTrtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia);//媒体音量
        mTrtcCloud.setAudioQuality(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);//打开mic  质量选择音乐质量
        mTrtcCloud.startLocalAudio();
        mTrtcCloud.muteAllRemoteAudio(false);
        //添加连麦成功自己的头像
        mConnectList.add(0, mUserId);
        // createStudentMineFloatWindow inserts the view at child 0, matching the list insert just
        // before.
        final View studentFloatWindow = createStudentMineFloatWindow();
        getStudentVideoView(studentFloatWindow);
        studentFloatWindow.findViewById(R.id.btn_mute_audio).setVisibility(View.VISIBLE);
        studentFloatWindow.findViewById(R.id.btn_mute_color).setVisibility(View.VISIBLE);
        //静音
        studentFloatWindow.findViewById(R.id.btn_mute_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast and icon follow the new state: muteLocalAudio gets the inverse of
                // isMuteAudio before the flag flips, so afterwards the flag equals the mic state.
                showToast(isMuteAudio?"关闭静音":"开启静音");
                mTrtcCloud.muteLocalAudio(!isMuteAudio);//静音
                studentFloatWindow.findViewById(R.id.btn_mute_audio).setBackgroundResource(isMuteAudio ? R.drawable.live_unmute_audio : R.drawable.live_mute_audio);
                LiveNewActivity.this.isMuteAudio = !LiveNewActivity.this.isMuteAudio;
            }
        });
        //关闭互动
        studentFloatWindow.findViewById(R.id.btn_mute_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming runs the same teardown as the teacher's code 109.
                showDialog("确定关闭互动吗?", "关闭", "取消", new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String editContent) {
                        closeConnectTeacher();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                });
            }
        });
        //双击切换大小屏，单击打开菜单
        studentFloatWindow.setOnClickListener(new DoubleAndSingleClickListener() {
            // Acts only while the own window is big. It goes back to its slot; if the teacher
            // pinned another student, that student's window becomes big, otherwise the board or
            // teacher video does and the main user id is cleared.
            @Override
            public void onDoubleClick(View v) {
                if (!TextUtils.isEmpty(mCurrentMainUserId) && mCurrentMainUserId.equals(mUserId)) {
                    for (int i = 0; i < mConnectList.size(); i++) {
                        if (mConnectList.get(i).equals(mUserId)) {
                            setViewToStudentView(mStudentVideoViewItem.getChildAt(i), i);
                            if (!TextUtils.isEmpty(mCurrentSynBigViewUserId) && !mCurrentSynBigViewUserId.equals(mUserId)) {
                                for (int j = 0; j < mConnectList.size(); j++) {
                                    if (mConnectList.get(j).equals(mCurrentSynBigViewUserId)) {
                                        setViewToMainView(mStudentVideoViewItem.getChildAt(j));
                                        mCurrentMainIndex = j;
                                        mCurrentMainUserId = mCurrentSynBigViewUserId;
                                    }
                                }
                            } else {
                                setViewToMainView(isShowBoardView ? mBoardView : mVideoView);
                                mCurrentMainIndex = i;
                                mCurrentMainUserId = null;
                            }
                        }
                    }
                }
            }

            @Override
            public void onSingleClick(View v) {
                mMenuItemButton.performClick();
            }

        });
        mStudentVideoViewLayout.setVisibility(View.VISIBLE);
        LayoutParams layoutParams = (LayoutParams) mVideoView.getLayoutParams();
        // In portrait width and height swap, the strip sits on the right and the black borders run
        // top and bottom. On a 2400×1080 screen landscape gives 1644×925 with 378-pixel side
        // margins and a 154-pixel top strip.
        if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) { //如果是竖屏的情况下
            layoutParams.width = getNewBigViewHeight();
            layoutParams.height = getNewBigViewWidth();
            layoutParams.setMargins(0, getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth());
        } else {
            layoutParams.width = getNewBigViewWidth();
            layoutParams.height = getNewBigViewHeight();
            layoutParams.setMargins(getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth(), 0);
        }
        mVideoView.setLayoutParams(layoutParams);//置于大屏
        mTrtcCloud.startLocalPreview(true, getStudentVideoView(studentFloatWindow));//添加自己头像画面并推流

        // Other known co-hosts get windows after the own one, so they take children 1 onward in
        // list order, keeping list and children paired.
        for (String userId : mConnectList) {
            if (!userId.equals(mUserId)) {
                addStudentFloatWindow(userId);
            }
        }
        isConnectTeacher = true;
        if (mCdnPlayer != null) {
            // The CDN player stops because the teacher is now pulled through TRTC into the same
            // view.
            mCdnPlayer.stopPlay(false);
        }
        mTrtcCloud.startRemoteView(mTeacherId, mVideoView);//播放老师资源
        showToast("连麦成功");
        // Voice-call volume step times 6.7 below 30 means step 4 or lower, the same threshold init
        // uses for media volume.
        int mCurrentVolume = mAm.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        if (mCurrentVolume * 6.7 < 30) {
            showToast("您的设备音量偏低，请适当调高设备音量。");
        }
    }

    /**
     * Ends co-hosting: hides the strip, puts the board back big if open, returns to audience role
     * with mic and camera off, removes every co-host window and mutes remote audio. One
     * millisecond later the own id leaves mConnectList, main-view state resets to the board or
     * teacher, the teacher video goes full screen and the CDN player restarts; other co-host ids
     * stay listed for a later connectTeacher.
     */
    public void closeConnectTeacher() {
        //关闭连麦窗口
        mStudentVideoViewLayout.setVisibility(View.GONE);
        if (isShowBoardView) {
            setViewToMainView(mBoardView);
        }
        //移除本地图像
        mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        mTrtcCloud.stopLocalAudio();
        mTrtcCloud.stopLocalPreview();
        mStudentVideoViewItem.removeAllViews();
        mTrtcCloud.muteAllRemoteAudio(true);//点击下麦
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("已下麦");
                mConnectList.remove(mUserId);  //移除自己信息
                mCurrentMainUserId = null;
                mCurrentMainIndex = -1;
                mCurrentMainView = (isShowBoardView ? mBoardView : mVideoView);  //默认就是老师的屏幕
                isConnectTeacher = false;
                // Paused, not stopped, on the TRTC player: a later 209 for the same track resumes it.
                MtrtcCloudUtil.getInstance().pause();
                // isCloseConnectTeacher lets setSwitchScreen keep the teacher video full screen on
                // later rotations.
                if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                    isCloseConnectTeacher = true;
                    setNewBigVideoViewByPor();
                } else {
                    isCloseConnectTeacher = true;
                    setNewBigVideoViewByLan();
                }
                if (mCdnPlayer != null) {
                    mCdnPlayer.setPlayerView(mVideoView);
                    mCdnPlayer.startPlay(mCdnUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                }
            }
        }, 1);
    }

    /**
     * Leave sequence for the close button and the back key: report the exit, leave the TRTC room
     * (onExitRoom then destroys the instance through exitRoom), stop the probe threads and release
     * the board. Then code 108 and an IM logout follow, or, after a forced logout, the activity
     * finishes at once.
     */
    private void onUninit() {
        //离开房间
        getDropOutClass(mBookId);
        mTrtcCloud.exitRoom();
        DelayTestUtil.getInstance().stopDelayThread();
        HeartbeatUilt.getInstance().stopHearbeatThread();
        if (tEduBoardCallBack != null) {
            mBoard.removeCallback(tEduBoardCallBack);
        }
        //移除白板
        if (mBoard != null) {
            mBoard.uninit();
        }
        if (!isLogout) {
            //发送退出消息并注销
            sendExitRootMsg();
        } else {
            finish();//结束房间
        }

    }


    /**
     * Run from onExitRoom. Stops capture and the CDN player, destroys the shared TRTC instance and
     * clears both references.
     */
    protected void exitRoom() {
        mTrtcCloud.stopLocalAudio();
        mTrtcCloud.stopLocalPreview(); // 停止摄像头采集
        if (mCdnPlayer != null) {
            mCdnPlayer.stopPlay(true);
            mCdnPlayer = null;
        }
        TRTCCloud.destroySharedInstance();
        mLiveTRTCCloudListener = null;
        if (mTrtcCloud != null) {
            mTrtcCloud = null;
        }
    }

    /**
     * Sends 108 to the teacher. On a send error the IM listener is removed and the SDK
     * uninitialised at once; on success that happens after logout, whatever its result. The
     * activity finishes 100 ms later without waiting for any of this.
     */
    private void sendExitRootMsg() {
        sendPrivateMsg("108", null, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (mTimMessageListener != null) {
                    TIMManager.getInstance().removeMessageListener(mTimMessageListener);
                }
                TIMManager.getInstance().unInit();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        if (mTimMessageListener != null) {
                            TIMManager.getInstance().removeMessageListener(mTimMessageListener);
                        }
                        TIMManager.getInstance().unInit();
                    }

                    @Override
                    public void onSuccess() {
                        if (mTimMessageListener != null) {
                            TIMManager.getInstance().removeMessageListener(mTimMessageListener);
                        }
                        TIMManager.getInstance().unInit();
                    }
                });
            }
        });
        new Handler().postDelayed(() -> finish(), 100);

    }

    /**
     * ButterKnife routes clicks on all listed ids here.
     */
    @OnClick({R.id.closeRoom, R.id.menuItemButton, R.id.groupChat, R.id.raiseHands, R.id.previousStep, R.id.nextStep, R.id.privateChat, R.id.general, R.id.teacherHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeRoom:
                showDialog("确定要退出直播间吗?", "退出", "取消", new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String val) {
                        onUninit();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                });
                break;
            case R.id.menuItemButton:
                // When the own window is big, its switch panel shows as the menu hides and hides
                // as the menu shows.
                if (mCurrentMainView != null && mCurrentMainView != mBoardView && mCurrentMainView != mVideoView) {
                    for (int i = 0; i < mConnectList.size(); i++) {
                        String connectUserId = mConnectList.get(i);
                        if (connectUserId.equals(mUserId)) {
                            View switchView = mCurrentMainView.findViewById(R.id.layout_switch);
                            switchView.setVisibility(isShowMenuItemView ? View.VISIBLE : View.GONE);
                            break;
                        }
                    }
                }
                // The chat badge stays hidden when the menu is about to open; when it is about to
                // close, the badge follows the red dot.
                if (isShowMenuItemView == false) {
                    mGeneral.setVisibility(View.GONE);
                } else if (mPrivateChatRedImage.getVisibility() == View.GONE) {
                    mGeneral.setVisibility(View.GONE);
                } else {
                    mGeneral.setVisibility(View.VISIBLE);
                }
                // Every visibility uses the state before the flip on the last line of this case.
                mMenuItem.setVisibility(isShowMenuItemView ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(isShowMenuItemView ? View.GONE : View.VISIBLE);
                mCourseTalk.setVisibility(isShowMenuItemView ? View.GONE : View.VISIBLE);
                mBottomItme.setVisibility(isShowMenuItemView ? View.GONE : View.VISIBLE);
                isShowMenuItemView = isShowMenuItemView ? false : true;
                break;
            case R.id.groupChat:
                // Group chat needs the teacher online and chat enabled; isShutUp starts true, so
                // the teacher must enable chat first.
                if (isTeacherOnline) {
                    if (isShutUp) {
                        showToast("老师尚未启用文字聊天功能");
                        return;
                    }
                    showPopupWindow();
                } else {
                    showToast("老师还未进入直播间");
                }
                break;
            case R.id.raiseHands:
                // Raising a hand needs the teacher online and a confirmation.
                if (isTeacherOnline) {
                    showDialog("确定要举手吗?", "举手", "取消", new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick(String val) {
                            linkMic();
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    });
                } else {
                    showToast("老师还未进入直播间");
                }
                break;
            case R.id.privateChat:
            case R.id.teacherHead:
                if (isTeacherOnline) {
                    privateChatPopupWindow();
                } else {
                    showToast("老师还未进入直播间");
                }
                break;
            // Undo and redo act on the board created by initWhiteboard.
            case R.id.previousStep:
                mBoard.undo();
                break;
            case R.id.nextStep:
                mBoard.redo();
                break;
            case R.id.general:
                break;
        }
    }

    /**
     * Plays the praise GIF once and hides it when done. The frame delays are read by reflection
     * through GifDrawable's private state, frame loader and decoder and summed, e.g. 20 frames of
     * 50 ms give 1000 ms. Those private names must match the Glide version in use; on any
     * reflection failure the error is printed and the image stays visible.
     */
    private void showStarImage() {
        mStarImage.setVisibility(View.VISIBLE);
        // The memory cache is skipped, so each praise loads a fresh drawable.
        Glide.with(getApplicationContext()).asGif().apply
                (new RequestOptions().skipMemoryCache(true))
                .load(mStarImageUrl).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    Field stateField = GifDrawable.class.getDeclaredField("state");
                    stateField.setAccessible(true);
                    Field gifStateField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    gifStateField.setAccessible(true);
                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);
                    Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object gifDecoder = gifDecoderField.get(gifStateField.get(stateField.get(resource)));
                    Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelayMethod.setAccessible(true);
                    //设置只播放一次
                    resource.setLoopCount(1);
                    //获得总帧数
                    int count = resource.getFrameCount();
                    int delay = 0;
                    for (int i = 0; i < count; i++) {
                        //计算每一帧所需要的时间进行累加
                        delay += (int) getDelayMethod.invoke(gifDecoder, i);
                    }

                    mStarImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mStarImage.setVisibility(View.GONE);
                        }
                    }, delay);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }).into(mStarImage);
    }

    //举手
    private void linkMic() {
        // A raised hand sends 103 and toasts once it is sent; nothing else changes until the
        // teacher answers with private 104.
        if (isConnectTeacher) {
            showToast("当前正在连麦老师!");
        } else {
            sendPrivateMsg("103", "举手成功", null);
        }

    }


    /**
     * Shows the private chat popup at the bottom, dims the window to 0.6 alpha and clears the red
     * dot; the dismiss listener restores full alpha.
     */
    private void privateChatPopupWindow() {
        mPopupWindow.showAtLocation(mPrivateChatDialogView, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        mPrivateChatRedImage.setVisibility(View.GONE);
    }

    /**
     * Built once in initIM and reused. Its adapter shares mPrivateMessageList with the message
     * listener, so earlier messages appear as soon as it opens.
     */
    private void initPrivateChatPopwindow() {
        mPrivateChatDialogView = LayoutInflater.from(LiveNewActivity.this).inflate(R.layout.dialog_c2c, null);
        mPopupWindow = new PopupWindow(mPrivateChatDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);//获取焦点
        // A background drawable is set so that touches outside dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);//设置点击窗口外边窗口消失
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //popupwindow消失监听方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                mPrivateChatRedImage.setVisibility(View.GONE);
            }
        });
        mPrivateChatRecyclerView = (RecyclerView) mPrivateChatDialogView.findViewById(R.id.recycler_message);
        final Button btn_send = (Button) mPrivateChatDialogView.findViewById(R.id.btn_send);
        final EditText edit_message = (EditText) mPrivateChatDialogView.findViewById(R.id.edit_message);
        TextView textView = mPrivateChatDialogView.findViewById(R.id.tv_stuname);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(LiveNewActivity.this);
        linearLayoutManager3.setOrientation(OrientationHelper.VERTICAL);
        mPrivateChatRecyclerView.setLayoutManager(linearLayoutManager3);
        textView.setText(mLivestubean.getData().getTeacherName());
        mPrivateAdapter = new C2cAdapter(LiveNewActivity.this);
        mPrivateChatRecyclerView.setAdapter(mPrivateAdapter);
        View zxcx = mPrivateChatDialogView.findViewById(R.id.zxcx);


        if (mPrivateMessageList.size() != 0) {
            mPrivateAdapter.setData(mPrivateMessageList);
        }
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TIMMessage msg = new TIMMessage();
                //创建文本消息
                TIMTextElem elem = new TIMTextElem();
                //设置要发送的文本消息
                elem.setText(edit_message.getText().toString());
                //将elem添加到消息
                if (msg.addElement(elem) == 0) {    //通过 msg.addElement(elem) 将该元素添加到 msg 中，后续可以继续调用 msg.addElement() 接口，添加更多的元素
                    //添加成功
                    if (edit_message.getText().toString().isEmpty()) {
                        showToast("请输入要发送的消息");
                    } else {
                        edit_message.setText("");
                        // When the client is logged out or logged in as another user, a login
                        // starts and the text is not sent.
                        if (TIMManager.getInstance().getLoginStatus() ==
                                TIMManager.TIM_STATUS_LOGOUT) {
                            loginIM();
                        } else if (!TIMManager.getInstance().getLoginUser().equals(mUserId)) {
                            loginIM();
                        } else {
                            mPrivateChatManage.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onError(int code, String desc) {//发送消息失败
                                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                                }

                                @Override
                                public void onSuccess(TIMMessage msg) {//发送消息成功
                                    for (int i = 0; i < msg.getElementCount(); ++i) {
                                        TIMElem elem = msg.getElement(i);
                                        //获取当前元素的类型
                                        TIMElemType elemType = elem.getType();
                                        Log.d("sendssssss", "elem type: " + elemType.name());
                                        if (elemType == TIMElemType.Text) {
                                            //处理文本消息
                                            TIMTextElem e = (TIMTextElem) elem;
                                            Log.e("send", e.getText());
                                            // Own sends are stored with type "0" and the user's
                                            // avatar, next to incoming type "1".
                                            mPrivateMessageList.add(new C2cBean(e.getText(), "0", ServerApi.AVATAR_URL));
                                            mPrivateAdapter.setData(mPrivateMessageList);
                                            mPrivateAdapter.notifyDataSetChanged();
                                            mPrivateChatRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                                        }


                                    }
                                }
                            });
                        }
                    }
                }

            }
        });
    }

    /**
     * Builds a new group chat input popup each time. Submit dismisses it and, when mGroupChat is
     * enabled, sends the text through sendGroupMsg; on success the echoed "name: text" is split
     * back into sender and content and appended.
     */
    private void showPopupWindow() {
       View contentView = LayoutInflater.from(this).inflate(R.layout.popup_message, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // 键盘弹出时调整布局大小
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText mContext = (EditText) contentView.findViewById(R.id.pop_editText);
        Button mEditSubmit = (Button)contentView.findViewById(R.id.pop_btn);
        mEditSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mGroupChat.isEnabled()) {
                    showToast("发送失败,禁言中");
                    mPopWindow.dismiss();
                } else{
                    mPopWindow.dismiss();
                        sendGroupMsg(mContext.getText().toString(), new TIMValueCallBack<TIMMessage>() {
                            @Override
                            public void onError(int code, String desc) {

                            }

                            @Override
                            public void onSuccess(TIMMessage msg) {
                                for (int i = 0; i < msg.getElementCount(); ++i) {
                                    TIMElem elem = msg.getElement(i);

                                    //获取当前元素的类型
                                    TIMElemType elemType = elem.getType();
                                    if (elemType == TIMElemType.Text) {
                                        //处理文本消息
                                        TIMTextElem e = (TIMTextElem) elem;
                                        Log.e("send", e.getText());
                                        // The echo always holds ": " because sendGroupMsg prefixes
                                        // USER_NAME, e.g. "Ann: hi" becomes sender "Ann" and
                                        // content "hi".
                                        mGroupMessageList.add(new GroupchatBean(e.getText().split(": ", 2)[0], e.getText().split(": ", 2)[1]));
                                        mGroupAdapter.setData(mGroupMessageList);
                                        mPopWindow.dismiss();
                                        mRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    // Restarts the five-second hide timer for the group list.
                                    setHideMessage();
                                }

                            }
                        });

                }
            }
        });
        mPopWindow.setFocusable(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 隐藏键盘
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // only needed on portrait mode.
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // 显示页面
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_live_new, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // The keyboard is toggled and the field focused 20 ms after showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mContext.setFocusable(true);
                mContext.setFocusableInTouchMode(true);
                mContext.requestFocus();
            }
        }, 20);
    }


    /**
     * Sends a bare code as the desc of a group custom element, also used as the offline push text.
     * When the client is logged out or logged in as another user, a login starts and the code is
     * not sent.
     */
    private void sendGroupCustomMsg(String message) {
        TIMMessageOfflinePushSettings timMessageOfflinePushSettings=new TIMMessageOfflinePushSettings();
        timMessageOfflinePushSettings.setDescr(message);
        TIMMessage msg = new TIMMessage();
        msg.setOfflinePushSettings(timMessageOfflinePushSettings);
        //创建自定义消息
        TIMCustomElem elem = new TIMCustomElem();
        //设置消息描述
        elem.setDesc(message);
        //将elem添加到消息
        if (msg.addElement(elem) == 0) {    //通过 msg.addElement(elem) 将该元素添加到 msg 中，后续可以继续调用 msg.addElement() 接口，添加更多的元素
            //添加成功
            if (TIMManager.getInstance().getLoginStatus() ==
                    TIMManager.TIM_STATUS_LOGOUT) {
                loginIM();
            } else if (!TIMManager.getInstance().getLoginUser().equals(mUserId)) {
                loginIM();
            } else {
                mGroupChatManage.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        System.out.println("群聊消息发送失败--> " + message + "     " + i + "    " + s);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        System.out.println("群聊消息发送成功-->" + message);
                    }
                });
            }
        }
    }

    private void sendGroupMsg(final String message, final TIMValueCallBack<TIMMessage> timMessageTIMValueCallBack) {
        sendGroupMsg(message, timMessageTIMValueCallBack, false);
    }

    /**
     * Prefixes the text with USER_NAME and ": ", e.g. "Ann: hello", which receivers split on the
     * first ": ". Empty input only toasts. isRetry marks the single resend made after a fresh
     * login.
     */
    private void sendGroupMsg(final String message, final TIMValueCallBack<TIMMessage> timMessageTIMValueCallBack, final boolean isRetry) {

        TIMMessage msg = new TIMMessage();
        //创建文本消息
        TIMTextElem elem = new TIMTextElem();
        //设置要发送的文本消息
        elem.setText(ServerApi.USER_NAME + ": " + message);
        //将elem添加到消息
        if (message.isEmpty()) {
            showToast("发送消息不能为空");
        } else {

            if (msg.addElement(elem) == 0) {    //通过 msg.addElement(elem) 将该元素添加到 msg 中，后续可以继续调用 msg.addElement() 接口，添加更多的元素
                //添加成功
                if (TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGOUT) {
                    loginIM();
                } else if (!TIMManager.getInstance().getLoginUser().equals(mUserId)) {
                    loginIM();
                } else {
                    mGroupChatManage.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int i, String s) {
                            // A send failure triggers a fresh login and then one resend. A
                            // failed resend is passed to the caller's callback, and a failed login
                            // ends the chain silently without calling the caller's callback.
                            if (isRetry) {
                                if (timMessageTIMValueCallBack != null) {
                                    timMessageTIMValueCallBack.onError(i, s);
                                }
                                return;
                            }
                            loginIM(new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onSuccess() {
                                    sendGroupMsg(message, timMessageTIMValueCallBack, true);
                                }
                            });

                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            if (timMessageTIMValueCallBack != null) {
                                timMessageTIMValueCallBack.onSuccess(timMessage);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends a code with no extra data and no caller callback.
     */
    private void sendPrivateMsg(final String data) {
        sendPrivateMsg(data, null, null);
    }

    private void sendPrivateMsg(final String data, String toast, TIMValueCallBack<TIMMessage> timValueCallBack) {
        // The toast is passed on, so linkMic's "举手成功" shows once the request is sent.
        sendPrivateMsg(data, null, toast, timValueCallBack);
    }

    /**
     * 发送自定义私聊消息，descr 为空时消息内容为用户名
     */
    private void sendPrivateMsg(final String data, String descr, String toast, TIMValueCallBack<TIMMessage> timValueCallBack ) {
        // The code travels in desc and as the push description; data holds descr when given, else
        // USER_NAME, else a fixed name when USER_NAME is null.
        TIMMessageOfflinePushSettings timMessageOfflinePushSettings = new TIMMessageOfflinePushSettings();
        timMessageOfflinePushSettings.setDescr(data);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        msg.setOfflinePushSettings(timMessageOfflinePushSettings);
        if (descr == null) {
            elem.setData(ServerApi.USER_NAME == null ? "示例学员".getBytes() : ServerApi.USER_NAME.getBytes());
        } else {
            elem.setData(descr.getBytes());
        }
        elem.setDesc(data);
        if (msg.addElement(elem) == 0) {
            // A logged-out IM sends nothing and starts a fresh IM login; the message is not
            // queued or retried.
            if (TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGOUT) {
                System.out.println("命令发送失败 errcode: 1        " + TIMManager.getInstance().getLoginStatus());
                loginIM();
            } else if (TIMManager.getInstance().getLoginUser() != null && TIMManager.getInstance().getLoginUser().equals(mUserId)) {
                System.out.println("私聊消息发送成功: " + data);
                // Send errors are passed to the caller's callback; the toast runs only on
                // success.
                mPrivateChatManage.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        if (timValueCallBack != null) timValueCallBack.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        if (toast != null) showToast(toast);
                        if (timValueCallBack != null) timValueCallBack.onSuccess(msg);
                    }
                });
            } else {
                System.out.println("私聊消息发送失败: " + data);
                loginIM();
            }
        }
    }

    /**
     * Two seconds after a remote user enters: hides the mask, sends 107 and checks music files
     * again, which re-sends the 113 list when any track is on disk.
     */
    private void sendEnterRoomMsg() {
        new Handler().postDelayed(() -> {
            mMaskView.setVisibility(View.GONE);
            sendPrivateMsg("107");
            initMusicList();
        }, 2000);
    }



    /**
     * Called from onUserVideoAvailable with the availability as isEnter, so lost video changes
     * nothing. The teacher's video brings the teacher back: hint hidden, video restarted per mode,
     * 107 sent and the heartbeat restarted. Any other id is listed once and gets a window only
     * while co-hosting.
     */
    private void liveConnectListener(String paramsString, boolean isEnter) {
        if (isEnter) {
            if (paramsString.equals(mTeacherId)) { //老师回来啦
                mHintText.setVisibility(View.GONE);
                mFirstVideoText.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> mFirstVideoText.setVisibility(View.GONE), 1000);
                if (!isConnectTeacher) {
                    initCDNPlayer();
                } else {
                    mTrtcCloud.startRemoteView(mTeacherId, mVideoView);
                }
                sendPrivateMsg("107");
                isTeacherOnline = true;
                if (mIHearbeatThreadCallBack != null) {
                    HeartbeatUilt.getInstance().stopHearbeatThread();
                    HeartbeatUilt.getInstance().startHearbeatThread(mIHearbeatThreadCallBack);
                }
            } else { //其他人来了
                // The contains check keeps one entry per user, so windows and list indexes stay
                // paired.
                if (!mConnectList.contains(paramsString)) {
                    mConnectList.add(paramsString);
                    if ( isConnectTeacher ) {
                        addStudentFloatWindow(paramsString);
                        mStudentVideoViewLayout.setVisibility(View.VISIBLE);
                    } else {
                        mStudentVideoViewLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 老师退出房间
     */
    private void teacherExitRoot() {
        // Used when the teacher leaves the TRTC room and on heartbeat timeout. Ends co-hosting
        // first, then marks the teacher offline, shows the hint and teacher view and hides the
        // board container.
        saveLog("老师退出直播间");
        showToast("老师退出直播间");
        if (isConnectTeacher) {
            closeConnectTeacher();
        }
        isTeacherOnline = false;
        mMaskView.setVisibility(View.GONE);
        mHintText.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        mWhiteboard.setVisibility(View.GONE);
    }

    /**
     * Adds a system line built from the id plus an entry or exit suffix.
     */
    private void addGroupMsg(boolean isEnter, String paramsString) {
        mGroupMessageList.add(new GroupchatBean("系统提示", paramsString + (isEnter ? "加入直播间" : "退出直播间")));
        mGroupAdapter.setData(mGroupMessageList);
        mRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
    }



    /**
     * Finds the window whose video view carries the user id, gives the big slot back to the board
     * or teacher if that window held it, and removes it. The remaining windows are then placed by
     * their new indexes so the strip closes the gap; the caller removes the id from mConnectList
     * afterwards, keeping list and children paired.
     */
    private void removeStudentFloatWindow(String paramsString) {
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            TXCloudVideoView cloudVideoView = getStudentVideoView(mStudentVideoViewItem.getChildAt(i));
            if ( cloudVideoView.getUserId().equals(paramsString)) {
                if ( mCurrentMainView == mStudentVideoViewItem.getChildAt(i) ) {
                    setViewToMainView(isShowBoardView ? mBoardView : mVideoView);
                }
                mStudentVideoViewItem.removeViewAt(i);
                break;
            }
        }
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if ( mCurrentMainView != mStudentVideoViewItem.getChildAt(i)) {
                setViewToStudentView(mStudentVideoViewItem.getChildAt(i), i);
            } else {
                // A remaining window that is the main view keeps its big size, and its slot is
                // filled by the board or teacher video instead.
                setViewToStudentView(isShowBoardView ? mBoardView : mVideoView, i);
            }
        }
    }

    /**
     * Appends a window for a remote co-host, labels it with the matching student's name and starts
     * their remote video in it. A double-click acts only while this co-host is big: the own window
     * becomes big and this one returns to the own slot index. A single click toggles the menu.
     */
    private View addStudentFloatWindow(String paramsString) {
        View view = createStudentFloatWindow();
        for ( LiveStuBean.DataBean.StudentListBean studentListBean : mLivestubean.getData().getStudentList()) {
            if ( String.valueOf(studentListBean.getStudentEncryptId()).equals(paramsString)) {
                TextView textView = (TextView) view.findViewById(R.id.name);
                textView.setText(studentListBean.getStudentName());
                break;
            }
        }
        mTrtcCloud.startRemoteView(paramsString, getStudentVideoView(view));
        view.setOnClickListener(new DoubleAndSingleClickListener() {

            @Override
            public void onDoubleClick(View v) {
                if (!TextUtils.isEmpty(mCurrentMainUserId) && paramsString.equals(mCurrentMainUserId)) {
                    for ( int i = 0; i < mConnectList.size(); i++ ) {
                        if (mConnectList.get(i).equals(mCurrentMainUserId)) {
                            int oldPlayPosition = i;
                            for (int j = 0; j < mConnectList.size(); j++) {
                                if (mConnectList.get(j).equals(mUserId)) {
                                    mCurrentMainIndex = j;
                                    mCurrentMainUserId = mUserId;
                                    setViewToMainView(mStudentVideoViewItem.getChildAt(j));
                                    break;
                                }
                            }
                            setViewToStudentView(mStudentVideoViewItem.getChildAt(oldPlayPosition), mCurrentMainIndex);
                            break;
                        }
                    }
                }
            }
            @Override
            public void onSingleClick(View v) {
                mMenuItemButton.performClick();
            }
        });
        return view;
    }

    private TXCloudVideoView getStudentVideoView(View view) {
        return (TXCloudVideoView) view.findViewById(R.id.live_cloud_view);
    }

    /**
     * Places the new window in the next slot from the current child count. Landscape slot n starts
     * at border plus n times the small width, e.g. with two children on 2400×1080: 378 + 2×274 =
     * 926.
     */
    private View createStudentFloatWindow() {
        View view = View.inflate(this, R.layout.live_sub_view_layout, null);
        if ( mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT ) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getNewSmallViewHeight(), getNewSmallViewWidth());
            layoutParams1.leftMargin = getNewBigViewHeight() + 0;
            layoutParams1.topMargin = getNewBlackBorderWidth() + mStudentVideoViewItem.getChildCount() * getNewSmallViewHeight();
            mStudentVideoViewItem.addView(view, layoutParams1);
        } else {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getNewSmallViewWidth(), getNewSmallViewHeight());
            layoutParams1.topMargin = 0 ;
            layoutParams1.leftMargin = getNewBlackBorderWidth() + mStudentVideoViewItem.getChildCount() * getNewSmallViewWidth();
            mStudentVideoViewItem.addView(view, layoutParams1);
        }
        return view;
    }


    //自己的view
    private View createStudentMineFloatWindow() {
        // Same sizing as createStudentFloatWindow, but the window is inserted at child 0 to match
        // list index 0. Its offset uses the child count before insertion. It also binds
        // mVideoView: a double-click there calls mainViewClick, a single click toggles the menu.
        View view = View.inflate(this, R.layout.live_sub_view_layout, null);
        if ( mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT ) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getNewSmallViewHeight(), getNewSmallViewWidth());
            layoutParams1.leftMargin = getNewBigViewHeight() + 0;
            layoutParams1.topMargin = getNewBlackBorderWidth() + mStudentVideoViewItem.getChildCount() * getNewSmallViewHeight();
            System.out.println("竖屏连麦了1: " + getNewBlackBorderWidth() + "   "  + (mStudentVideoViewItem.getChildCount() * getNewSmallViewHeight()));
            mStudentVideoViewItem.addView(view,0, layoutParams1);
        } else {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getNewSmallViewWidth(), getNewSmallViewHeight());
            layoutParams1.topMargin = 0 ;
            layoutParams1.leftMargin = getNewBlackBorderWidth() + mStudentVideoViewItem.getChildCount() * getNewSmallViewWidth();
            System.out.println("横屏连麦了1: " + getNewBlackBorderWidth() + "   "  + (mStudentVideoViewItem.getChildCount() * getNewSmallViewWidth()));
            mStudentVideoViewItem.addView(view, 0, layoutParams1);
        }
        mVideoView.setOnClickListener(new DoubleAndSingleClickListener() {

            @Override
            public void onDoubleClick(View v) {
                mainViewClick();
            }

            @Override
            public void onSingleClick(View v) {
                mMenuItemButton.performClick();
            }
        });
        return view;
    }

    /**
     * Only while the board or teacher is big: the own window becomes big and the board or teacher
     * takes the own slot index.
     */
    private void mainViewClick() {
        if ( mCurrentMainView == mVideoView || mCurrentMainView == mBoardView) {
            for (int i = 0; i < mConnectList.size(); i++) {
                if (mConnectList.get(i).equals(mUserId)) {
                    mCurrentMainUserId = mUserId;
                    mCurrentMainIndex = i;
                    setViewToMainView(mStudentVideoViewItem.getChildAt(i));
                    setViewToStudentView(isShowBoardView ? mBoardView : mVideoView, i);
                    break;
                }
            }
        }
    }


    /**
     * 学员上报进入班级
     */
    private void getEnterClass(String bookid){
        // Reports entry for the booking; the answer is not used.
        OkGoUtil.getInstance().mingGET("/app/student/booking/setOnlineBooking.do")
                .addStudentId()
                .params("bookingId" , bookid)
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String data) {
                    }
                });
    }
    /**
     * 学员上报退出班级
     */
    private void getDropOutClass(String bookid){
        // Reports exit for the booking; the answer is not used.
        OkGoUtil.getInstance().mingGET("/app/student/booking/setExitOnlinePublic.do")
                .addStudentId()
                .params("bookingId" , bookid)
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String data) {
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, with repeat count 0, asks for confirmation and returns true, so
        // the system does not close the activity; held-key repeats go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {//处理返回键的退出
            showDialog("确定要退出直播间吗?", "退出", "取消", new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick(String msg) {
                    onUninit();
                }
                @Override
                public void onNegtiveClick() {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹出对话框
     */
    public void showDialog(String text, String confirm, String cancel, CommonDialog.OnClickBottomListener onClickBottomListener) {
        showDialog(null, text, confirm, cancel, onClickBottomListener);
    }

    /**
     * 弹出对话框
     */
    public void showDialog(String title,String text, String confirm, String cancel, CommonDialog.OnClickBottomListener onClickBottomListener) {
        // A null cancel text puts the dialog in setSingle mode; a null title leaves the title
        // unset.
        CommonDialog dialog = new CommonDialog(this);
        if (cancel == null) dialog.setSingle(true);
        if (title != null) dialog.setTitle(title);
        dialog.setMessage(text).setPositive(confirm).setOnClickBottomListener(onClickBottomListener).show();
    }

    /**
     * Seeks MediaPlayerUtil, not the TRTC-backed player that code 209 drives.
     */
    public void seekToMusic(int progress) {
        MediaPlayerUtil.getInstance().seekTo(progress);
    }
    /**
     * Downloads a track to the public Downloads folder under jzsClassMusic as roomId_musicId_name,
     * e.g. room 12, id 345, "song.mp3" gives 12_345_song.mp3. An existing file is skipped only
     * when the folder already existed; a freshly created folder always downloads. On success the
     * track is marked, its path stored, the id listed and the whole list re-sent as 113.
     */
    public void downloadMusic(String musicId, int roomId, String name, String url){
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File directory = new File(path,"jzsClassMusic");
        if (!directory.exists())//判断文件目录是否存在
        {
            directory.mkdirs();
        } else { //存在的话则检测该文件是否存在本地
            File localFile = new File(directory, roomId + "_"+ musicId +"_"+ name);
            if (localFile.exists()) {
                return;
            }
        }
        new Thread(() -> {
            OkGo.<File>get(url)
                    .execute(new FileCallback("jzsClassMusic/" + roomId + "_"+ musicId +"_" + name) {  //文件下载时需要指定下载的文件目录和文件名
                        @Override
                        public void onSuccess(File file, Call call, Response response) {
                            System.out.println("歌曲下载完成: "+ file.getAbsolutePath());
                            System.out.println("下载完成: "+ file.getAbsolutePath());
                            for ( LiveStuBean.DataBean.MusicInfoListBean musicInfoListBean : mLivestubean.getData().getMusicInfoList()) {
                                if (musicInfoListBean.getFileRecordId().equals(musicId)) {
                                    musicInfoListBean.isDownloadSuccess = true;
                                    musicInfoListBean.setMusicLocalPath(file.getAbsolutePath());
                                }
                            }
                            mDownloadSuccessList.add(musicId);
                            sendPrivateMsg("113",  new Gson().toJson(mDownloadSuccessList), null, null);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            System.out.println("歌曲下载失败: ");
                            System.out.println("下载失败: "+ e.getMessage());
                        }
                    });
        }).start();
    }

    /**
     * Lists every file in a fixed download path as a LiveMusicBean titled by file name; a missing
     * folder gives an empty list.
     */
    public ArrayList<LiveMusicBean> getDownloadMusicList(LiveNewActivity mPushLiveActivity) {
        File f = new File("/storage/emulated/0/download/jzsClassMusic/");
        File[] files = f.listFiles();// 列出所有文件
        ArrayList<LiveMusicBean> musicBeans = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                LiveMusicBean liveMusicBean = new LiveMusicBean(files[i].getName(), false, files[i].getAbsolutePath());
                musicBeans.add(liveMusicBean);
            }
        }
        return musicBeans;
    }

    /**
     * Each call cancels the running countdown, so the list hides five seconds after the latest
     * message.
     */
    public void setHideMessage() {
        if ( mMsgListHideTimeStart != null) {
            mMsgListHideTimeStart.cancel();
        }
        mMsgListHideTimeStart = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                mRecyclerView.setVisibility(View.GONE);
            }
        };
        mMsgListHideTimeStart.start();
    }

    public void getStudentFlow(String bookingId, int roomId, String teacherFlowId){
    }

    /**
     * Returns the display's getHeight reading.
     */
    @Deprecated
    private int getWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Half of the display width left beside getBigViewWidth.
     */
    @Deprecated
    public int getBlackBorderWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return (wm.getDefaultDisplay().getWidth() - getBigViewWidth()) / 2;

    }

    /**
     * Returns the display's getWidth reading.
     */
    @Deprecated
    private int getHeight() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * The getBigView* and getSmallView* ratios match the getNew* ones but start from getWidth;
     * here they only feed log output.
     */
    @Deprecated
    public int getBigViewWidth() {
        return getBigViewHeight() * 16 / 9;
    }
    @Deprecated
    public int getBigViewHeight() {
        return getWidth() * 6 / 7;
    }
    @Deprecated
    public int getSmallViewWidth() {
        return getBigViewHeight() * 8 / 27;
    }
    @Deprecated
    public int getSmallViewHeight() {
        return getBigViewHeight() / 6;
    }
    @Deprecated
    public int getBigViewWidthByLan(Context context) {
        return getBigViewHeightByLan(context) * 16 / 9;
    }
    @Deprecated
    public int getBigViewHeightByLan(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth() * 6 / 7;
    }
    @Deprecated
    public int getBlackBorderWidthByLan(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return (wm.getDefaultDisplay().getHeight() - getBigViewWidthByLan(context)) / 2;
    }

    /**
     * Long screen side, cached under screen_new_width. The cache is rewritten from the larger
     * display side when it is empty or the display reports landscape; a portrait reading returns
     * the saved value, e.g. 2400 on a 1080×2400 display.
     */
    public int getNewFullWidth(){
        int width =  Integer.parseInt(SpUtil.getString(StudentApp.getContext(),"screen_new_width","0"));
        WindowManager wm = (WindowManager) StudentApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        if(width == 0 || wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight()){
            width =  Math.max(wm.getDefaultDisplay().getHeight(),wm.getDefaultDisplay().getWidth());
            SpUtil.saveString(StudentApp.getContext(),"screen_new_width",String.valueOf(width));
        }
        return width;
    }

    /**
     * Short screen side, rewritten on every call.
     */
    public int getNewFullHeight(){
        WindowManager wm = (WindowManager) StudentApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        SpUtil.saveString(StudentApp.getContext(),"screen_new_height",String.valueOf(Math.min(wm.getDefaultDisplay().getHeight(), wm.getDefaultDisplay().getWidth())));
        return Math.min(wm.getDefaultDisplay().getHeight(), wm.getDefaultDisplay().getWidth());
    }

    /**
     * Space beside the big view on the long side: on 2400×1080, (2400 − 1644) / 2 = 378 pixels.
     */
    public int getNewBlackBorderWidth(){
        int screen_width =  Integer.parseInt(SpUtil.getString(StudentApp.getContext(),"screen_new_width","0"));
        return ((screen_width == 0?getNewFullWidth():screen_width) - getNewBigViewWidth()) / 2;
    }

    /**
     * Width of a 16:9 picture filling the short side: 1080 × 16 / 9 = 1920.
     */
    public int getNewCDNWidth(){
        return getNewFullHeight() * 16 / 9;
    }

    /**
     * Space beside that picture: (2400 − 1920) / 2 = 240.
     */
    public int getNewCDNBlackWidth() {
        return (getNewFullWidth() - getNewCDNWidth()) / 2;
    }

    /**
     * 16:9 width of the big view: 925 × 16 / 9 = 1644 after integer division.
     */
    public int getNewBigViewWidth() {
        return getNewBigViewHeight() * 16 / 9;
    }

    /**
     * Six sevenths of the cached short side: 1080 × 6 / 7 = 925 after integer division, leaving
     * room for the 154-pixel strip.
     */
    public int getNewBigViewHeight() {
        int screen_new_height =  Integer.parseInt(SpUtil.getString(StudentApp.getContext(),"screen_new_height","0"));
        return screen_new_height == 0?getNewFullHeight() * 6 / 7:screen_new_height * 6 / 7;
    }

    /**
     * Small window width: 925 × 8 / 27 = 274, so six windows span the 1644-pixel big view.
     */
    public int getNewSmallViewWidth() {
        return getNewBigViewHeight() * 8 / 27;
    }

    /**
     * Small window height: 925 / 6 = 154.
     */
    public int getNewSmallViewHeight() {
        return getNewBigViewHeight() / 6;
    }

    /**
     * Makes the view big and records it in mCurrentMainView. The own window's switch panel shows
     * opposite to the menu. The board goes to its board helpers; other views get big-view margins
     * and size. In portrait width and height swap: on 2400×1080 the view is 925 wide and 1644
     * tall, with 378 above and below and 154 on the right.
     */
    private void setViewToMainView(View view) {
        if (view != null) {
            for (int i = 0; i < mConnectList.size(); i++) {
                if (mConnectList.get(i).equals(mUserId) && mStudentVideoViewItem.getChildAt(i) == view) {
                    View switchLayout = view.findViewById(R.id.layout_switch);
                    switchLayout.setVisibility(mMenuItem.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    break;
                }
            }
            mCurrentMainView = view;
            if (view == mBoardView){
                if(mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT){
                    setNewBigBoardViewByPor();
                }else{
                    setNewBigBoardViewByLan();
                }
            }else{
                if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                        layoutParams.topMargin = getNewBlackBorderWidth();
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = getNewSmallViewHeight();
                        layoutParams.bottomMargin = getNewBlackBorderWidth();
                        layoutParams.width = getNewBigViewHeight();
                        layoutParams.height = getNewBigViewWidth();
                    } else {
                        layoutParams.topMargin = getNewSmallViewHeight();
                        layoutParams.leftMargin = getNewBlackBorderWidth();
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layoutParams.width = getNewBigViewWidth();
                        layoutParams.height = getNewBigViewHeight();
                    }
                    view.setLayoutParams(layoutParams);
                } else {
                    // Views whose params are not RelativeLayout params are treated as LinearLayout
                    // children.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                        layoutParams.topMargin = getNewBlackBorderWidth();
                        layoutParams.leftMargin = 0;
                        layoutParams.width = getNewBigViewHeight();
                        layoutParams.rightMargin = getNewSmallViewHeight();
                        layoutParams.height = getNewBigViewWidth();

                    } else {
                        layoutParams.topMargin = getNewSmallViewHeight();
                        layoutParams.leftMargin =getNewBlackBorderWidth();
                        layoutParams.rightMargin = 0;
                        layoutParams.width = getNewBigViewWidth();
                        layoutParams.height = getNewBigViewHeight();
                    }
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Sizes the view into small slot index. A null view, which getChildAt returns for -1 or any
     * index past the last child, instead puts the board or teacher video big. The board first gets
     * its small-board helper and then the same margin code. Landscape slot i starts at border plus
     * i times the small width, e.g. slot 2 at 378 + 548 = 926.
     */
    private void setViewToStudentView(View view, int index) {
        if (view != null) {
            for (int i = 0; i < mConnectList.size(); i++) {
                if (mConnectList.get(i).equals(mUserId) && mStudentVideoViewItem.getChildAt(i) == view) {
                    view.findViewById(R.id.layout_switch).setVisibility(View.VISIBLE);
                    break;
                }
            }
            if(view == mBoardView){
                if(mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT){
                    setNewSmallBoardViewByPor();
                }else{
                    setNewSmallBoardViewByLan();
                }
            }
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                    layoutParams.topMargin = getNewBlackBorderWidth() + getNewSmallViewWidth() * index;
                    layoutParams.leftMargin = getNewBigViewHeight();
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    layoutParams.width = getNewSmallViewHeight();
                    layoutParams.height = getNewSmallViewWidth();
                } else {
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = getNewBlackBorderWidth() + getNewSmallViewWidth() * index;
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = getNewBigViewHeight();
                    layoutParams.width = getNewSmallViewWidth();
                    layoutParams.height = getNewSmallViewHeight();
                }
                view.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                    layoutParams.topMargin = getNewBlackBorderWidth() + getNewSmallViewWidth() * index;
                    layoutParams.leftMargin = getNewBigViewHeight();
                    layoutParams.rightMargin = 0;
                    layoutParams.width = getNewSmallViewHeight();
                    layoutParams.height = getNewSmallViewWidth();
                } else {
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = getNewBlackBorderWidth() + getNewSmallViewWidth() * index;
                    layoutParams.width = getNewSmallViewWidth();
                    layoutParams.height = getNewSmallViewHeight();
                }
                view.setLayoutParams(layoutParams);
            }
        } else {
            setViewToMainView(isShowBoardView ? mBoardView : mVideoView);
        }
    }

    /**
     * True when the A2DP, headset or health profile reports connected; false when the device has
     * no adapter.
     */
    public  static boolean isBTConnected(){
        BluetoothAdapter blueadapter =
                BluetoothAdapter.getDefaultAdapter();
        if (blueadapter == null) {
            return false;
        }
        int a2dp =
                blueadapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset =
                blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health =
                blueadapter.getProfileConnectionState(BluetoothProfile.HEALTH);

        return (a2dp == BluetoothProfile.STATE_CONNECTED
                || headset == BluetoothProfile.STATE_CONNECTED
                || health == BluetoothProfile.STATE_CONNECTED);

    }

    /***********************************屏幕旋转********************************************/

    public void getGyro() {
        // Drives rotation by hand from the raw sensor angle instead of letting the system
        // relayout.
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            // A branch fires only when the recorded type differs, so repeated readings in the same
            // band do nothing. Bands: above 340 or below 20 is portrait, 70 to 150 reverse
            // landscape, 160 to 220 only requests FULL_SENSOR, 250 to 290 landscape; angles in the
            // gaps change nothing.
            @Override
            public void onOrientationChanged(int orientation) {
                mCurrentOrientation = orientation;
                if (orientation == ORIENTATION_UNKNOWN) return;  //手机平放时，检测不到有效的角度
                //只检测是否有四个角度的改变

                if (mOrientationType != OrientationType.PORTRAIT && (orientation > 340 || orientation < 20)) { //0度
                    showLog("0------竖屏1");

                    System.out.println("宽高高: 竖屏-->  屏幕宽: " + getNewFullWidth()+ "    屏幕高: " + getNewFullHeight()
                             +"   主窗口宽: "+ getNewBigViewWidth() + "   主窗口高: "+ getNewBigViewHeight()
                             + "   小窗口宽: "+ getNewSmallViewWidth() + "   小窗口高: "+ getNewSmallViewHeight()+"   黑边宽: "+ getNewBlackBorderWidth());
                    // Portrait uses setSwitchScreen(0) and no setSpin; the board is sized by
                    // whether it is the main view.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setSwitchScreen(0);
                    mOrientationType = OrientationType.PORTRAIT;
                    if (mCurrentMainView == mBoardView) {
                        setNewBigBoardViewByPor();
                    } else {
                        setNewSmallBoardViewByPor();
                    }
                    //由于界面变换需要花点时间，延迟200毫秒再调用接口把画面摆正
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mTrtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                            if (isConnectTeacher){
                                // The teacher's remote view is rotated only while co-hosting: 270
                                // in portrait, 180 in reverse landscape, 0 in landscape and 90 in
                                // reverse portrait. Viewers' CDN pictures are rotated by the
                                // full-screen video helpers.
                                mTrtcCloud.setRemoteViewRotation(mTeacherId, TRTCCloudDef.TRTC_VIDEO_ROTATION_270);
                            }
                        }
                    }, 200);
                }
                else if (mOrientationType != OrientationType.REVERSE_LANDSCAPE && (orientation > 70 && orientation < 150)) {
                    showLog("90------横屏2");
                    System.out.println("宽高高: 倒置横屏-->  屏幕宽: " + getNewFullWidth()+ "    屏幕高: " + getNewFullHeight()
                            +"   主窗口宽: "+ getNewBigViewWidth() + "   主窗口高: "+ getNewBigViewHeight()
                            + "   小窗口宽: "+ getNewSmallViewWidth() + "   小窗口高: "+ getNewSmallViewHeight()+"   黑边宽: "+ getNewBlackBorderWidth());
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    setSwitchScreen(90);
                    setSpin(270);

                    mOrientationType = OrientationType.REVERSE_LANDSCAPE;
                    if (mCurrentMainView == mBoardView) {
                        setNewBigBoardViewByLan();
                    } else {
                        setNewSmallBoardViewByLan();
                    }
                    //由于界面变换需要花点时间，延迟200毫秒再调用接口把画面摆正
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mTrtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                            if (isConnectTeacher){
                                mTrtcCloud.setRemoteViewRotation(mTeacherId, TRTCCloudDef.TRTC_VIDEO_ROTATION_180);
                            }
                        }
                    }, 200);
                }
                else if (mOrientationType != OrientationType.REVERSE_PORTRAIT && (orientation > 160 && orientation < 220)) { //180度
                    showLog("180------竖屏2");
                    System.out.println("宽高高: 倒置竖屏-->  屏幕宽: " + getNewFullWidth()+ "    屏幕高: " + getNewFullHeight()
                            +"   主窗口宽: "+ getNewBigViewWidth() + "   主窗口高: "+ getNewBigViewHeight()
                            + "   小窗口宽: "+ getNewSmallViewWidth() + "   小窗口高: "+ getNewSmallViewHeight()+"   黑边宽: "+ getNewBlackBorderWidth());
                    // This band leaves mOrientationType unchanged, so every reading in it requests
                    // FULL_SENSOR again until onConfigurationChanged switches to REVERSE_PORTRAIT.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

                }
                else if (mOrientationType != OrientationType.LANDSCAPE && (orientation > 250 && orientation < 290)) {
                    showLog("270------横屏1");
                    System.out.println("宽高高: 横屏-->  屏幕宽: " + getNewFullWidth()+ "    屏幕高: " + getNewFullHeight()
                            +"   主窗口宽: "+ getNewBigViewWidth() + "   主窗口高: "+ getNewBigViewHeight()
                            + "   小窗口宽: "+ getNewSmallViewWidth() + "   小窗口高: "+ getNewSmallViewHeight()+"   黑边宽: "+ getNewBlackBorderWidth());
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setSwitchScreen(270);
                    setSpin(270);
                    mOrientationType = OrientationType.LANDSCAPE;
                    if (mCurrentMainView == mBoardView) {
                        setNewBigBoardViewByLan();
                    } else {
                        setNewSmallBoardViewByLan();
                    }

                    //由于界面变换需要花点时间，延迟200毫秒再调用接口把画面摆正
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mTrtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                            if (isConnectTeacher){
                                mTrtcCloud.setRemoteViewRotation(mTeacherId, TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                            }
                        }
                    }, 200);
                }
            }
        };
        // The listener is only enabled when the device can report angles.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
        //首次进入时按当前方向校正界面
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // On first entry mOrientationType still holds its initial LANDSCAPE unless a
                // reading arrived within these 200 ms, so landscape is usually requested.
                if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                    if (mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                        setSwitchScreen(180);
                    } else {
                        new Handler().postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), 100);
                    }
                } else {
                    if (mOrientationType == OrientationType.REVERSE_LANDSCAPE) {
                        setSwitchScreen(90);
                    } else {
                        new Handler().postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), 200);
                    }
                }
            }
        }, 200);
    }

    /**
     * Reverse portrait uses the portrait arrangement, since angle 180 shares the 0 branch of
     * setSwitchScreen, while setSpin(270) returns the buttons to rotation 0.
     */
    private void setViewToReversePor() {
        setSwitchScreen(180);
        setSpin(270);
        mOrientationType = OrientationType.REVERSE_PORTRAIT;
        if (mCurrentMainView == mBoardView) {
            setNewBigBoardViewByPor();
        } else {
            setNewSmallBoardViewByPor();
        }

        //由于界面变换需要花点时间，延迟200毫秒再调用接口把画面摆正
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mTrtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
                if (isConnectTeacher) {
                    mTrtcCloud.setRemoteViewRotation(mTeacherId, TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
                }
            }
        }, 200);
    }


    /**
     * Rearranges overlay controls and video windows for an angle: 90 and 270 share the landscape
     * arrangement, 0 and 180 the portrait one; other values only reset the preview rotation. It
     * first finds mPosition, the child index of the main view when a student window is big, and
     * places the teacher video in that slot.
     */
    public void setSwitchScreen(int mAngle){
        mTrtcCloud.setLocalViewRotation(0);
        System.out.println("横竖屏切换: " + mAngle);
        /**
         * 初始化布局的  所有的  布局属性
         */
        RelativeLayout.LayoutParams mLogLayoutParams = (RelativeLayout.LayoutParams) mLogoItem.getLayoutParams();
        RelativeLayout.LayoutParams mRight_applicationParams = (RelativeLayout.LayoutParams) mRight_application.getLayoutParams();
        RelativeLayout.LayoutParams mPreviousStepParams = (RelativeLayout.LayoutParams) mPreviousStep.getLayoutParams();
        RelativeLayout.LayoutParams mNextStepParams = (RelativeLayout.LayoutParams) mNextStep.getLayoutParams();
        RelativeLayout.LayoutParams mEmptyBrushParams = (RelativeLayout.LayoutParams) mEmptyBrush.getLayoutParams();
        RelativeLayout.LayoutParams pushVideoLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        RelativeLayout.LayoutParams menuButtonItemLayoutParams = (RelativeLayout.LayoutParams) mMenuButtonItem.getLayoutParams();
        RelativeLayout.LayoutParams mBottomItmeLayoutParams = (RelativeLayout.LayoutParams) mBottomItme.getLayoutParams();
        RelativeLayout.LayoutParams delayTextLayoutParams = (RelativeLayout.LayoutParams) mDelayText.getLayoutParams();

        RelativeLayout.LayoutParams mLogoItemLayoutParams = (RelativeLayout.LayoutParams) mLogoItem.getLayoutParams();
        RelativeLayout.LayoutParams mLeftLogLayoutParams = (RelativeLayout.LayoutParams) mLeftLog.getLayoutParams();
        RelativeLayout.LayoutParams mRightLogLayoutParams = (RelativeLayout.LayoutParams) mRightLog.getLayoutParams();
        RelativeLayout.LayoutParams mCourseNamesLayoutParams = (RelativeLayout.LayoutParams) mCourseNames.getLayoutParams();

        RelativeLayout.LayoutParams mInternetDelayParams = (RelativeLayout.LayoutParams) mInternetDelay.getLayoutParams();

        RelativeLayout.LayoutParams mMenuItemParams = (RelativeLayout.LayoutParams) mMenuItem.getLayoutParams();

        RelativeLayout.LayoutParams mPagesParams = (RelativeLayout.LayoutParams) mPages.getLayoutParams();
        // mPosition stays -1 when the main view is the board or teacher video, or any view that is
        // not a strip child.
        int mPosition = -1;
        //首先判断主窗口位于第几个
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mStudentVideoViewItem.getChildAt(i) == mCurrentMainView){
                mPosition = i;
            }
        }
        switch (mAngle) {
            //横屏
            case 270:
            case 90:
                mRight_applicationParams.setMargins(DensityUtil.dp2px(this,10), DensityUtil.dp2px(this,70), 0,0);
                mRight_applicationParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mRight_applicationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRight_application.setLayoutParams(mRight_applicationParams);


                mPreviousStepParams.setMargins(0, 0,0,0);
                mPreviousStepParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mPreviousStep.setLayoutParams(mPreviousStepParams);
                ViewAnimator.animate(mPreviousStep).rotation(0f).duration(400).start();


                mNextStepParams.setMargins(0, DensityUtil.dp2px(this,50), 0,0);
                mNextStepParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mNextStep.setLayoutParams(mNextStepParams);
                ViewAnimator.animate(mNextStep).rotation(0f).duration(400).start();


                mEmptyBrushParams.setMargins(0, 0,0, DensityUtil.dp2px(this,70));
                mEmptyBrushParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mEmptyBrush.setLayoutParams(mEmptyBrushParams);


                System.out.println("cecece: "+getBigViewWidth()+"     "+getBigViewHeight());
                // When a student window is big the teacher video takes that student's small slot;
                // with mPosition -1 it is left as it is.
                if (mCurrentMainView != mVideoView && mCurrentMainView != mBoardView ){
                    if (mPosition != -1) {
                        System.out.println("横屏不等于-1了");
                        pushVideoLayoutParams.width = getNewSmallViewWidth();
                        pushVideoLayoutParams.height = getNewSmallViewHeight();
                        pushVideoLayoutParams.setMargins(getNewBlackBorderWidth() + getNewSmallViewWidth() * mPosition, 0,0 , getNewBigViewHeight());
                        mVideoView.setLayoutParams(pushVideoLayoutParams);
                    }
                }else {

                    System.out.println("----横屏等于-1了----");
                    // After co-hosting ends the teacher video goes full screen; otherwise co-hosts
                    // get the big-view size and viewers the full screen size with big-view
                    // margins.
                    if (isCloseConnectTeacher && !isConnectTeacher){
                        setNewBigVideoViewByLan();
                    }else {
                        pushVideoLayoutParams.width = isConnectTeacher ? getNewBigViewWidth() : getNewFullWidth();
                        pushVideoLayoutParams.height = isConnectTeacher ? getNewBigViewHeight() : getNewFullHeight();
                        pushVideoLayoutParams.setMargins(getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth(), 0);
                        mVideoView.setLayoutParams(pushVideoLayoutParams);
                    }
                }

                mPagesParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mPagesParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mPagesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mPagesParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mPagesParams.setMargins(0, 0,0,DensityUtil.dp2px(this,30));
                ViewAnimator.animate(mPages).rotation(0f).duration(1).start();

                System.out.println("lkxlkx_竖屏了1: "+getBigViewWidthByLan(this)+"    "+getBigViewHeightByLan(this));

                mLeftLog.setImageResource(R.drawable.video_logo_icon);
                mRightLog.setImageResource(R.drawable.video_logo_icon);

                mLogoItemLayoutParams.setMargins(DensityUtil.dp2px(this,30), 0, DensityUtil.dp2px(this,30), 0);
                mLogoItem.setLayoutParams(mLogoItemLayoutParams);

                mLeftLogLayoutParams.width = DensityUtil.dp2px(this,70);
                mLeftLogLayoutParams.height = DensityUtil.dp2px(this,150);
                mLeftLogLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mLeftLogLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mLeftLog.setLayoutParams(mLeftLogLayoutParams);

                mRightLogLayoutParams.width = DensityUtil.dp2px(this,70);
                mRightLogLayoutParams.height = DensityUtil.dp2px(this,150);
                mRightLogLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mRightLogLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRightLogLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mRightLogLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRightLog.setLayoutParams(mRightLogLayoutParams);

                //把竖排的文字恢复成横排
                mCourseTalk.setText(mCourseTalk.getText().toString().replace("\n",""));

                mCourseNamesLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mCourseNamesLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mCourseNamesLayoutParams.addRule(RelativeLayout.END_OF);
                mCourseNamesLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mCourseNames.setLayoutParams(mCourseNamesLayoutParams);

                mInternetDelayParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mInternetDelayParams.setMargins(0,0,0,0);
                mInternetDelay.setLayoutParams(mInternetDelayParams);

                menuButtonItemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mMenuButtonItem.setLayoutParams(menuButtonItemLayoutParams);
                ViewAnimator.animate(mMenuButtonItem).rotation(0f).duration(1).start();
                mMenuItemParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mMenuItem.setLayoutParams(mMenuItemParams);

                mBottomItmeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mBottomItmeLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mBottomItmeLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mBottomItme.setOrientation(LinearLayout.HORIZONTAL);
                mBottomItme.setLayoutParams(mBottomItmeLayoutParams);
                // Landscape bar children get width 0 and wrap height; the portrait branch flips
                // this to height 0 and wrap width.
                for (int i = 0; i < mBottomItme.getChildCount(); i++) {
                    View child = mBottomItme.getChildAt(i);
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    childParams.width = 0;
                    childParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    child.setLayoutParams(childParams);
                }

                delayTextLayoutParams.setMargins(DensityUtil.dp2px(this,30),0,0, 0);
                mDelayText.setLayoutParams(delayTextLayoutParams);

                /**
                 * 视频的
                 */
                for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
                    // The main strip child gets big-view size and margins; every other child goes
                    // to slot i along the top.
                    View child = mStudentVideoViewItem.getChildAt(i);
                    if (mCurrentMainView == child){
                        RelativeLayout.LayoutParams floatWindowViewLayoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        floatWindowViewLayoutParams.width = getNewBigViewWidth();
                        floatWindowViewLayoutParams.height = getNewBigViewHeight();
                        floatWindowViewLayoutParams.setMargins(getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth(), 0);
                        child.setLayoutParams(floatWindowViewLayoutParams);
                    }else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        layoutParams.height = getNewSmallViewHeight();
                        layoutParams.width = getNewSmallViewWidth();
                        layoutParams.setMargins(getNewBlackBorderWidth() + getNewSmallViewWidth() * i, 0, 0, getNewBigViewHeight());
                        child.setLayoutParams(layoutParams);
                    }
                }

                break;
            //竖屏
            case 180:
            case 0:
                mLogLayoutParams.setMargins(0,0,0,0);
                mLogoItem.setLayoutParams(mLogLayoutParams);

                mRight_applicationParams.setMargins(0, DensityUtil.dp2px(this,15),0,0);
                mRight_applicationParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRight_applicationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRight_application.setLayoutParams(mRight_applicationParams);

                mPreviousStepParams.setMargins(0, 0,DensityUtil.dp2px(this,70),0);
                mPreviousStepParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mPreviousStep.setLayoutParams(mPreviousStepParams);
                ViewAnimator.animate(mPreviousStep).rotation(90f).duration(400).start();

                mNextStepParams.setMargins(0, 0,DensityUtil.dp2px(this,120),0);
                mNextStepParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mNextStep.setLayoutParams(mNextStepParams);
                ViewAnimator.animate(mNextStep).rotation(90f).duration(400).start();

                mEmptyBrushParams.setMargins(DensityUtil.dp2px(this, 60), 0,0, 0);
                mEmptyBrushParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mEmptyBrush.setLayoutParams(mEmptyBrushParams);

                //把文字变成竖着的
                StringBuffer stringBuffer = new StringBuffer();
                // Each character is followed by a line break, e.g. "AB" becomes "A\nB\n"; the
                // landscape branch removes the breaks again.
                for(char ch:mCourseTalk.getText().toString().toCharArray()){
                    stringBuffer.append(ch).append("\n");
                }
                mCourseTalk.setText(stringBuffer);


                mCourseNamesLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mCourseNamesLayoutParams.removeRule(RelativeLayout.END_OF);
                mCourseNamesLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mCourseNamesLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mCourseNames.setLayoutParams(mCourseNamesLayoutParams);

                mLeftLog.setImageResource(R.drawable.video_logo_icong);
                mRightLog.setImageResource(R.drawable.video_logo_icong);

                mLogoItemLayoutParams.setMargins(0, DensityUtil.dp2px(this,30),0, DensityUtil.dp2px(this,30));
                mLogoItemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mLogoItem.setLayoutParams(mLogoItemLayoutParams);

                mLeftLogLayoutParams.width = DensityUtil.dp2px(this,150);
                mLeftLogLayoutParams.height = DensityUtil.dp2px(this,70);
                mLeftLogLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mLeftLogLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mLeftLogLayoutParams.setMargins(0,0,0,0);
                mLeftLog.setLayoutParams(mLeftLogLayoutParams);

                mRightLogLayoutParams.width = DensityUtil.dp2px(this,150);
                mRightLogLayoutParams.height = DensityUtil.dp2px(this,70);
                mRightLogLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                mRightLogLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mRightLogLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mRightLogLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRightLogLayoutParams.setMargins(0,0,0,0);
                mRightLog.setLayoutParams(mRightLogLayoutParams);

                mInternetDelayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mInternetDelayParams.setMargins(0,DensityUtil.dp2px(this,50),DensityUtil.dp2px(this,40),0);
                mInternetDelay.setLayoutParams(mInternetDelayParams);

                System.out.println("lkxlkx_竖屏了: "+getBigViewWidth()+"    "+getBigViewHeight()+"  "+getBigViewWidthByLan(this)+"   "+getSmallViewHeight()+"  "+getSmallViewWidth());

                // When a student window is big the teacher video takes that slot in the right-hand
                // column; otherwise the same choice as in landscape, with width and height
                // swapped.
                if (mCurrentMainView != mVideoView && mCurrentMainView != mBoardView ){
                    if (mPosition != -1) {
                        System.out.println("竖屏屏不等于-1了");
                        pushVideoLayoutParams.width = getNewSmallViewHeight();
                        pushVideoLayoutParams.height = getNewSmallViewWidth();
                        pushVideoLayoutParams.setMargins(getNewBigViewHeight(),getNewBlackBorderWidth() + getNewSmallViewWidth() * mPosition, 0,0);
                        mVideoView.setLayoutParams(pushVideoLayoutParams);
                    }
                }else {
                    System.out.println("我执行了了了了了了了");
                    System.out.println("-------竖屏等于-1了");
                    if (isCloseConnectTeacher && !isConnectTeacher){
                        setNewBigVideoViewByPor();
                    }else {
                        pushVideoLayoutParams.width = isConnectTeacher ? getNewBigViewHeight() : getNewFullHeight();
                        pushVideoLayoutParams.height = isConnectTeacher ? getNewBigViewWidth() : getNewFullWidth();
                        pushVideoLayoutParams.setMargins(0, getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth());
                        mVideoView.setLayoutParams(pushVideoLayoutParams);
                    }
                }

                menuButtonItemLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mMenuItemParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mMenuItem.setLayoutParams(mMenuItemParams);

                mBottomItmeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mBottomItmeLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                mBottomItmeLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                mBottomItmeLayoutParams.setMargins(DensityUtil.dp2px(this,25),DensityUtil.dp2px(this,70),0, 0);
                mBottomItme.setLayoutParams(mBottomItmeLayoutParams);
                mBottomItme.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < mBottomItme.getChildCount(); i++) {
                    View child = mBottomItme.getChildAt(i);
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    childParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    childParams.height = 0;
                    child.setLayoutParams(childParams);
                }

                delayTextLayoutParams.setMargins(DensityUtil.dp2px(this,50),0,0, 0);
                mDelayText.setLayoutParams(delayTextLayoutParams);

                mPagesParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mPagesParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mPagesParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mPagesParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                mPagesParams.setMargins(DensityUtil.dp2px(this,30),0,0, 0);
                ViewAnimator.animate(mPages).rotation(90f).duration(1).start();
                /**
                 * 视频的
                 */
                for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
                    // The main child gets the rotated big size; the others go to slot i down the
                    // right-hand column.
                    View child = mStudentVideoViewItem.getChildAt(i);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                    if (mCurrentMainView == child){
                        System.out.println("我自行了1");
                        RelativeLayout.LayoutParams floatWindowViewLayoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                        floatWindowViewLayoutParams.width = getNewBigViewHeight();
                        floatWindowViewLayoutParams.height = getNewBigViewWidth();
                        floatWindowViewLayoutParams.setMargins(0, getNewBlackBorderWidth(), getNewSmallViewHeight(), getNewBlackBorderWidth());
                        child.setLayoutParams(floatWindowViewLayoutParams);
                    }else {
                        System.out.println("我自行了2: "+marginLayoutParams.leftMargin);
                        layoutParams.height = getNewSmallViewWidth();
                        layoutParams.width = getNewSmallViewHeight();
                        int mBigViewParamsRightMargin = 0;
                        // In reverse portrait each slot moves down by half the difference between
                        // the cached long side and the current one, e.g. 2400 cached and 2340 now
                        // add 30 pixels.
                        if (mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                            WindowManager wm = (WindowManager) StudentApp.getContext().getSystemService(Context.WINDOW_SERVICE);
                            //完整视频宽度与屏幕长边的差值
                            mBigViewParamsRightMargin = getNewFullWidth() - Math.max(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
                        }
                        layoutParams.setMargins(getNewBigViewHeight(),getNewBlackBorderWidth() + getNewSmallViewWidth() * i + mBigViewParamsRightMargin / 2, 0, 0);
                        child.setLayoutParams(layoutParams);
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 竖屏下面，按主屏幕对象设置画板的大小、位置和旋转
     */
    private void setBoardRotationByPor() {
        // Returns at once without a render view. The big board uses a 3000×3000 frame centred
        // horizontally, the small one the small size aligned right. The render view keeps its
        // landscape size, is shifted by half the difference of its sides and turned 90 degrees:
        // for 1644×925 that is 360 down and 360 left, so the turned view lines up with the frame.
        if (mBoardView == null || mBoardView.getChildCount() <= 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        if (mCurrentMainView == mBoardView) {
            boardViewFrameLayoutParams.width = 3000;
            boardViewFrameLayoutParams.height = 3000;
            boardViewFrameLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            boardViewFrameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            boardViewFrameLayoutParams.width = getNewSmallViewWidth();
            boardViewFrameLayoutParams.height = getNewSmallViewHeight();
            boardViewFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            boardViewFrameLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);

        }
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);
        FrameLayout.LayoutParams boardWebViewLayoutParams = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        if (mCurrentMainView == mBoardView) {
            boardWebViewLayoutParams.width = getNewBigViewWidth();
            boardWebViewLayoutParams.height = getNewBigViewHeight();
        } else {
            boardWebViewLayoutParams.width = getNewSmallViewWidth();
            boardWebViewLayoutParams.height = getNewSmallViewHeight();
        }
        mBoardView.getChildAt(0).setLayoutParams(boardWebViewLayoutParams);

        if (isConnectTeacher) {
            ViewAnimator.animate(mBoardView.getChildAt(0))
                    .translationY(getNewBigViewWidth() / 2 - getNewBigViewHeight() / 2)
                    .duration(1)
                    .start();
        } else {
            ViewAnimator.animate(mBoardView.getChildAt(0))
                    .translationY(getNewBigViewWidth() / 2 + getNewBlackBorderWidth() - getNewBigViewHeight() / 2)
                    .duration(1)
                    .start();
        }



        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationX(getNewBigViewHeight() / 2 - getNewBigViewWidth() / 2)
                .duration(1)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(90)
                .duration(1)
                .start();


    }

    //根据屏幕角度旋转底部按钮、菜单按钮和清空画笔按钮
    public void setSpin(int mAngle) {
        switch (mAngle) {
            case 180:
            case 90:
                for (int i = 0; i < mBottomItme.getChildCount(); i++) {
                    View childAt = mBottomItme.getChildAt(i);
                    ViewAnimator.animate(childAt)
                            .rotation(180)
                            .duration(400)
                            .start();
                }
                ViewAnimator.animate(mMenuButtonItem)
                        .rotation(180)
                        .duration(400)
                        .start();
                ViewAnimator.animate(mEmptyBrush)
                        .rotation(180)
                        .duration(400)
                        .start();
                break;
            case 270:
                for (int i = 0; i < mBottomItme.getChildCount(); i++) {
                    View childAt = mBottomItme.getChildAt(i);
                    ViewAnimator.animate(childAt)
                            .rotation(0)
                            .duration(400)
                            .start();
                }
                ViewAnimator.animate(mMenuButtonItem)
                        .rotation(0)
                        .duration(400)
                        .start();
                ViewAnimator.animate(mEmptyBrush)
                        .rotation(0)
                        .duration(400)
                        .start();
                break;

            default:
        }
    }


    /**
     * 竖屏下面，老师画板全屏
     */
    public void setNewBigBoardViewByPor() {
        // Portrait full board. The frame spans the portrait screen, 1080 wide and 2400 tall; the
        // render view keeps 1644×925 and moves 2400/2 − 925/2 = 738 down and −(822 − 540) − 77 =
        // −359 across before turning 90 degrees, so it stands upright along the long side.
        if (mBoardView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        boardViewFrameLayoutParams.width = getNewFullHeight();
        boardViewFrameLayoutParams.height = getNewFullWidth();
        boardViewFrameLayoutParams.setMargins(0, 0, 0, 0);
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);

        FrameLayout.LayoutParams boardViewFrameLayoutParams1 = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        boardViewFrameLayoutParams1.width = getNewBigViewWidth();
        boardViewFrameLayoutParams1.height = getNewBigViewHeight();

        mBoardView.getChildAt(0).setLayoutParams(boardViewFrameLayoutParams1);
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationY(getNewFullWidth() / 2 - getNewBigViewHeight() / 2)
                .duration(10)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationX(-(getNewFullHeight() - (getNewFullHeight() - getNewBigViewWidth() / 2)
                        - getNewFullHeight() / 2) - ((getNewSmallViewHeight()) / 2))
                .duration(10)
                .start();

        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(90)
                .duration(20)
                .start();

    }


    /**
     * 横屏下面，老师画板全屏
     */
    public void setNewBigBoardViewByLan() {
        // Landscape full board: the frame fills the screen and the render view moves right by the
        // border and down by the strip, e.g. 378 and 154, matching the teacher video's big
        // position, with rotation reset.
        if (mBoardView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        boardViewFrameLayoutParams.width = getNewFullWidth();
        boardViewFrameLayoutParams.height = getNewFullHeight();
        boardViewFrameLayoutParams.setMargins(0, 0, 0, 0);
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);
        FrameLayout.LayoutParams boardViewFrameLayoutParams1 = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        boardViewFrameLayoutParams1.width = getNewBigViewWidth();
        boardViewFrameLayoutParams1.height = getNewBigViewHeight();

        mBoardView.getChildAt(0).setLayoutParams(boardViewFrameLayoutParams1);
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationY(getNewSmallViewHeight())
                .translationX(getNewBlackBorderWidth())
                .duration(10)
                .start();

        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(0)
                .duration(20)
                .start();
    }

    /**
     * 竖屏下面，老师画板小屏
     */
    public void setNewSmallBoardViewByPor() {
        // Portrait small board. The frame takes the rotated small size and, when a student window
        // is big, that window's slot; otherwise its old margins stay. The 274×154 render view
        // moves 137 − 77 = 60 down and 60 left and turns 90 degrees to fill the 154×274 frame.
        if (mBoardView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        boardViewFrameLayoutParams.width = getNewSmallViewHeight();
        boardViewFrameLayoutParams.height = getNewSmallViewWidth();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                boardViewFrameLayoutParams.setMargins(getNewBigViewHeight(), getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0);
            }
        }
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);


        FrameLayout.LayoutParams boardViewFrameLayoutParams1 = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        boardViewFrameLayoutParams1.width = getNewSmallViewWidth();
        boardViewFrameLayoutParams1.height = getNewSmallViewHeight();

        mBoardView.getChildAt(0).setLayoutParams(boardViewFrameLayoutParams1);
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationY(getNewSmallViewWidth() / 2 - getNewSmallViewHeight() / 2)
                .duration(1)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationX(-(getNewSmallViewHeight() - (getNewSmallViewHeight() - getNewSmallViewWidth() / 2)
                        - (getNewSmallViewHeight()) / 2))
                .duration(1)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(90)
                .duration(1)
                .start();

    }

    /**
     * 横屏下面，老师画板小屏
     */
    public void setNewSmallBoardViewByLan() {
        // Landscape small board: the frame takes the slot of the big student window, if any, at
        // border plus i times 274, and the render view's shift and rotation are reset.
        if (mBoardView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams boardViewFrameLayoutParams = (RelativeLayout.LayoutParams) mBoardView.getLayoutParams();
        boardViewFrameLayoutParams.width = getNewSmallViewWidth();
        boardViewFrameLayoutParams.height = getNewSmallViewHeight();


        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                boardViewFrameLayoutParams.setMargins(getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0, 0);
            }
        }
        mBoardView.setLayoutParams(boardViewFrameLayoutParams);


        FrameLayout.LayoutParams boardViewFrameLayoutParams1 = (FrameLayout.LayoutParams) mBoardView.getChildAt(0).getLayoutParams();
        boardViewFrameLayoutParams1.width = getNewSmallViewWidth();
        boardViewFrameLayoutParams1.height = getNewSmallViewHeight();


        mBoardView.getChildAt(0).setLayoutParams(boardViewFrameLayoutParams1);
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationY(0)
                .duration(1)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .translationX(0)
                .duration(1)
                .start();
        ViewAnimator.animate(mBoardView.getChildAt(0))
                .rotation(0)
                .duration(1)
                .start();

    }


    /**
     * 老师视频竖屏全屏
     */
    public void setNewBigVideoViewByPor() {
        // Returns while mVideoView has no child. Otherwise the CDN picture turns 270 degrees and
        // the view fills the portrait screen, 1080 wide and 2400 tall.
        if (mVideoView.getChildCount() == 0) {
            return;
        }
        mCdnPlayer.setRenderRotation(270);
        RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        videoViewLayoutParams.width = getNewFullHeight();
        videoViewLayoutParams.height = getNewFullWidth();
        videoViewLayoutParams.setMargins(0, 0, 0, 0);
        mVideoView.setLayoutParams(videoViewLayoutParams);
        System.out.println("竖屏执行了");
    }


    /**
     * 老师视频横屏全屏
     */
    public void setNewBigVideoViewByLan() {
        // CDN picture upright and the view filling the landscape screen, 2400×1080.
        if (mVideoView.getChildCount() == 0) {
            return;
        }
        mCdnPlayer.setRenderRotation(0);
        RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        videoViewLayoutParams.width = getNewFullWidth();
        videoViewLayoutParams.height = getNewFullHeight();
        videoViewLayoutParams.setMargins(0, 0, 0, 0);
        mVideoView.setLayoutParams(videoViewLayoutParams);
        System.out.println("横屏执行了");
    }


    /**
     * 老师视频竖屏小屏
     */
    public void setNewSmallVideoViewByPor() {
        // Same sizing, shifts and 90-degree turn as the portrait small board, applied to the
        // teacher video and its first child.
        if (mVideoView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        videoViewLayoutParams.width = getNewSmallViewHeight();
        videoViewLayoutParams.height = getNewSmallViewWidth();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                videoViewLayoutParams.setMargins(getNewBigViewHeight(), getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0);
            }
        }
        mVideoView.setLayoutParams(videoViewLayoutParams);


        FrameLayout.LayoutParams videoChildViewLayoutParams = (FrameLayout.LayoutParams) mVideoView.getChildAt(0).getLayoutParams();
        videoChildViewLayoutParams.width = getNewSmallViewWidth();
        videoChildViewLayoutParams.height = getNewSmallViewHeight();

        mVideoView.getChildAt(0).setLayoutParams(videoChildViewLayoutParams);
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .translationY(getNewSmallViewWidth() / 2 - getNewSmallViewHeight() / 2)
                .duration(1)
                .start();
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .translationX(-(getNewSmallViewHeight() - (getNewSmallViewHeight() - getNewSmallViewWidth() / 2)
                        - (getNewSmallViewHeight()) / 2))
                .duration(1)
                .start();
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .rotation(90)
                .duration(1)
                .start();

    }


    /**
     * 老师视频横屏小屏
     */
    public void setNewSmallVideoViewByLan() {
        // Same as the landscape small board, applied to the teacher video; shifts and rotation of
        // its child are reset.
        if (mVideoView.getChildCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        videoViewLayoutParams.width = getNewSmallViewWidth();
        videoViewLayoutParams.height = getNewSmallViewHeight();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                videoViewLayoutParams.setMargins(getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0, 0);
            }
        }

        mVideoView.setLayoutParams(videoViewLayoutParams);


        FrameLayout.LayoutParams videoChildViewLayoutParams = (FrameLayout.LayoutParams) mVideoView.getChildAt(0).getLayoutParams();
        videoChildViewLayoutParams.width = getNewSmallViewWidth();
        videoChildViewLayoutParams.height = getNewSmallViewHeight();


        mVideoView.getChildAt(0).setLayoutParams(videoChildViewLayoutParams);
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .translationY(0)
                .duration(1)
                .start();
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .translationX(0)
                .duration(1)
                .start();
        ViewAnimator.animate(mVideoView.getChildAt(0))
                .rotation(0)
                .duration(1)
                .start();

    }


    /**
     * 学生大窗口竖屏效果设置
     */
    public void setNewBigStudentViewByPor(View studentView) {
        // Rotated big layout for a student window: margins cleared, then the same 738-pixel drop,
        // −359 shift and 90-degree turn as the portrait full board.
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams studentViewLayoutParams1 = (RelativeLayout.LayoutParams) studentView.getLayoutParams();
        studentViewLayoutParams1.width = getNewBigViewHeight();
        studentViewLayoutParams1.height = getNewBigViewWidth();


        studentViewLayoutParams1.setMargins(0, 0, 0, 0);

        studentView.setLayoutParams(studentViewLayoutParams1);

        ViewAnimator.animate(studentView)
                .translationY(getNewFullWidth() / 2 - getNewBigViewHeight() / 2)
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .translationX(-(getNewFullHeight() - (getNewFullHeight() - getNewBigViewWidth() / 2)
                        - getNewFullHeight() / 2) - ((getNewSmallViewHeight()) / 2))
                .duration(1)
                .start();

        ViewAnimator.animate(studentView)
                .rotation(90)
                .duration(1)
                .start();
    }

    /**
     * 学生大窗口横屏效果设置
     */
    public void setNewBigStudentViewByLan(View studentView) {
        // Upright big layout for a student window, placed by translation at border and strip
        // offsets instead of margins.
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams studentViewLayoutParams1 = (RelativeLayout.LayoutParams) studentView.getLayoutParams();
        studentViewLayoutParams1.width = getNewBigViewWidth();
        studentViewLayoutParams1.height = getNewBigViewHeight();


        studentViewLayoutParams1.setMargins(0, 0, 0, 0);

        studentView.setLayoutParams(studentViewLayoutParams1);

        ViewAnimator.animate(studentView)
                .translationY(getNewSmallViewHeight())
                .translationX(getNewBlackBorderWidth())
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .rotation(0)
                .duration(1)
                .start();
    }


    /**
     * 学生小窗口竖屏效果设置
     */
    public void setNewSmallStudentViewByPor(View studentView) {
        // Portrait small layout for a student window, with the 60-pixel shifts and 90-degree turn
        // of the small board.
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams studentViewLayoutParams1 = (RelativeLayout.LayoutParams) studentView.getLayoutParams();
        studentViewLayoutParams1.width = getNewSmallViewHeight();
        studentViewLayoutParams1.height = getNewSmallViewWidth();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                studentViewLayoutParams1.setMargins(getNewBigViewHeight(), getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0);
            }
        }
        studentView.setLayoutParams(studentViewLayoutParams1);


        ViewAnimator.animate(studentView)
                .translationY(getNewSmallViewWidth() / 2 - getNewSmallViewHeight() / 2)
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .translationX(-(getNewSmallViewHeight() - (getNewSmallViewHeight() - getNewSmallViewWidth() / 2)
                        - (getNewSmallViewHeight()) / 2))
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .rotation(90)
                .duration(1)
                .start();
    }

    /**
     * 学生小窗口横屏效果设置
     */
    public void setNewSmallStudentViewByLan(View studentView) {
        // Landscape small layout for a student window, with shifts and rotation reset.
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams studentViewLayoutParams1 = (RelativeLayout.LayoutParams) studentView.getLayoutParams();
        studentViewLayoutParams1.width = getNewSmallViewWidth();
        studentViewLayoutParams1.height = getNewSmallViewHeight();
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if (mCurrentMainView == mStudentVideoViewItem.getChildAt(i)) {
                studentViewLayoutParams1.setMargins(getNewBlackBorderWidth() + (getNewSmallViewWidth() * i), 0, 0, 0);
            }
        }
        studentView.setLayoutParams(studentViewLayoutParams1);


        ViewAnimator.animate(studentView)
                .translationY(0)
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .translationX(0)
                .duration(1)
                .start();
        ViewAnimator.animate(studentView)
                .rotation(0)
                .duration(1)
                .start();


    }

    /**
     * Posts an operation log to the server. Each item "key:value" becomes a remark entry, e.g.
     * "userId:abc" gives userId=abc; only the parts before the first and second colons are used,
     * and an item without a colon throws on part[1] and is stored as the message entry instead.
     */
    public void saveLog(String operationName,String... message){
        HashMap<String, String> remark =null;
        if(message!=null&&message.length>0){
            remark = new HashMap<>();
            for (String item : message) {
                try {
                    String[] part = item.split(":");
                    remark.put(part[0],part[1]);
                }catch (Exception e){
                    remark.put("message","备注信息记录失败");
                }
            }
        }
        Exception ee = new Exception();
        // Frame 0 is this method, so its class gives the short name of the declaring class, e.g.
        // "com.dalnelix.student.activity.LiveNewActivity" becomes "LiveNewActivity". Frame 1 is the
        // caller, whose method and line go into the log.
        String className = ee.getStackTrace()[0].getClassName().split("\\.")[ee.getStackTrace()[0].getClassName().split("\\.").length - 1];
        String methodName = ee.getStackTrace()[1].getMethodName();
        String lineNumber = String.valueOf(ee.getStackTrace()[1].getLineNumber());


        HashMap<String ,Object> data = new HashMap<>();
        // The operation name reads "class/method:line/operation", with the method and line of this
        // method's caller.
        data.put("operationName",className+"/"+methodName+":"+lineNumber+"/"+operationName);
        data.put("errorCode","0");
        data.put("remark",remark==null ?"":GsonUtil.parseMapToJson(remark));

       OkGoUtil.getInstance().closeErrorToast().EduPOST("/web/operateLogger/findOperateLog")
                .params("userId", ServerApi.USER_ID)
                .params("appName", "青禾线下学生端")
                .params("appVersion", OutherUtil.getVersionName())
                .params("deviceType", "1")
                .params("deviceModel", OutherUtil.getDeviceBrand() + " " + OutherUtil.getSystemModel())
                .params("deviceSystemVersion", OutherUtil.getSystemVersion())
                .params("moduleName", "Live")
                .params("operationTime", OutherUtil.timeFormat(System.currentTimeMillis() / 1000, 5))
                .params("operationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(System.currentTimeMillis()))
                .params("data", data)
                .request(true, new RequestCallback() {
                    @Override
                    public void success(String response) {
                    }
                });
    }

    //腾讯TRTC的监听器
    class LiveTRTCCloudListener extends TRTCCloudListener {

        /**
         * TRTC warnings are only printed.
         */
        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            System.out.println("警告: " + warningCode + "   " + warningMsg);
        }

        /**
         * Every TRTC error adds to the count, not only room-entry errors, and the count is not
         * reset, so errors across the whole session count toward the fifth.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            super.onError(errCode, errMsg, extraInfo);
            //出错后1秒重新进入房间，第5次出错时提示并退出
            mEnterRoomCount++;
            saveLog("进房间失败","errorMsg:" + errMsg,"errorCode:" + errCode);
            if (mEnterRoomCount == 5){
                hideNewLoading();
                showDialog("进直播间失败", "请尝试重新进入直播间", "确定", null, new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String from) {
                        finish();
                    }

                    @Override
                    public void onNegtiveClick() {
                        finish();
                    }
                });
            }else {
                new Handler().postDelayed(() -> {
                    enterRoom();
                }, 1000);
            }

        }

        /**
         * A positive result hides the loading view; any other value leaves it and toasts the code.
         */
        @Override
        public void onEnterRoom(long result) {
            if (result > 0) {
                hideNewLoading();
            } else {
                showToast("加入直播间失败，错误码" + result);
            }
        }

        //监听远端用户进入，判断老师是否在线
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            showLog("onRemoteUserEnterRoom执行了: " + userId);
            sendEnterRoomMsg();

            mHintText.setVisibility(View.GONE);
            mFirstVideoText.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                mFirstVideoText.setVisibility(View.GONE);
            }, 1000);
            if (!isConnectTeacher) {
                initCDNPlayer();
            } else {
                mTrtcCloud.startRemoteView(mTeacherId, mVideoView);
            }

            sendPrivateMsg("107");
            isTeacherOnline = true;
            if (userId.equals(mTeacherId)) {
                sendEnterRoomMsg();
                if (!TextUtils.isEmpty(mLivestubean.getData().getAutomaticConnectionCofnig()) && mLivestubean.getData().getAutomaticConnectionCofnig().equals("1") && !isConnectTeacher) {
                    connectTeacher();
                }
                isTeacherOnline = true;
            }
        }

        //监听远端可用
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Available video adds a co-host or restores the teacher through liveConnectListener;
            // every call also starts an IM login.
            liveConnectListener(userId, available);
            loginIM();

        }

        //监听用户离开
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // The teacher leaving runs teacherExitRoot; another user's window is removed while
            // co-hosting before the id leaves mConnectList.
            if (userId.equals(mTeacherId)) {
                teacherExitRoot();
            } else {
                if (isConnectTeacher)
                    removeStudentFloatWindow(userId);
                mConnectList.remove(userId);
            }
        }

        //监听首帧消息隐藏背景
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            // The first frame of the teacher's video hides the placeholder text.
            if (userId != null && userId.equals(mTeacherId)) {
                mFirstVideoText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            showToast("退出房间");
            exitRoom();
        }

    }
}
