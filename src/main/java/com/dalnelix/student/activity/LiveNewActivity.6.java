package com.dalnelix.student.activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.MessageAdapter;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.bean.GroupchatBean;
import com.dalnelix.student.bean.LiveMusicBean;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.interfaces.IHearbeatThreadCallBack;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.utils.HeartbeatUilt;
import com.dalnelix.student.utils.MediaPlayerUtil;
import com.dalnelix.student.utils.OkGoUtil;
import com.dalnelix.student.view.DoubleAndSingleClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveNewActivity extends BaseNewActivity {

    private String mCurrentMainUserId; //当前主图的UserId
    private View mCurrentMainView; //当前主图的View
    private int mCurrentMainIndex; //当前主图的位置下标
    private OrientationType mOrientationType; //当前屏幕方向
    private boolean isTeacherOnline; //老师是否在线
    protected List<GroupchatBean> mGroupMessageList = new ArrayList<>(); //群聊消息列表数据源
    private boolean isConnectTeacher; //跟老师连接中


    public enum OrientationType{
        PORTRAIT,LANDSCAPE, REVERSE_PORTRAIT, REVERSE_LANDSCAPE
    }

    private TRTCCloud mTrtcCloud;//Trtc
    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView; //视频窗口
    @BindView(R.id.studentVideoViewItem)
    RelativeLayout mStudentVideoViewItem;
    @BindView(R.id.studentVideoViewLayout)
    RelativeLayout mStudentVideoViewLayout;
    @BindView(R.id.whiteboard)
    LinearLayout mWhiteboard; //直播文件加载View
    @BindView(R.id.board_view_container)
    FrameLayout mBoardView;  //白板v
    @BindView(R.id.firstVideoText)
    LinearLayout mFirstVideoText;
    @BindView(R.id.hintText)
    TextView mHintText; //直播间提示
    private boolean isShowBoardView; //白板是否显示
    private MessageAdapter mGroupAdapter; //消息列表适配器
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView; //数据列表
    private LiveStuBean mLivestubean; //直播间数据
    private String mUserId; //用户流Id
    private String mTeacherId; //老师流Id
    private IHearbeatThreadCallBack mIHearbeatThreadCallBack;
    @BindView(R.id.maskView)
    TextView mMaskView; //等待直播间加载的遮罩
    private TIMConversation mPrivateChatManage; //腾讯IM聊天管理类
    private ArrayList<String> mConnectList = new ArrayList<>(); //连麦的用户Id

    @BindView(R.id.menuItemButton)
    TextView mMenuItemButton; //菜单
    private CountDownTimer mMsgListHideTimeStart;

    private ArrayList<String> mDownloadSuccessList; //已经下载成功的音乐Id

    private void sendPrivateMsg(final String data) {
        sendPrivateMsg(data, null, null);
    }

    private void sendPrivateMsg(final String data, String toast, TIMValueCallBack<TIMMessage> timValueCallBack) {
        sendPrivateMsg(data, null, null, timValueCallBack);
    }

    /**
     * 发送自定义私聊消息，descr 为空时消息内容为用户名
     */
    private void sendPrivateMsg(final String data, String descr, String toast, TIMValueCallBack<TIMMessage> timValueCallBack ) {
        // data is used for both the offline push description and the element desc, while the
        // element payload is the sender name, or descr when given.
        TIMMessageOfflinePushSettings timMessageOfflinePushSettings = new TIMMessageOfflinePushSettings();
        timMessageOfflinePushSettings.setDescr(data);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        msg.setOfflinePushSettings(timMessageOfflinePushSettings);
        if (descr == null) {
            // A null USER_NAME falls back to a fixed display name so the payload is never null.
            elem.setData(ServerApi.USER_NAME == null ? "示例学员".getBytes() : ServerApi.USER_NAME.getBytes());
        } else {
            elem.setData(descr.getBytes());
        }
        elem.setDesc(data);
        // Nothing is sent unless addElement returns 0.
        if (msg.addElement(elem) == 0) {
            // A login status of 3 sends nothing and starts a fresh IM login; the message is not
            // queued or retried.
            if (TIMManager.getInstance().getLoginStatus() == 3) {
                System.out.println("命令发送失败 errcode: 1        " + TIMManager.getInstance().getLoginStatus());
                loginIM();
            } else if (TIMManager.getInstance().getLoginUser() != null && TIMManager.getInstance().getLoginUser().equals(mUserId)) {
                System.out.println("私聊消息发送成功: " + data);
                // Send errors are ignored; the toast and the caller's callback run only on
                // success.
                mPrivateChatManage.sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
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

    private void sendEnterRoomMsg() {
        // new Handler() binds to the calling thread's looper, so this must run on the UI thread;
        // the mask stays visible for the 2 s delay.
        new Handler().postDelayed(() -> {
            mMaskView.setVisibility(View.GONE);
            sendPrivateMsg("107");
            initMusicList();
        }, 2000);
    }



    /**
     * Only enter events are handled; a call with isEnter false does nothing.
     */
    private void liveConnectListener(String paramsString, boolean isEnter) {
        if (isEnter) {
            if (paramsString.equals(mTeacherId)) { //老师回来啦
                mHintText.setVisibility(View.GONE);
                mFirstVideoText.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> mFirstVideoText.setVisibility(View.GONE), 1000);
                // Without a teacher connection the teacher is played through the CDN player,
                // otherwise through the TRTC remote view.
                if (!isConnectTeacher) {
                    initCDNPlayer();
                } else {
                    mTrtcCloud.startRemoteView(mTeacherId, mVideoView);
                }
                sendPrivateMsg("107");
                isTeacherOnline = true;
                if (mIHearbeatThreadCallBack != null) {
                    // Stop before start so only one heartbeat thread runs after the teacher
                    // returns.
                    HeartbeatUilt.getInstance().stopHearbeatThread();
                    HeartbeatUilt.getInstance().startHearbeatThread(mIHearbeatThreadCallBack);
                }
            } else { //其他人来了
                // mConnectList keeps each user id once, and its indices are later used as child
                // indices of mStudentVideoViewItem (see mainViewClick and the double tap below).
                if (!mConnectList.contains(paramsString)) {
                    mConnectList.add(paramsString);
                    // Other users get a floating tile only while connected to the teacher;
                    // otherwise the tile area is hidden.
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
        saveLog("老师退出直播间");
        showToast("老师退出直播间");
        // Close the teacher connection before clearing isTeacherOnline.
        if (isConnectTeacher) {
            closeConnectTeacher();
        }
        isTeacherOnline = false;
        mMaskView.setVisibility(View.GONE);
        mHintText.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
        mWhiteboard.setVisibility(View.GONE);
    }

    private void addGroupMsg(boolean isEnter, String paramsString) {
        mGroupMessageList.add(new GroupchatBean("系统提示", paramsString + (isEnter ? "加入直播间" : "退出直播间")));
        // The same list instance is handed over after every add; scrolling by Integer.MAX_VALUE
        // moves to the bottom.
        mGroupAdapter.setData(mGroupMessageList);
        mRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
    }



    private void removeStudentFloatWindow(String paramsString) {
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            TXCloudVideoView cloudVideoView = getStudentVideoView(mStudentVideoViewItem.getChildAt(i));
            if ( cloudVideoView.getUserId().equals(paramsString)) {
                mStudentVideoViewItem.removeViewAt(i);
                // The second pass re-places every remaining tile by its new child index, so
                // removing a tile closes the gap; the slot whose child is the current main view
                // gets the teacher video or whiteboard instead.
                if ( mCurrentMainView == mStudentVideoViewItem.getChildAt(i) ) {
                    setViewToMainView(isShowBoardView ? mBoardView : mVideoView);
                }
                break;
            }
        }
        for (int i = 0; i < mStudentVideoViewItem.getChildCount(); i++) {
            if ( mCurrentMainView != mStudentVideoViewItem.getChildAt(i)) {
                setViewToStudentView(mStudentVideoViewItem.getChildAt(i), i);
            } else {
                setViewToStudentView(isShowBoardView ? mBoardView : mVideoView, i);
            }
        }
    }

    private View addStudentFloatWindow(String paramsString) {
        View view = createStudentFloatWindow();
        for ( LiveStuBean.DataBean.StudentListBean studentListBean : mLivestubean.getData().getStudentList()) {
            // Students are matched by encrypted id as text; with no match the name keeps the
            // layout's default text.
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
                // Double tap acts only when this tile's user is the current main user; the local
                // user's tile (mUserId) becomes the main view and the old main tile returns to
                // slot mCurrentMainIndex.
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

    private View createStudentFloatWindow() {
        View view = View.inflate(this, R.layout.live_sub_view_layout, null);
        // In portrait the width and height are swapped and tiles stack vertically to the right of
        // the big view; otherwise they form a row along the top.
        if ( mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT ) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getNewSmallViewHeight(), getNewSmallViewWidth());
            layoutParams1.leftMargin = getNewBigViewHeight() + 0;
            // The child count is read before addView, so the new tile takes the next slot.
            // Example: border 20, tile size 100, two tiles already present gives a margin of 20 +
            // 2 * 100 = 220.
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
        View view = View.inflate(this, R.layout.live_sub_view_layout, null);
        if ( mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT ) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getNewSmallViewHeight(), getNewSmallViewWidth());
            layoutParams1.leftMargin = getNewBigViewHeight() + 0;
            layoutParams1.topMargin = getNewBlackBorderWidth() + mStudentVideoViewItem.getChildCount() * getNewSmallViewHeight();
            System.out.println("竖屏连麦了1: " + getNewBlackBorderWidth() + "   "  + (mStudentVideoViewItem.getChildCount() * getNewSmallViewHeight()));
            // Inserted at child index 0, so the local user's tile is first in child order; its
            // margin is still computed from the current child count.
            mStudentVideoViewItem.addView(view,0, layoutParams1);
        } else {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getNewSmallViewWidth(), getNewSmallViewHeight());
            layoutParams1.topMargin = 0 ;
            layoutParams1.leftMargin = getNewBlackBorderWidth() + mStudentVideoViewItem.getChildCount() * getNewSmallViewWidth();
            System.out.println("横屏连麦了1: " + getNewBlackBorderWidth() + "   "  + (mStudentVideoViewItem.getChildCount() * getNewSmallViewWidth()));
            mStudentVideoViewItem.addView(view, 0, layoutParams1);
        }
        // The main video view gets its tap handler here, so double tap to swap works only after
        // the local tile exists.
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

    private void mainViewClick() {
        // Acts only while the teacher video or whiteboard is the main view: the local user's tile
        // becomes main and the video or whiteboard takes its slot.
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
        // Only the first back press is handled and consumed; the room is left only after the
        // dialog is confirmed through onUninit.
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
        CommonDialog dialog = new CommonDialog(this);
        // A null cancel text gives a single-button dialog.
        if (cancel == null) dialog.setSingle(true);
        if (title != null) dialog.setTitle(title);
        dialog.setMessage(text).setPositive(confirm).setOnClickBottomListener(onClickBottomListener).show();
    }

    public void seekToMusic(int progress) {
        MediaPlayerUtil.getInstance().seekTo(progress);
    }
    public void downloadMusic(String musicId, int roomId, String name, String url){
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File directory = new File(path,"jzsClassMusic");
        if (!directory.exists())//判断文件目录是否存在
        {
            directory.mkdirs();
        } else { //存在的话则检测该文件是否存在本地
            // Local files are named roomId_musicId_name, for example 12_345_song.mp3.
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
                            // Every music entry with this file record id is marked as downloaded,
                            // then the whole success list is sent as a JSON array with message
                            // 113.
                            for ( LiveStuBean.DataBean.MusicInfoListBean musicInfoListBean : mLivestubean.getData().getMusicInfoList()) {
                                if (musicInfoListBean.getFileRecordId().equals(musicId)) {
                                    musicInfoListBean.isDownloadSuccess = true;
                                    musicInfoListBean.setMusicLocalPath(file.getAbsolutePath());
                                }
                            }
                            // mDownloadSuccessList must be non-null before any download succeeds.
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

    public ArrayList<LiveMusicBean> getDownloadMusicList(LiveNewActivity mPushLiveActivity) {
        File f = new File("/storage/emulated/0/download/jzsClassMusic/");
        // listFiles returns null for a missing folder, which gives an empty list; every file is
        // listed regardless of type and starts unselected.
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

    public void setHideMessage() {
        // Cancelling the previous timer means each call restarts the full 5 s; only the latest
        // countdown hides the list.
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

    @Deprecated
    private int getWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @Deprecated
    public int getBlackBorderWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Half the space left beside the big view, for example (1920 - 1440) / 2 = 240.
        return (wm.getDefaultDisplay().getWidth() - getBigViewWidth()) / 2;

    }
}
