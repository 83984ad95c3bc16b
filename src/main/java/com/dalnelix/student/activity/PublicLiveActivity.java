package com.dalnelix.student.activity;

import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Watches an open class live: plays the teacher's CDN stream of the class room (extras
 * "classId", "userId" = the teacher's user id, "newsId"), named as LiveNewActivity names it.
 */
public class PublicLiveActivity extends BaseActivity {
    private TXLivePlayer mPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_live;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleText)).setText("公开课直播");
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The ids may arrive as numbers or as text, so both are read as text.
        String classId = String.valueOf(getIntent().getExtras().get("classId"));
        String teacherId = String.valueOf(getIntent().getExtras().get("userId"));
        mPlayer = new TXLivePlayer(getApplicationContext());
        mPlayer.setPlayerView((TXCloudVideoView) findViewById(R.id.public_live_video));
        mPlayer.startPlay("http://liveplay.example/live/0_" + classId + "_" + teacherId + "_main.flv", TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) mPlayer.stopPlay(true);
        super.onDestroy();
    }
}
