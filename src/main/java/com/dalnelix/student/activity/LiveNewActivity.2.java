package com.dalnelix.student.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.C2cAdapter;
import com.dalnelix.student.adapter.MessageAdapter;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.bean.BoardUsableBean;
import com.dalnelix.student.bean.C2cBean;
import com.dalnelix.student.bean.GroupchatBean;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.bean.RemoteMusicDownloadBean;
import com.dalnelix.student.bean.RemoteMusicSendBean;
import com.dalnelix.student.bean.StudentIdBean;
import com.dalnelix.student.interfaces.TEduBoardCallBack;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.MtrtcCloudUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 */
public class LiveNewActivity extends BaseNewActivity {

    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView;
    @BindView(R.id.privateChatRedImage)
    ImageView mPrivateChatRedImage;
    @BindView(R.id.general)
    ImageView mGeneral;
    @BindView(R.id.maskView)
    TextView mMaskView;
    @BindView(R.id.xFirstVideoText)
    LinearLayout mXFirstVideoText;
    @BindView(R.id.studentVideoViewItem)
    RelativeLayout mStudentVideoViewItem;
    @BindView(R.id.whiteboard)
    LinearLayout mWhiteboard;
    @BindView(R.id.board_view_container)
    FrameLayout mBoardView;
    @BindView(R.id.right_application)
    RelativeLayout mRight_application;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView mRecyclerView;
    private boolean isTeacherOnline;//直播间老师是否在线
    private boolean isShowBoardView;//是否展示白板 true: 展示白板 false:不展示白板
    private LiveStuBean mLivestubean;
    private MessageAdapter mGroupAdapter;
    private boolean isShutUp;//老师是否禁言
    protected List<GroupchatBean> mGroupMessageList = new ArrayList<>();
    private List<C2cBean> mPrivateMessageList = new ArrayList<>();
    private TEduBoardController mBoard;
    private TEduBoardCallBack tEduBoardCallBack;
    private boolean isHorizontal; //true  是横屏（老师视频是横屏也为true） false  是竖屏
    private String mTeacherId;//老师id
    private String mGroupId; //群id
    private int mRoomId;//房间号
    private String mUserId; //本人id
    private TRTCCloud mTrtcCloud;
    private TIMMessageListener mTimMessageListener;

    private boolean isConnectTeacher;
    /**
     * The order of this list matches the child order of mStudentVideoViewItem; positions are used
     * as child indexes.
     */
    private ArrayList<String> mConnectList = new ArrayList<>();

    private View mCurrentMainView;
    /**
     * -1 is treated as no student view in the main slot.
     */
    private int mCurrentMainIndex;
    private boolean isMuteAudio;

    private String mCurrentMainUserId;
    private String mCurrentSynBigViewUserId;
    private C2cAdapter mPrivateAdapter;
    private RecyclerView mPrivateChatRecyclerView;
    /**
     * Holds the fileRecordIds whose downloads have finished.
     */
    private ArrayList<String> mDownloadSuccessList;

    /**
     * Decides which relayout runs after the board closes.
     */
    private OrientationType mOrientationType;

    /**
     * Seconds, not milliseconds.
     */
    private long mTeacherLastHeartbeatTime;

    /**
     * 音乐暂停/开始播放标识判断
     */
    private boolean isContinuePlay;

    /**
     * 当前播放的音乐文件ID
     */
    private String MmusicID;

    public enum OrientationType {
        PORTRAIT,//竖屏
        LANDSCAPE,//横屏
        REVERSE_PORTRAIT,//反向竖屏
        REVERSE_LANDSCAPE;//反向横屏
    }

    /**
     * 腾讯云信息监听器
     */

