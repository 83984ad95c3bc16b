package com.dalnelix.student.activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.interfaces.IHearbeatThreadCallBack;
import com.dalnelix.student.interfaces.TEduBoardCallBack;
import com.dalnelix.student.receiver.BluetoothMonitorReceiver;
import com.dalnelix.student.utils.DelayTestUtil;
import com.dalnelix.student.utils.HeartbeatUilt;
import com.dalnelix.student.utils.MediaPlayerUtil;
import com.dalnelix.student.view.DoubleAndSingleClickListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudDef.TRTCParams;
import java.util.ArrayList;

/**
 * 直播间
 */
public class LiveNewActivity extends BaseNewActivity {
    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView;
    @BindView(R.id.studentVideoViewItem)
    RelativeLayout mStudentVideoViewItem;
    @BindView(R.id.hintText)
    TextView mHintText;
    @BindView(R.id.menuItemButton)
    TextView mMenuItemButton;
    @BindView(R.id.board_view_container)
    FrameLayout mBoardView;//白板
    @BindView(R.id.studentVideoViewLayout)
    RelativeLayout mStudentVideoViewLayout;
    private String mUserSig;           // 用户名对应的票据
    private String mTeacherId;         // 老师名
    private String mCdnUrl;
    private int mRoomId;                // 加入房间的房间号
    private String mUserId;
    private String mBookId;
    private String mCourseCategoryId;
    private String mCurrentMainUserId;
    private int mCurrentMainIndex;
    private View mCurrentMainView;
    private String mCurrentSynBigViewUserId;
    private boolean isConnectTeacher;//判断是否显示了连麦
    private boolean isMuteAudio;
    private boolean isDestroy;
    private boolean isLogout;
    private boolean isTeacherOnline;//判断老师是否上线
    private boolean isShowBoardView;//判断是否显示白板
    private boolean isCloseConnectTeacher;
    private ArrayList<String> mConnectList = new ArrayList<>();
    private TXLivePlayer mCdnPlayer;
    private TRTCCloud mTrtcCloud;      // SDK 核心类

    private LiveTRTCCloudListener mLiveTRTCCloudListener;
    private TRTCParams          mTrtcParams;    // TRTC SDK 视频通话房间进入所必须的参数
    private TIMMessageListener mTimMessageListener;

    private OrientationType mOrientationType;
    private OrientationEventListener mOrientationEventListener;

    private BluetoothMonitorReceiver mBluetoothMonitorReceiver;
    private AudioManager mAm;

    private TEduBoardCallBack tEduBoardCallBack;
    private TEduBoardController mBoard;
    private IHearbeatThreadCallBack mIHearbeatThreadCallBack;

