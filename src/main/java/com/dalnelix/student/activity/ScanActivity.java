/*
 * Scans a QR code with the camera and sends the text to the server to record a booking as
 * attended. Opening the camera waits for the preview surface: onResume either opens it directly or
 * lets surfaceCreated do so. Both paths use a 500 ms delayed open, which then creates the
 * CaptureActivityHandler, and onPause stops that handler and closes the camera after another 500
 * ms. A result passed to handleDecode triggers a beep and vibration, and non-empty text goes on to
 * toClass. The server's reply is shown in the result panel; on code "0" the page posts an event
 * and closes itself together with the class detail page.
 */
package com.dalnelix.student.activity;

import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ScreenUtils;
import com.dashen.utils.ToastUtils;
import com.dashen.zxinglibrary.camera.CameraManager;
import com.dashen.zxinglibrary.decode.DecodeManager;
import com.dashen.zxinglibrary.decode.InactivityTimer;
import com.dashen.zxinglibrary.view.QrCodeFinderView;
import com.google.zxing.Result;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.decode.CaptureActivityHandler;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.AtSchoolRequest;
import com.dalnelix.student.network.model.ClassDetailBean;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.utils.ActivityManagerUtils;
import com.dalnelix.student.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫页面
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * 解码成功的
     */
    public static final int MSG_DECODE_SUCCEED = 1;

    /**
     * 解码失败的
     */
    public static final int MSG_DECODE_FAIL = 2;

    /**
     * 手机震动时间
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * 音量
     */
    private static final float BEEP_VOLUME = 0.10f;
    @BindView(R.id.qr_code_preview_view)
    SurfaceView mSurfaceView;         // 相机预览
    @BindView(R.id.qr_code_view_finder)
    QrCodeFinderView mQrCodeFinderView;      //扫描界面对应的四个拐角，临时扫描条
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.view_status_bar)
    View mStarusBar;

    /**
     * 解码管理类
     */
    private final DecodeManager mDecodeManager = new DecodeManager();

    /**
     * surface是否已创建
     */
    private boolean mHasSurface;

    /**
     * 处理解码数据
     */
    private CaptureActivityHandler mCaptureActivityHandler;

    /**
     * 播放音频？
     */
    private boolean mPlayBeep;

    /**
     * 启动时是否震动
     */
    private boolean mVibrate;

    /**
     * 音频播放类
     */
    private MediaPlayer mMediaPlayer;

    /**
     * 音频播放完毕的监听
     */
    private final MediaPlayer.OnCompletionListener mBeepListener = new MediaPlayer.OnCompletionListener() {
        // Rewinds after each play so the next start plays the beep from the beginning.
        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
        }
    };
    private InactivityTimer mInactivityTimer;
    private Handler mHandler;


    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_restart)
    TextView tvRestart;

    /**
     * 颜色
     */
    private String mBgColor;

    private ClassDetailBean mBean;
    /**
     * Booking id read from the intent and sent with each scanned result in toClass.
     */
    private int mBookingDetailId;

    /**
     * 返回布局Id
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        initToolBar("");
        lineHor.setVisibility(View.GONE);
        int padding = ScreenUtils.dip2px(this, 16f);
        ivBack.setPadding(padding, padding, padding, padding);
        ivBack.setImageURI("res:///2131624038");
        // Starts false so the first onResume waits for surfaceCreated instead of opening the
        // camera before a surface exists.
        mHasSurface = false;
        // Clicks reach this class's onClick, which handles both the restart and the back views.
        tvRestart.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStarusBar.getLayoutParams();
        layoutParams.width = StringUtils.getScreenWidth(this);
        layoutParams.height = StringUtils.getStatusBarHeight(this);
        mStarusBar.setLayoutParams(layoutParams);
    }
    /**
     * 初始化数据
     */

    @Override
    protected void initData() {
        // getExtras is used without a null check, so the caller must pass "bgColor", "mBean" and
        // "mBookingDetailId". bgColor must be a string that Color.parseColor accepts, such as
        // "#FFAA00", and a missing booking id reads as 0.
        final Bundle extras = getIntent().getExtras();
        mBgColor = extras.getString("bgColor");
        rlToolbar.setBackgroundColor(getResources().getColor(R.color.base_transparent));
        rlRoot.setBackgroundColor(getResources().getColor(R.color.base_transparent));
        setStatusBarFull(this, 55, null);
        mBean = extras.getParcelable("mBean");
        mBookingDetailId = extras.getInt("mBookingDetailId");


        //初始化CameraManager
        CameraManager.init(ScanActivity.this);

        mInactivityTimer = new InactivityTimer(ScanActivity.this);         // InactivityTimer是用来对当前闲置的activity进行计时关闭


        // The scan laser takes the colour passed in by the caller.
        mQrCodeFinderView.setmLaserColor(Color.parseColor(mBgColor));
    }

    /**
     * 恢复时打开相机并初始化提示音
     */
    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // If the surface survived from an earlier resume, the camera opens now; otherwise
        // surfaceCreated opens it once the surface exists, with mHasSurface guarding against a
        // second open.
        if (mHasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);   //将自身作为 callback 参数
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        //确定播放声音？震动？
        mPlayBeep = true;
        // The beep is allowed only in normal ringer mode, so silent or vibrate mode mutes it,
        // while vibration is re-enabled on every resume.
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }
        initBeepSound();        //初始化声音？
        mVibrate = true;
        MobclickAgent.onPageStart("QrCodeFragment");
    }

    /**
     * 当界面关闭时
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCaptureActivityHandler != null) {
            // Clearing the field lets initCamera build a fresh handler on the next resume.
            mCaptureActivityHandler.quitSynchronously();
            mCaptureActivityHandler = null;
        }
        // Closing the camera waits 500 ms, the same delay initCamera uses before opening it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraManager.get().closeDriver();
            }
        }, 500);
        MobclickAgent.onPageEnd("QrCodeFragment");
    }

    /**
     * 当界面销毁时
     */
    @Override
    public void onDestroy() {
        // Camera shutdown is left to onPause; here only the idle timer and the beep player are
        // released.
        if (null != mInactivityTimer) {
            mInactivityTimer.shutdown();        // 关闭闲置关闭该Activity
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 扫一扫的解码结果处理
     *
     * @param result
     */

    public void handleDecode(Result result) {
        mInactivityTimer.onActivity();                  // 重置activity闲置计时的计时器
        playBeepSoundAndVibrate();                      // 播放声音,震动
        // The dialog's refresh callback restarts the preview so scanning can go on after a failed
        // read.
        if (result == null) {                                                   // 解码失败
            mDecodeManager.showCouldNotReadQrCodeFromScanner(ScanActivity.this, new DecodeManager.OnRefreshCameraListener() {
                @Override
                public void refresh() {
                    restartPreview();
                }
            });      // 弹框退出或者重新进入扫一扫界面
        } else {                                                                    // 解码成功
            String resultString = result.getText();
            handleResult(resultString);
        }
    }

    /**
     * 初始化Camera
     *
     * @param surfaceHolder
     */
    private void initCamera(final SurfaceHolder surfaceHolder) {
        // Opening is deferred by 500 ms. An IOException counts as a missing camera and closes the
        // page. A RuntimeException is treated as a permission problem: it only shows a dialog and
        // leaves the page open without a preview.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {     //开启相机失败或相机已开启
                    CameraManager.get().openDriver(surfaceHolder);
                } catch (IOException ioe) {
                    ToastUtils.showToast(ScanActivity.this, getString(R.string.qr_code_camera_not_found));
                    finish();
                    return;
                } catch (RuntimeException re) {
                    re.printStackTrace();
                    mDecodeManager.showPermissionDeniedDialog(ScanActivity.this);
                    return;
                }
                // The overlay and preview become visible only after the camera opens. An existing
                // handler is kept, so a repeated open never creates a second one.
                mQrCodeFinderView.setVisibility(View.VISIBLE);
                mSurfaceView.setVisibility(View.VISIBLE);
                if (mCaptureActivityHandler == null) {
                    mCaptureActivityHandler = new CaptureActivityHandler(ScanActivity.this);
                }
            }
        }, 500);

    }

    private void restartPreview() {
        // Does nothing before initCamera creates the handler or after onPause clears it.
        if (mCaptureActivityHandler != null) {
            mCaptureActivityHandler.restartPreviewAndDecode();
        }
    }

    /**
     * SurfaceHolder.Callback方法一
     *
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * SurfaceHolder.Callback方法二
     *
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mHasSurface) {                   // 防止重复初始化的情况
            mHasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * SurfaceHolder.Callback方法三
     *
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback and waits for a new surface.
        mHasSurface = false;
    }

    public Handler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }

    private void initBeepSound() {
        // The player is built once and reused. If preparing the raw beep fails, the field goes
        // back to null and later scans play no sound.
        if (mPlayBeep && mMediaPlayer == null) {
            // 在媒体音量通道上播放提示音
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(mBeepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // 0.10 is a fraction of the music stream volume on both channels, so the beep
                // plays at about a tenth of it.
                mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mMediaPlayer.prepare();
            } catch (IOException e) {
                mMediaPlayer = null;
            }
        }
    }

    /**
     * 播放声音和手机震动
     */
    private void playBeepSoundAndVibrate() {
        // Runs on every handleDecode call, including failed decodes.
        if (mPlayBeep && mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 处理扫描的二维码的内容
     *
     * @param resultString
     */
    private void handleResult(final String resultString) {
        // Empty or null text gets the same retry dialog as a failed decode.
        if (TextUtils.isEmpty(resultString)) {
            mDecodeManager.showCouldNotReadQrCodeFromScanner(ScanActivity.this, new DecodeManager.OnRefreshCameraListener() {
                @Override
                public void refresh() {
                    restartPreview();
                }
            });
        } else {
            toClass(resultString);
            LogUtils.d("二维码==========" + resultString);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityManagerUtils.getInstance().killActivity(this);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            // Restarts decoding and hides the result panel that onMessage shows after a rejected
            // scan.
            case R.id.tv_restart:
                restartPreview();
                llResult.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);
                tvRestart.setVisibility(View.GONE);
                break;

        }
    }

    private void toClass(final String result) {

        // Arguments in order: the booking id, the current time in milliseconds multiplied by 1000
        // as a string, the user id parsed as an int (0 when empty), and the scanned text.
        AtSchoolRequest atSchoolRequest = new AtSchoolRequest(
                mBookingDetailId,"" + System.currentTimeMillis() * 1000,
                TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID),
                result
        );
        // onSuccess is empty; the visible outcome here comes from onMessage.
        mNetManager.getData(ServerApi.Api.MOFIFY_BOOKING_AT_SCHOOL, atSchoolRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {



            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                llResult.setVisibility(View.VISIBLE);
                LogUtils.d("----errocode---"+erroCode+",===="+erroMessage);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(erroMessage);
                // Any code other than "0" shows the restart button so the user can scan again. "0"
                // hides it, posts "QrCodeFragment_toClass" through EventBus, shows the message,
                // and asks the activity manager to close both this page and ClassDetailActivity.
                if (!"0".equals(erroCode)) {
                    tvRestart.setVisibility(View.VISIBLE);
                    tvRestart.setClickable(true);
                } else {
                    tvRestart.setVisibility(View.GONE);
                    tvRestart.setClickable(false);
                    EventBus.getDefault().post(new MessageEvent("QrCodeFragment_toClass","1"));
                    ToastUtils.showToast(ScanActivity.this, erroMessage);
                    ActivityManagerUtils.getInstance().killActivity(ScanActivity.class);
                    ActivityManagerUtils.getInstance().killActivity(ClassDetailActivity.class);
                }

            }
        });
    }
}