    private void initIMListener() {
        ArrayList<String> msgID = new ArrayList<String>();
        mTimMessageListener = new TIMMessageListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                // Returning false anywhere inside these loops ends the whole batch, so elements
                // and messages after it in msgs are not handled; continue (as at 159) skips only
                // the current element.
                for (TIMMessage timMessage : msgs) {
                    for (int i = 0; i < timMessage.getElementCount(); i++) {
                        final TIMElem element = timMessage.getElement(i);
                        TIMConversation conversation = timMessage.getConversation();
                        TIMElemType elemType = element.getType();
                        //会话的类型
                        if (conversation.getType() == TIMConversationType.Group) {
                            if (!conversation.getPeer().equals(mGroupId)) {
                                return false;
                            }
                            if (elemType == TIMElemType.Text) {
                                TIMTextElem textElem = ((TIMTextElem) element);
                                System.out.println("接收到消息: ->   " + textElem.getText());
                                try {
                                    //公聊
                                    mGroupMessageList.add(new GroupchatBean(textElem.getText().split(": ")[0], textElem.getText().split(": ")[1]));
                                    mGroupAdapter.setData(mGroupMessageList);
                                    // Scrolls by the largest offset, which RecyclerView stops at
                                    // the last item.
                                    mRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                }
                                // Runs even when the text could not be parsed.
                                setHideMessage();
                            } else if (elemType == TIMElemType.Custom) {
                                TIMCustomElem customElement = ((TIMCustomElem) element);
                                String desc = customElement.getDesc();
                                System.out.println("收到消息: " + desc);
                                // From anyone other than mTeacherId, only the 215 and 216 codes
                                // are acted on; any other custom code from another sender skips
                                // just this element.
                                if (!"215".equals(desc) && !"216".equals(desc)
                                        && !TextUtils.equals(mTeacherId, timMessage.getSender())) {
                                    continue;
                                }
                                String index = "204";
                                // The toast fires only when the state actually flips, so repeated
                                // 204s or 205s stay silent.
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
                                        // The index of our own id in mConnectList is used as a
                                        // child index of mStudentVideoViewItem, so while
                                        // isConnectTeacher is true mUserId must be in the list and
                                        // the child order must match it.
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
                                    System.out.println("207当前是否显示: " + isShowBoardView);
                                    // A repeated open is ignored while the board is already shown.
                                    if (isShowBoardView) {
                                        return false;
                                    }
                                    mXFirstVideoText.setVisibility(View.VISIBLE);
                                    //老师打开白板
                                    isShowBoardView = true;
                                    mWhiteboard.setVisibility(View.VISIBLE);
                                    // The flags and visibility change at once and the view swap
                                    // runs one second later, so a 208 arriving inside that second
                                    // already sees isShowBoardView as true.
                                    new Handler().postDelayed(() -> {
                                        // If a student view sits in the main slot, the teacher
                                        // video goes back to main and that student view back to
                                        // its own slot before the board takes over.
                                        if (mCurrentMainView != mVideoView) {
                                            setViewToMainView(mVideoView);
                                            setViewToStudentView(mStudentVideoViewItem.getChildAt(mCurrentMainIndex), mCurrentMainIndex);
                                        }
                                        // mCurrentMainView is set to the board before
                                        // setViewToMainView runs.
                                        mCurrentMainView = mBoardView;
                                        initWhiteboard();
                                        setViewToMainView(mBoardView);
                                        mStudentVideoViewItem.setVisibility(View.VISIBLE);
                                    }, 1000);
                                    isTeacherOnline = true;
                                } else if ("208".equals(desc)) {
                                    System.out.println("208当前是否显示: " + isShowBoardView);
                                    //老师关闭白板
                                    if (!isShowBoardView) {
                                        return false;
                                    }
                                    isShowBoardView = false;
                                    mXFirstVideoText.setVisibility(View.GONE);
                                    mWhiteboard.setVisibility(View.GONE);
                                    // The board callback is removed and the board uninitialised
                                    // before the layout is rebuilt with the teacher video as main.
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
                                            // Portrait and reverse portrait share one relayout and
                                            // both landscape types share the other; the extra 1 ms
                                            // post queues it behind work already posted.
                                            if (mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
                                                new Handler().postDelayed(() -> {
                                                    setNewBigVideoViewByPor();
                                                }, 1);
                                            } else {
                                                new Handler().postDelayed(() -> {
                                                    setNewBigVideoViewByLan();
                                                }, 1);
                                            }
                                        }
                                        // Runs on both branches, so after a close the teacher
                                        // video is always recorded as the main view.
                                        mCurrentMainView = mVideoView;
                                        mStudentVideoViewItem.setVisibility(View.VISIBLE);
                                    }, 500);

                                    isTeacherOnline = true;
                                } else if ("209".equals(desc)) {
                                    System.out.println("收到消息: 209");
                                    //老师音频播放
                                    System.out.println("远端播放收到消息: " + new String(((TIMCustomElem) element).getData()));
                                    saveLog("收到远端播放收到消息");
                                    RemoteMusicSendBean remoteMusicSendBean = GsonUtil.parseJsonToBean(new String(((TIMCustomElem) element).getData()), RemoteMusicSendBean.class);
                                    if (remoteMusicSendBean == null) {
                                        return false;
                                    }

                                    // Without a music list there is nothing to match audioId
                                    // against.
                                    if (mLivestubean.getData().getMusicInfoList() == null) {
                                        return false;
                                    }

                                    // studentList names every targeted student; only entries equal
                                    // to mUserId are acted on.
                                    for (String uId : remoteMusicSendBean.studentList) {
                                        //找到属于自己的消息
                                        if (uId.equals(mUserId)) {
                                            // isPlay 0 pauses; any other value means play.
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
                                                        // Playback starts only once the file's id is in
                                                        // mDownloadSuccessList; otherwise the user is told
                                                        // to wait.
                                                        if (mDownloadSuccessList.contains(remoteMusicSendBean.audioId)) {
                                                            //播放老师远端音频
                                                            //同一首且已播放过则跳转续播，否则重新播放
                                                            if (MmusicID.equals(musicInfoListBean.getFileRecordId()) && isContinuePlay) {
                                                                // startTime arrives in seconds and seekTo takes
                                                                // milliseconds, so 75 becomes 75000.
                                                                MtrtcCloudUtil.getInstance().seekTo(musicInfoListBean.getFileRecordId(), remoteMusicSendBean.startTime * 1000);
                                                                MtrtcCloudUtil.getInstance().carry();
                                                            } else {
                                                                MtrtcCloudUtil.getInstance().initMediaPlayer(mTrtcCloud, musicInfoListBean.getMusicLocalPath(), musicInfoListBean.getFileRecordId()).play();
                                                                // Marks that a track has been started, so a later
                                                                // 209 for the same id seeks instead of restarting.
                                                                isContinuePlay = true;
                                                            }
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
                                    ArrayList<BoardUsableBean> mArrayListPermission = GsonUtil.jsonToArrayList(mStringPermission, BoardUsableBean.class);
                                    for (BoardUsableBean mBoardUsableBean : mArrayListPermission) {
                                        if (mBoardUsableBean.getStudentId().equals(mUserId)) {
                                            // Drawing follows isBoardUsable == 1, while data sync
                                            // is turned on for every entry that matches us.
                                            mBoard.setDrawEnable(mBoardUsableBean.getIsBoardUsable() == 1);
                                            mBoard.setDataSyncEnable(true);
                                            //授权提示按变更前的状态判断
                                            int lastVisibility = mRight_application.getVisibility();
                                            mRight_application.setVisibility(mBoardUsableBean.getIsBoardUsable() == 1 ? View.VISIBLE : View.GONE);
                                            // A toast is shown only on a real change: GONE to
                                            // granted, or VISIBLE to revoked. INVISIBLE or
                                            // unchanged visibility shows nothing.
                                            if (lastVisibility == View.GONE && mBoardUsableBean.getIsBoardUsable() == 1) {
                                                showToast("你已获得老师的授权");
                                            } else if (lastVisibility == View.VISIBLE && mBoardUsableBean.getIsBoardUsable() == 0) {
                                                showToast("老师已取消授权");
                                            }
                                            // Only the first entry for this user is applied.
                                            break;
                                        }
                                    }
                                } else if ("211".equals(desc)) {
                                    showToast("老师当前网络延迟过高");
                                    saveLog("老师当前网络延迟过高");
                                } else if ("213".equals(desc)) {
                                    // The mask is raised only while the board is hidden; 214
                                    // always lowers it.
                                    if (!isShowBoardView) {
                                        showToast("老师已切换至后台，请稍等..");
                                        mMaskView.setVisibility(View.VISIBLE);
                                    }
                                } else if ("214".equals(desc)) {
                                    mMaskView.setVisibility(View.GONE);
                                } else if ("215".equals(desc)) {
                                    String SenderId = timMessage.getSender();
                                    // The sender's position in mConnectList picks its tile.
                                    // Nothing changes unless we are connected ourselves.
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
                                    // Big-view sync is ignored unless the board is shown or we are
                                    // connected, because only then are student views laid out in
                                    // mStudentVideoViewItem.
                                    if (!(isShowBoardView || isConnectTeacher)) {
                                        return false;
                                    }
                                    if (studentIdBean == null) {
                                        return false;
                                    }
                                    mCurrentMainUserId = studentIdBean.getStudentId();
                                    mCurrentSynBigViewUserId = studentIdBean.getStudentId();

                                    // A student view is in the main slot only when
                                    // mCurrentMainView is neither the board nor the teacher video
                                    // and mCurrentMainIndex is not -1. In that case it goes back
                                    // to its slot first.
                                    if (mCurrentMainView != null && mCurrentMainIndex != -1 && mCurrentMainView != mBoardView && mCurrentMainView != mVideoView) {
                                        setViewToMainView(isShowBoardView ? mBoardView : mVideoView);
                                        setViewToStudentView(mStudentVideoViewItem.getChildAt(mCurrentMainIndex), mCurrentMainIndex);
                                    }

                                    // The synced student's view moves into the main slot and the
                                    // board or teacher video takes that student's slot. If the id
                                    // is not in mConnectList, only the restore above happens, but
                                    // mCurrentMainUserId still keeps the id.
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
                                    if (!(isShowBoardView || isConnectTeacher)) {
                                        return false;
                                    }
                                    if (studentIdBean == null) {
                                        return false;
                                    }

                                    // When a different student holds the main slot, our own view
                                    // takes the main slot and that student's view goes back to its
                                    // slot. mCurrentMainUserId becomes mUserId when our id is
                                    // found.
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
                                    // The synced ids are cleared only when the cancelled id is the
                                    // one currently shown large.
                                    if (!TextUtils.isEmpty(mCurrentMainUserId)) {
                                        if (mCurrentMainUserId.equals(studentIdBean.getStudentId())) {
                                            mCurrentMainUserId = null;
                                            mCurrentSynBigViewUserId = null;
                                        }
                                    }

                                    // The cancelled student's view returns to its own slot, and
                                    // the board or teacher video becomes main again.
                                    for (int so = 0; so < mConnectList.size(); so++) {
                                        if (mConnectList.get(so).equals(studentIdBean.getStudentId())) {
                                            setViewToMainView(isShowBoardView ? mBoardView : mVideoView);
                                            setViewToStudentView(mStudentVideoViewItem.getChildAt(so), so);
                                            break;
                                        }
                                    }
                                } else if ("217".equals(desc)) {
                                    // When we are not connected, the CDN player takes over. When
                                    // connected, the teacher stream is pulled through TRTC into
                                    // the same view.
                                    mMaskView.setVisibility(View.GONE);
                                    if (!isConnectTeacher) {
                                        initCDNPlayer();
                                    } else {
                                        mTrtcCloud.startRemoteView(mTeacherId, mVideoView);
                                    }
                                } else if ("212".equals(desc)) {
                                    //老师下发新音乐，加入列表并下载
                                    String json = new String(((TIMCustomElem) element).getData());
                                    System.out.println("json___>" + json);
                                    RemoteMusicDownloadBean remoteMusicBean = GsonUtil.parseJsonToBean(json, RemoteMusicDownloadBean.class);
                                    // The entry is added before the download starts, so a 209 can
                                    // find it by fileRecordId straight away; playback still waits
                                    // for the id to reach mDownloadSuccessList.
                                    mLivestubean.getData().getMusicInfoList().add(new LiveStuBean.DataBean.MusicInfoListBean(remoteMusicBean.getMusicName(), remoteMusicBean.getMusicUrl(), remoteMusicBean.getMusicMd5(), remoteMusicBean.getFileRecordId()));
                                    System.out.println(remoteMusicBean);
                                    downloadMusic(remoteMusicBean.getFileRecordId(), mRoomId, remoteMusicBean.getMusicName(), remoteMusicBean.getMusicUrl());
                                }
                            }
                        } else if (conversation.getType() == TIMConversationType.C2C) {//私聊处理
                            // Private messages are handled only when they come from the teacher.
                            if (!conversation.getPeer().equals(mTeacherId)) {
                                return false;
                            }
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
                                if ("104".equals(desc)) {
                                    //老师同意举手
                                    showToast("老师同意举手");
                                    saveLog("老师同意举手");
                                    connectTeacher();


                                } else if ("100".equals(desc)) {
                                    //老师发题
                                    sendQuestionDialog();
                                } else if ("109".equals(desc)) {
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
                                    // A heartbeat while the teacher is not marked online starts
                                    // the CDN player.
                                    if (!isTeacherOnline) {
                                        initCDNPlayer();
                                    }
                                }
                            }
                        }
                    }
                }

                // Always false, so other registered listeners still receive these messages.
                return false;
            }

        };
        // The listener is kept in a field because the same instance is needed to unregister it.
        TIMManager.getInstance().addMessageListener(mTimMessageListener);
    }
}