    /**
     * Last known device orientation. It picks the big-view layout and the landscape side restored
     * in onRestart.
     */
    public enum OrientationType {
        PORTRAIT,
        LANDSCAPE,
        REVERSE_PORTRAIT,
        REVERSE_LANDSCAPE
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Portrait is forced first, then 1000 ms later the saved landscape side is restored and
        // the local view rotation is reset to 0. Removing the delay makes the two orientation
        // requests happen back to back.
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
        // mConnectList.add(0, mUserId) puts this student at index 0, so list positions match the
        // child order in mStudentVideoViewItem. The double-click handler looks up child views by
        // list index and relies on this.
        if (mIHearbeatThreadCallBack != null)
            HeartbeatUilt.getInstance().startHearbeatThread(mIHearbeatThreadCallBack);
        if (isConnectTeacher) {
            MediaPlayerUtil.getInstance().play();
            if (mTrtcCloud != null) {
                mTrtcCloud.muteAllRemoteAudio(false);
                mTrtcCloud.stopLocalAudio();
            }
        }else {
            if (mCdnPlayer != null)
                mCdnPlayer.startPlay(mCdnUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
        // The group message is sent before local audio restarts on the next line, so capture
        // resumes only after the notice goes out.
        sendGroupCustomMsg("216");
        if (mTrtcCloud != null&&isConnectTeacher) {
            mTrtcCloud.startLocalAudio();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeartbeatUilt.getInstance().stopHearbeatThread();
        if (isConnectTeacher) {
            MediaPlayerUtil.getInstance().pause();
            if (mTrtcCloud != null) {
                mTrtcCloud.muteAllRemoteAudio(true);
            }
        }else {
            if (mCdnPlayer!=null)
                mCdnPlayer.stopPlay(true);
        }
        // The notice and the audio stop run 100 ms later. They are skipped if onDestroy has set
        // isDestroy within that time.
        new Handler().postDelayed(() -> {
            if (!isDestroy) {
                sendGroupCustomMsg("215");
                if (mTrtcCloud != null&&isConnectTeacher)
                    mTrtcCloud.stopLocalAudio();
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the delayed task posted in onStop; it must be set here for that task to be
        // skipped.
        isDestroy = true;
        if (mBluetoothMonitorReceiver != null) {
            unregisterReceiver(mBluetoothMonitorReceiver);
        }
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    private void initCDNPlayer() {
        // Drops to audience and stops capture before CDN playback starts. Remote TRTC audio is
        // muted at the end so only the CDN stream is heard.
        mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        mTrtcCloud.stopLocalAudio();
        mTrtcCloud.stopLocalPreview();//停止采集
        isTeacherOnline = true;
        mHintText.setVisibility(View.GONE);
        // The player is created once and reused, but the URL is rebuilt on every call.
        if (mCdnPlayer == null) {
            mCdnPlayer = new TXLivePlayer(getApplicationContext());
            TXLivePlayConfig config = new TXLivePlayConfig();
            config.setAutoAdjustCacheTime(true);
            // Equal min and max pin the auto-adjusted cache at 1 second.
            config.setMinAutoAdjustCacheTime(1f);
            config.setMaxAutoAdjustCacheTime(1f);
            config.enableAEC(true);
            mCdnPlayer.setConfig(config);
            mCdnPlayer.setPlayerView(mVideoView);
            mCdnPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        }
        String bizid = "0";
        // Needs enterRoom to have run first, because it reads mTrtcParams.roomId. For room 1234
        // and teacher "t1" this gives "0_1234_t1_main".
        String streamName = bizid + "_" + mTrtcParams.roomId + "_" + mTeacherId + "_main";
        mCdnUrl = "http://liveplay.example/live/" + streamName + ".flv";
        System.out.println("cdn播放地址: " + mCdnUrl);
        mCdnPlayer.startPlay(mCdnUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        mTrtcCloud.muteAllRemoteAudio(true);
    }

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
        // Only categories "9" and "13" get music-quality audio and media volume when entering.
        // connectTeacher sets both for every category.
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
        // The teacher stays muted while in audience mode; connectTeacher unmutes all remote audio.
        mTrtcCloud.muteRemoteAudio(mTeacherId, true);//先屏蔽老师的声音
        setVideoConfig(100, 170, 0);
    }
    public void connectTeacher() {
        saveLog("连麦老师");
        // The teacher's view is stopped before the role switch. It is started again on mVideoView
        // only after the CDN player has stopped.
        mTrtcCloud.stopRemoteView(mTeacherId);
        mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        mTrtcCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeMedia);//媒体音量
        mTrtcCloud.setAudioQuality(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);//打开mic  质量选择音乐质量
        mTrtcCloud.startLocalAudio();
        mTrtcCloud.muteAllRemoteAudio(false);
        //添加连麦成功自己的头像
        mConnectList.add(0, mUserId);
        final View studentFloatWindow = createStudentMineFloatWindow();
        getStudentVideoView(studentFloatWindow);
        studentFloatWindow.findViewById(R.id.btn_mute_audio).setVisibility(View.VISIBLE);
        studentFloatWindow.findViewById(R.id.btn_mute_color).setVisibility(View.VISIBLE);
        //静音
        studentFloatWindow.findViewById(R.id.btn_mute_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(isMuteAudio?"关闭静音":"开启静音");
                // Uses the old isMuteAudio value for the toast, the mute call and the icon, then
                // flips it.
                mTrtcCloud.muteLocalAudio(!isMuteAudio);//静音
                studentFloatWindow.findViewById(R.id.btn_mute_audio).setBackgroundResource(isMuteAudio ? R.drawable.live_unmute_audio : R.drawable.live_mute_audio);
                LiveNewActivity.this.isMuteAudio = !LiveNewActivity.this.isMuteAudio;
            }
        });
        //关闭互动
        studentFloatWindow.findViewById(R.id.btn_mute_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            @Override
            public void onDoubleClick(View v) {
                // Only acts while this student is in the main view. The student's window goes back
                // to its slot. The synced big-view user is then promoted if it is someone else;
                // otherwise the board or teacher video returns to main.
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
        // In portrait the big view's width and height are swapped and the small-window strip takes
        // the right margin. In landscape the strip takes the top margin.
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

        // Adds windows for students already connected; this student's own window was created
        // above.
        for (String userId : mConnectList) {
            if (!userId.equals(mUserId)) {
                addStudentFloatWindow(userId);
            }
        }
        // Set before CDN playback stops. onStop and onRestart choose between TRTC and CDN handling
        // by this flag.
        isConnectTeacher = true;
        if (mCdnPlayer != null) {
            mCdnPlayer.stopPlay(false);
        }
        mTrtcCloud.startRemoteView(mTeacherId, mVideoView);//播放老师资源
        showToast("连麦成功");
        int mCurrentVolume = mAm.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // A call volume of 4 gives 26.8 and triggers the warning; 5 gives 33.5 and does not. So
        // the warning appears for call volume 4 or lower.
        if (mCurrentVolume * 6.7 < 30) {
            showToast("您的设备音量偏低，请适当调高设备音量。");
        }
    }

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
        // The state reset runs on a later message-loop pass, after the views above have been
        // removed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("已下麦");
                // ArrayList.remove(Object) drops only the first occurrence, so each connect must
                // be matched by one close.
                mConnectList.remove(mUserId);  //移除自己信息
                mCurrentMainUserId = null;
                // -1 means no student window is in the main view.
                mCurrentMainIndex = -1;
                mCurrentMainView = (isShowBoardView ? mBoardView : mVideoView);  //默认就是老师的屏幕
                isConnectTeacher = false;
                MediaPlayerUtil.getInstance().stop();
                if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                    isCloseConnectTeacher = true;
                    setNewBigVideoViewByPor();
                } else {
                    isCloseConnectTeacher = true;
                    setNewBigVideoViewByLan();
                }
                // The player view is set again because TRTC rendered the teacher into mVideoView
                // while connected. mCdnUrl is the one built by initCDNPlayer.
                if (mCdnPlayer != null) {
                    mCdnPlayer.setPlayerView(mVideoView);
                    mCdnPlayer.startPlay(mCdnUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                }
            }
        }, 1);
    }

    private void onUninit() {
        //离开房间
        getDropOutClass(mBookId);
        mTrtcCloud.exitRoom();
        DelayTestUtil.getInstance().stopDelayThread();
        HeartbeatUilt.getInstance().stopHearbeatThread();
        // The board callback is removed before the board is uninitialised.
        if (tEduBoardCallBack != null) {
            mBoard.removeCallback(tEduBoardCallBack);
        }
        //移除白板
        if (mBoard != null) {
            mBoard.uninit();
        }
        // When not logging out, finishing happens inside sendExitRootMsg after the exit message is
        // sent.
        if (!isLogout) {
            //发送退出消息并注销
            sendExitRootMsg();
        } else {
            finish();//结束房间
        }

    }


    protected void exitRoom() {
        mTrtcCloud.stopLocalAudio();
        mTrtcCloud.stopLocalPreview(); // 停止摄像头采集
        if (mCdnPlayer != null) {
            mCdnPlayer.stopPlay(true);
            mCdnPlayer = null;
        }
        // After this mTrtcCloud is null, so posted tasks and callbacks that use it must not run
        // later.
        TRTCCloud.destroySharedInstance();
        mLiveTRTCCloudListener = null;
        if (mTrtcCloud != null) {
            mTrtcCloud = null;
        }
    }

    private void sendExitRootMsg() {
        // Every outcome (send failure, logout failure, logout success) removes the listener and
        // uninitialises TIMManager.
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
        // Finishes 100 ms after sending without waiting for the message or logout callbacks.
        new Handler().postDelayed(() -> finish(), 100);

    }

}
