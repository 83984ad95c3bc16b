/*
 * Scans a QR code with the camera and sends the decoded text to the server to record attendance
 * for one booking. newInstance packs a laser color, a class bean and a booking id into the
 * arguments, and initData reads them back, sets up the camera manager and the inactivity timer,
 * and colors the finder. The camera opens only when the preview surface exists: onResume opens it
 * directly if mHasSurface is already true, otherwise surfaceCreated sets the flag and opens it.
 * handleDecode beeps and vibrates, then either offers a retry dialog or passes the text to
 * toClass. The server's message decides the outcome: code "0" posts an event, shows a toast and
 * finishes the activity, and any other code shows the message with a restart button.
 */
package com.dalnelix.student.fragment;

import android.content.Context;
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
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dashen.zxinglibrary.camera.CameraManager;
import com.dashen.zxinglibrary.decode.DecodeManager;
import com.dashen.zxinglibrary.decode.InactivityTimer;
import com.dashen.zxinglibrary.view.QrCodeFinderView;
import com.google.zxing.Result;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.decode.CaptureActivityHandler;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.AtSchoolRequest;
import com.dalnelix.student.network.model.ClassDetailBean;
import com.dalnelix.student.network.model.MessageEvent;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class QrCodeFragment extends BaseFragment implements SurfaceHolder.Callback {

    @BindView(R.id.qr_code_view_finder)
    QrCodeFinderView mQrCodeFinderView;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_restart)
    TextView tvRestart;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.qr_code_preview_view)
    SurfaceView mSurfaceView;
    private CaptureActivityHandler mCaptureActivityHandler;
    /**
     * Shared by onResume and the surface callbacks so the camera opens once per surface, and is
     * false again after surfaceDestroyed.
     */
    private boolean mHasSurface;
    private InactivityTimer mInactivityTimer;
    private MediaPlayer mMediaPlayer;
    private boolean mPlayBeep;
    /**
     * Left and right volume for the beep, as a fraction of full scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean mVibrate;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private final DecodeManager mDecodeManager = new DecodeManager();
    public static final int MSG_DECODE_SUCCEED = 1;
    public static final int MSG_DECODE_FAIL = 2;
    private Handler mHandler;
    private String mBgColor;
    private ClassDetailBean mBean;
    private int mBookingDetailId;

    /**
     * The keys written here must match the ones initData reads, and bgColor must be a string that
     * Color.parseColor accepts, such as "#RRGGBB".
     */
    public static QrCodeFragment newInstance(String bgColor, ClassDetailBean bean, int bookingDetailId) {
        QrCodeFragment        frag = new QrCodeFragment();
        Bundle fragArgs            = new Bundle();
        fragArgs.putString("bgColor", bgColor);
        fragArgs.putInt("mBookingDetailId", bookingDetailId);
        fragArgs.putParcelable("mBean", bean);
        frag.setArguments(fragArgs);
        return frag;
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_qr_code;
    }

    @Override
    protected void initView() {
        mHasSurface = false;
        tvRestart.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Needs the Bundle set by newInstance; otherwise getArguments() returns null and this line
        // throws.
        mBgColor = arguments.getString("bgColor");
        mBean = arguments.getParcelable("mBean");
        mBookingDetailId = arguments.getInt("mBookingDetailId");
        // 初始化CameraManager
        CameraManager.init(activity);
        mInactivityTimer = new InactivityTimer(activity);
        // Color.parseColor throws IllegalArgumentException for an unknown color string, so a bad
        // bgColor stops setup here.
        mQrCodeFinderView.setmLaserColor(Color.parseColor(mBgColor));
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // When the surface survived the pause, the camera can open at once; otherwise opening
        // waits for surfaceCreated.
        if (mHasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The platform ignores this on later Android versions and sets the type by itself.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mPlayBeep = true;
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // In silent or vibrate ringer mode the beep is turned off for this resume, while vibration
        // stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }
        // The player is built at most once and then reused across resumes until onDestroy.
        initBeepSound();
        mVibrate = true;
        MobclickAgent.onPageStart("QrCodeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the handler makes the next successful camera open build a fresh one.
        if (mCaptureActivityHandler != null) {
            mCaptureActivityHandler.quitSynchronously();
            mCaptureActivityHandler = null;
        }
        // The camera driver is closed 500 ms after the pause, on the looper of the thread that
        // called onPause.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraManager.get().closeDriver();
            }
        }, 500);
        MobclickAgent.onPageEnd("QrCodeFragment");
    }

    @Override
    public void onDestroy() {
        // Releases the timer and the beep player; the player field is nulled so nothing can start
        // it after release.
        if (mInactivityTimer != null) {
            mInactivityTimer.shutdown();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Handles a decode result.
     *
     * @param result the decoded result, or null if nothing could be read
     */
    public void handleDecode(Result result) {
        mInactivityTimer.onActivity();
        // Feedback comes before the null check, so a failed read still beeps and vibrates.
        playBeepSoundAndVibrate();
        if (result == null) {
            // The dialog's refresh callback restarts the preview so scanning can go on after a
            // failed read.
            mDecodeManager.showCouldNotReadQrCodeFromScanner(activity, new DecodeManager.OnRefreshCameraListener() {
                @Override
                public void refresh() {
                    restartPreview();
                }
            });
        } else {
            String resultString = result.getText();
            handleResult(resultString);
        }
    }

    /**
     * Opens the camera 500 ms later. An IOException means no camera, so it toasts and finishes the
     * host activity. A RuntimeException is treated as denied permission. Preview views are shown
     * and decoding starts only after a successful open.
     */
    private void initCamera(final SurfaceHolder surfaceHolder) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    CameraManager.get().openDriver(surfaceHolder);
                } catch (IOException ioe) {
                    ToastUtils.showToast(activity, getString(R.string.qr_code_camera_not_found));
                    activity.finish();
                    return;
                } catch (RuntimeException re) {
                    re.printStackTrace();
                    mDecodeManager.showPermissionDeniedDialog(activity);
                    return;
                }
                mQrCodeFinderView.setVisibility(View.VISIBLE);
                mSurfaceView.setVisibility(View.VISIBLE);
                // Since onPause clears this field, a handler is created after each resume once the
                // camera opens.
                if (mCaptureActivityHandler == null) {
                    mCaptureActivityHandler = new CaptureActivityHandler(QrCodeFragment.this);
                }
            }
        }, 500);
    }

    /**
     * restart preview retry decode
     */
    private void restartPreview() {
        // Does nothing while the camera has not opened yet, because the handler is still null.
        if (mCaptureActivityHandler != null) {
            mCaptureActivityHandler.restartPreviewAndDecode();
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second open if surfaceCreated arrives while the flag is already set.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will then register the callback and wait for a new surface.
        mHasSurface = false;
    }

    /**
     * Returns null before the camera has opened and after onPause.
     */
    public Handler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }

    private void initBeepSound() {
        // If the ringer was not normal on the first resume, no player exists until a later resume
        // finds it normal.
        if (mPlayBeep && mMediaPlayer == null) {
            // The beep plays on the music stream.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(mBeepListener);
            // The raw resource descriptor is closed right after the player takes its data source.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mMediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the field is nulled, which keeps playBeepSoundAndVibrate from
                // starting the beep.
                mMediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener mBeepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private void playBeepSoundAndVibrate() {
        // mPlayBeep is checked again because a player created on an earlier resume can outlive a
        // later switch to silent mode.
        if (mPlayBeep && mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private void handleResult(String resultString) {
        // An empty decoded string gets the same retry dialog as a null result.
        if (TextUtils.isEmpty(resultString)) {
            mDecodeManager.showCouldNotReadQrCodeFromScanner(activity, new DecodeManager.OnRefreshCameraListener() {
                @Override
                public void refresh() {
                    restartPreview();
                }
            });
        } else {
            //出勤打卡
            toClass(resultString);
            // The request runs asynchronously, so this log line can come before the server's
            // reply.
            LogUtils.d("二维码==========" + resultString);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_restart:
                restartPreview();
                // Hides the result panel from the last attempt along with the restart button, then
                // scanning starts again.
                llResult.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);
                tvRestart.setVisibility(View.GONE);
                break;
        }
    }

    private void toClass(String result) {
        // Sends the booking id, the current time in milliseconds times 1000 as a string, the user
        // id and the scanned text. An empty ServerApi.USER_ID is sent as 0, "42" as 42, and a
        // non-numeric id throws NumberFormatException.
        AtSchoolRequest atSchoolRequest = new AtSchoolRequest(mBookingDetailId, System.currentTimeMillis() * 1000 + "",
                TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID), result);
        mNetManager.getData(ServerApi.Api.MOFIFY_BOOKING_AT_SCHOOL, atSchoolRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {

            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                llResult.setVisibility(View.VISIBLE);
                LogUtils.d("----errocode---" + erroCode + ",====" + erroMessage);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(erroMessage);
                // Only the exact string "0" counts as success; any other code, null included,
                // shows the message with an active restart button so the user can scan again.
                if (!"0".equals(erroCode)) {
                    tvRestart.setVisibility(View.VISIBLE);
                    tvRestart.setClickable(true);
                } else {
                    tvRestart.setVisibility(View.GONE);
                    tvRestart.setClickable(false);
                    // Other screens can react to the tag "QrCodeFragment_toClass" with value "1"
                    // before this activity finishes.
                    EventBus.getDefault().post(new MessageEvent("QrCodeFragment_toClass", "1"));
                    ToastUtils.showToast(activity, erroMessage);
                    activity.finish();
                }
            }
        });
    }
}
