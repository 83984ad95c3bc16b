/*
 * Plays back a recorded lesson on two video players: a main player, and a whiteboard player that
 * is shown, hidden, enlarged or shrunk as playback reaches recorded whiteboard events. initData
 * reads the intent extras and starts both players. It then pairs the teacher status log into
 * recorded segments and maps each whiteboard operation time onto the main video's timeline,
 * filling mVideoTimeList. Both players' time callbacks and the full-screen controller's seek
 * handler read that shared list when they fire, so they only act once initData has filled it. The
 * lifecycle methods pause, resume and reset both players together.
 */
package com.dalnelix.student.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnelix.student.R;
import com.dalnelix.student.adapter.MessageAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.bean.GroupchatBean;
import com.dalnelix.student.bean.ReplayNewsBean;
import com.dalnelix.student.bean.VideoTimeBean;
import com.dalnelix.student.bean.VideoTimeListBean;
import com.dalnelix.student.view.XButton;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerVideoId;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;
import com.tencent.liteav.demo.play.controller.TCControllerWindow;
import com.tencent.liteav.demo.play.utils.TCTimeUtil;

import java.util.ArrayList;

public class PlaybackActivity extends BaseActivity {

    public static final String TAG = "lkx";

    @BindView(R.id.superPlayerView)
    SuperPlayerView mSuperPlayerView;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.commentButton)
    XButton mCommentButton;
    @BindView(R.id.backImage)
    ImageView mBackImage;
    @BindView(R.id.titleText)
    TextView mTitleText;
    @BindView(R.id.topViewItem)
    LinearLayout mTopViewItem;
    @BindView(R.id.superBoardPlayerView)
    SuperPlayerView mSuperBoardPlayerView;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.touchTimeView)
    LinearLayout mTouchTimeView;
    @BindView(R.id.currentDuration)
    TextView mCurrentDuration;
    @BindView(R.id.duration)
    TextView mDuration;
    private ArrayList<GroupchatBean> mList = new ArrayList<>();
    private MessageAdapter mAdapter;
    private boolean isFullPlay;
    private ReplayNewsBean mReplayNewsBean;
    /**
     * Whiteboard events converted to main-player times, kept in whiteboard list order; read by
     * both players' time callbacks and by the seek handler.
     */
    private ArrayList<VideoTimeBean> mVideoTimeList = new ArrayList<>();
    /**
     * Runs the delayed hide of the drag-time overlay; mRunnable holds the pending hide so the next
     * drag update can cancel it.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private PopupWindow mPopupWindow;
    /**
     * Booking id from the extras, used only in log text.
     */
    private String mBookId;

    @Override
    protected int getLayoutId() {
        // requestWindowFeature must run before the content view is set; the keep-screen-on flag
        // keeps the display awake for the whole playback.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and the click handler; every bound view used below depends on
        // this having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // With no extras nothing below runs: no player is started and the activity is not
        // finished.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mBookId = bundle.getString("bookId", "");
            mReplayNewsBean = (ReplayNewsBean) bundle.getSerializable("bean");
            String title = bundle.getString("title", "");
            mTitleText.setText(title);
            // Runs before the data check, so the list is attached even on the failure path.
            initRecyclerView();
            if (null == mReplayNewsBean || null == mReplayNewsBean.getData()) {
                showToast("直播数据异常!");
                finish();
                return;
            }
            // initVideo registers time callbacks that read mVideoTimeList when they fire, so
            // filling the list after this call still takes effect.
            initVideo();

            // The whiteboard player gets a model only when both its address and its sign are
            // present.
            if (!TextUtils.isEmpty(mReplayNewsBean.getData().getWhiteboardVideoAddress()) && !TextUtils.isEmpty(mReplayNewsBean.getData().getWhiteboardPlayerSign())) {
                initBoardVideo();
            }

            if (null != mReplayNewsBean && null != mReplayNewsBean.getData() &&
                    null != mReplayNewsBean.getData().getLiveTeacherLogTimeList()) {
                int mStatus = 0;

                // Keep only entries where the status changes; two equal statuses in a row end the setup
                ArrayList<ReplayNewsBean.DataBean.LiveTeacherLogTimeListBean> mTList = new ArrayList<>();
                for (ReplayNewsBean.DataBean
                        .LiveTeacherLogTimeListBean liveTeacherLogTimeListBean : mReplayNewsBean.getData().getLiveTeacherLogTimeList()) {
                    // mStatus starts at 0, so the first entry is kept whenever its status is
                    // non-zero.
                    if (mStatus != liveTeacherLogTimeListBean.getStatus()) {
                        mStatus = liveTeacherLogTimeListBean.getStatus();
                        mTList.add(liveTeacherLogTimeListBean);
                    } else {
                        // Returning here leaves mVideoTimeList empty, so neither time callback
                        // ever matches an entry.
                        return;
                    }
                }

                int mCurrentTime = 0;
                ArrayList<VideoTimeListBean> mVideoTimeBeanList = new ArrayList<>();
                for (int i = 0; i < mTList.size(); i++) {
                    // Entries are paired 0–1, 2–3 and so on into segments of start, end and
                    // length; an unpaired last entry is dropped. Example: times 1000, 5000, 8000,
                    // 12000 give segments [1000, 5000] and [8000, 12000], each 4000 long.
                    if (i % 2 == 0 && i + 1 < mTList.size()) {
                        mVideoTimeBeanList.add(new VideoTimeListBean(mTList.get(i).getOperationTime(),
                                mTList.get(i + 1).getOperationTime(),
                                mTList.get(i + 1).getOperationTime() - mTList.get(i)
                                        .getOperationTime()));
                    }
                }

                // Without whiteboard events there is nothing to map, and mVideoTimeList stays
                // empty.
                if (null == mReplayNewsBean.getData().getWhiteboardTimeInfoList()) {
                    return;
                }
                // Map each whiteboard operation time onto the playback timeline of the recorded segments
                for (ReplayNewsBean.DataBean
                        .WhiteboardTimeInfoListBean whiteboardTimeInfoListBean : mReplayNewsBean.getData().getWhiteboardTimeInfoList()) {

                    // Walks the segments in order, adding the length of each segment already
                    // passed to mCurrentTime; the first segment that ends after the event fixes
                    // its position. With the segments above, an event at 9000 passes the first one
                    // (mCurrentTime 4000) and lands at 4000 + (9000 − 8000) = 5000.
                    for (int j = 0; j < mVideoTimeBeanList.size(); j++) {

                        // Events from before the recording began are clamped to the recording's
                        // start time.
                        long mValue = whiteboardTimeInfoListBean.getOperationTime() < mReplayNewsBean.getData()
                                .getRecordBeginTime() ? mReplayNewsBean.getData().getRecordBeginTime() : whiteboardTimeInfoListBean.getOperationTime();

                        if (mValue < mVideoTimeBeanList.get(j).endTime) {
                            whiteboardTimeInfoListBean.currrentTime = (int) (mCurrentTime +
                                    (mValue - mVideoTimeBeanList.get(j).startTime));
                            break;
                        } else {
                            mCurrentTime += mVideoTimeBeanList.get(j).differTime;
                        }
                    }
                    // Reset for each event, because every event is measured from the start of the
                    // timeline.
                    mCurrentTime = 0;
                }

                for (ReplayNewsBean.DataBean
                        .WhiteboardTimeInfoListBean whiteboardTimeInfoListBean : mReplayNewsBean.getData().getWhiteboardTimeInfoList()) {
                    // Entries whose currrentTime is still null are skipped; the loop above leaves
                    // it unset for events past the last segment's end.
                    if (null != whiteboardTimeInfoListBean.currrentTime) {
                        // The position is divided by 1000 with truncation (5000 becomes 5), and
                        // the callbacks compare that value with current exactly. xAxis divided by
                        // 0.142 and truncated becomes the index for the small whiteboard layout.
                        mVideoTimeList.add(new VideoTimeBean(whiteboardTimeInfoListBean.currrentTime / 1000,
                                whiteboardTimeInfoListBean.getOperationStatus(), (int) (whiteboardTimeInfoListBean.getxAxis() / 0.142)));
                    }
                }
            } else {
                // Reached when the teacher log list is null.
                showToast("直播数据异常!");
                finish();
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initVideo() {
        SuperPlayerModel model = new SuperPlayerModel();
        model.appId = 0; // VOD app id
        model.videoId = new SuperPlayerVideoId();
        model.videoId.fileId = mReplayNewsBean.getData().getTrtcVideoAddress();
        model.videoId.pSign = mReplayNewsBean.getData().getTrtcPlayerSign();
        // Starts the main player from the file id and sign in the replay data.
        mSuperPlayerView.playWithModel(model);
        // The config is a shared singleton, so switching off the float window here applies to
        // every player that reads it.
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        prefs.enableFloatWindow = false;
        saveLog("开始播放回放视频", "bookingId:" + mBookId);
        // Play mode and full layout are applied 1000 ms after playWithModel, on a Handler bound to
        // the calling thread's looper.
        new Handler().postDelayed(() -> {
            mSuperPlayerView.requestPlayMode(2);
            mSuperPlayerView.setVideoFullLayout(PlaybackActivity.this);
        }, 1000);
        // Routes the full-screen controller's show, hide, seek and play events to the listener
        // below; true stops the progress-item forwarding.
        addShowAndHideCallBack(true, mSuperPlayerView.getControllerFullScreen());

        if (null != mReplayNewsBean && null != mReplayNewsBean.getData() &&
                null != mReplayNewsBean.getData().getWhiteboardTimeInfoList() &&
                mReplayNewsBean.getData().getWhiteboardTimeInfoList().size() > 0) {
            mSuperPlayerView
                    .setOnCurrentTimeCallBack((current) -> {
                        // Every entry whose time equals current is applied in list order, so with
                        // duplicate times the last entry decides the board's state. Types 1 and 3
                        // show the board large, 2 hides it, and 4 shows it small at the entry's
                        // index.
                        for (VideoTimeBean videoTimeBean : mVideoTimeList) {
                            if (videoTimeBean.time == current) {
                                if (videoTimeBean.type == 1) {
                                    saveLog("切换到白板视频");
                                    mSuperBoardPlayerView.setVideoBigLayout(PlaybackActivity.this);
                                    mSuperBoardPlayerView.setVisibility(View.VISIBLE);
                                } else if (videoTimeBean.type == 2) {
                                    saveLog("关闭白板视频");
                                    mSuperBoardPlayerView.setVisibility(View.GONE);
                                } else if (videoTimeBean.type == 3) {
                                    saveLog("放大白板");
                                    mSuperBoardPlayerView.setVisibility(View.VISIBLE);
                                    mSuperBoardPlayerView.setVideoBigLayout(PlaybackActivity.this);
                                } else if (videoTimeBean.type == 4) {
                                    saveLog("缩小白板");
                                    mSuperBoardPlayerView.setVisibility(View.VISIBLE);
                                    mSuperBoardPlayerView.setVideoSmallLayout(PlaybackActivity.this, videoTimeBean.index);
                                }
                            }
                        }
                    });
        }

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private void initBoardVideo() {
        //白板视频
        SuperPlayerModel model2 = new SuperPlayerModel();
        model2.appId = 0; // VOD app id
        model2.videoId = new SuperPlayerVideoId();
        model2.videoId.fileId = mReplayNewsBean.getData().getWhiteboardVideoAddress();
        model2.videoId.pSign = mReplayNewsBean.getData().getWhiteboardPlayerSign();
        // Starts the whiteboard stream the same way initVideo starts the main stream.
        mSuperBoardPlayerView.playWithModel(model2);
        saveLog("初始化白板视频");
        // One second later the board player is switched to mode 2, laid out large and paused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSuperBoardPlayerView.requestPlayMode(2);
                mSuperBoardPlayerView.setVideoBigLayout(PlaybackActivity.this);
                mSuperBoardPlayerView.onPause();
            }
        }, 1000);
        SuperPlayerGlobalConfig prefs2 = SuperPlayerGlobalConfig.getInstance();
        prefs2.enableFloatWindow = false;
        if (null != mReplayNewsBean && null != mReplayNewsBean.getData() &&
                null != mReplayNewsBean.getData().getWhiteboardTimeInfoList() &&
                mReplayNewsBean.getData().getWhiteboardTimeInfoList().size() > 0) {
            mSuperBoardPlayerView
                    .setOnCurrentTimeCallBack((current) -> {
                        // When the board player's own time matches an entry, type 1 keeps the
                        // board large and visible. Any other type hides the board and seeks the
                        // main player to the same current value; types 3 and 4 also make the main
                        // player visible and lay out the board.
                        for (VideoTimeBean videoTimeBean : mVideoTimeList) {
                            if (videoTimeBean.time == current) {
                                if (videoTimeBean.type == 1) {
                                    mSuperBoardPlayerView.setVisibility(View.VISIBLE);
                                    mSuperBoardPlayerView.setVideoBigLayout(PlaybackActivity.this);
                                } else {

                                    //从哪里开始播放
                                    mSuperBoardPlayerView.setVisibility(View.GONE);
                                    mSuperPlayerView.onSeek((int) current);

                                    if (videoTimeBean.type == 3) {
                                        mSuperPlayerView.setVisibility(View.VISIBLE);
                                        mSuperBoardPlayerView.setVideoBigLayout(PlaybackActivity.this);
                                    } else if (videoTimeBean.type == 4) {
                                        mSuperPlayerView.setVisibility(View.VISIBLE);
                                        mSuperBoardPlayerView.setVideoSmallLayout(PlaybackActivity.this,
                                                videoTimeBean.index);
                                    }
                                }
                            }
                        }
                    });
        }
    }


    @Override
    protected void onPause() {
        // Both players are paused together whenever the activity leaves the foreground.
        super.onPause();
        mSuperPlayerView.onPause();
        mSuperBoardPlayerView.onPause();
    }


    @Override
    protected void onRestart() {
        // Resuming is tied to onRestart, which runs only after the activity was stopped, so a
        // pause that ends without a stop does not resume the players here.
        super.onRestart();
        mSuperPlayerView.onResume();
        mSuperBoardPlayerView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are reset, including the board player when initBoardVideo never gave it a
        // model.
        mSuperPlayerView.resetPlayer();
        mSuperBoardPlayerView.resetPlayer();
    }

    @OnClick({R.id.backImage, R.id.titleText})
    public void onViewClicked(View view) {
        // The title is bound for clicks, but a click on it does nothing.
        switch (view.getId()) {
            case R.id.backImage:
                saveLog("关闭回放页面");
                finish();
                break;
            case R.id.titleText:
                break;
        }
    }

    private void addShowAndHideCallBack(boolean isShowProgress, View view) {
        // view must be a TCControllerFullScreen or the cast throws ClassCastException; the
        // listener captures isShowProgress for the progress-item callbacks.
        TCControllerFullScreen windowView = (TCControllerFullScreen) view;
        windowView.addShowAndHideCallBack(isShowProgress, new TCControllerWindow.showAndHideListener() {
            @Override
            public void show() {
                // Gives the chat list a 200 dp height and scrolls by Integer.MAX_VALUE to reach
                // the last message, then shows the top bar.
                final ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(PlaybackActivity.this, 200);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                mTopViewItem.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                mRecyclerView.setVisibility(View.INVISIBLE);
                mTopViewItem.setVisibility(View.INVISIBLE);
            }

            @Override
            public void stopTouchVideo(int progress, long duration) {

                /**
                 * 计算拖动到的位置
                 */
                saveLog("拖动进度条到: " + progress);
                // progress is read as a percentage of duration: 50 of 600 gives 300.
                float currentTime = progress / 100.0f * duration;
                System.out.println("白版停止拖动了: " + progress + "   " + duration + "  " + currentTime);

                mSuperPlayerView.onSeek((int) currentTime);
                // Finds the first whiteboard entry, in list order, at or after the seek target and
                // sets the board from it; if no entry qualifies, the board keeps its state.
                for (int j = 0; j < mVideoTimeList.size(); j++) {
                    VideoTimeBean videoTimeBean = mVideoTimeList.get(j);
                    if (videoTimeBean.time >= currentTime) {
                        //当前时间为视频
                        if (videoTimeBean.type == 1) {
                            mSuperBoardPlayerView.setVisibility(View.GONE);
                            if (videoTimeBean.type == 3) {
                                mSuperBoardPlayerView.setVideoBigLayout(PlaybackActivity.this);
                            } else if (videoTimeBean.type == 4) {
                                mSuperBoardPlayerView.setVideoSmallLayout(PlaybackActivity.this,
                                        videoTimeBean.index);
                            }
                            //当前时间为白板
                        } else {
                            if (j > 0) {
                                // The board seeks to the distance from the previous entry's time,
                                // clamped at 0: a target of 300 with a previous entry at 250 seeks
                                // the board to 50. For the first entry the target itself is used.
                                float currentWhiteboardTime = currentTime - mVideoTimeList.get(j - 1).time;
                                int s = currentWhiteboardTime > 0 ? (int) currentWhiteboardTime : 0;
                                mSuperBoardPlayerView.onSeek(s);
                            } else {
                                mSuperBoardPlayerView.onSeek((int) currentTime);
                            }
                            mSuperBoardPlayerView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }

            @Override
            public void touchVideo(int progress, long duration) {
                // Negative progress is clamped to 0 before the overlay text is built; progress 25
                // of duration 400 shows 100.
                progress = Math.max(progress, 0);
                mTouchTimeView.setVisibility(View.VISIBLE);
                mDuration.setText(TCTimeUtil.formattedTime(duration));
                long currentTime = (progress * duration) / 100;
                mCurrentDuration.setText(TCTimeUtil.formattedTime(currentTime));
                // Each drag update cancels the pending hide and posts a new one, so the overlay
                // disappears 1000 ms after the last update.
                if (null != mRunnable) {
                    mHandler.removeCallbacks(mRunnable);
                }
                mRunnable = () -> mTouchTimeView.setVisibility(View.GONE);
                mHandler.postDelayed(mRunnable, 1000);
            }

            @Override
            public void playStatus(boolean isPlaying) {
                // The controller's play state is applied to both players at once.
                if (isPlaying) {
                    saveLog("视频继续播放");
                    mSuperPlayerView.onResume();
                    mSuperBoardPlayerView.onResume();
                } else {
                    saveLog("视频暂停播放");
                    mSuperPlayerView.onPause();
                    mSuperBoardPlayerView.onPause();
                }
            }

            @Override
            public void finish() {
                PlaybackActivity.this.finish();
            }

            @Override
            public void showProgressItem() {
                // Forwarded to the main player only when the listener was registered with
                // isShowProgress false.
                if (!isShowProgress) {
                    mSuperPlayerView.showProgressItem();
                }
            }

            @Override
            public void hideProgressItem() {
                if (!isShowProgress) {
                    mSuperPlayerView.hideProgressItem();
                }
            }
        });
    }

    /**
     * Files every entry under the Playback category through BaseActivity's saveLogInfo; data
     * carries optional extra fields.
     */
    private void saveLog(String title, String... data) {
        saveLogInfo("Playback", title, data);
    }

}
