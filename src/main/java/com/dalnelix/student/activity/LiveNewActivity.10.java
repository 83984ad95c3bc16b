package com.dalnelix.student.activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.OkGoUtil;
import com.dalnelix.student.utils.OutherUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

// 新版直播
public class LiveNewActivity extends BaseNewActivity {

    //Live
    private String mTeacherId;

    private TRTCCloud mTrtcCloud;

    private ArrayList<String> mConnectList = new ArrayList<>();

    private boolean isTeacherOnline;

    private LiveStuBean mLivestubean;

    private int mEnterRoomCount;

    private boolean isConnectTeacher;

    //binding
    @BindView(com.dalnelix.student.R.id.videoView)
    TXCloudVideoView mVideoView;
    @BindView(com.dalnelix.student.R.id.firstVideoText)
    LinearLayout mFirstVideoText;
    @BindView(com.dalnelix.student.R.id.hintText)
    TextView mHintText;

    public void saveLog(String operationName,String... message){
        HashMap<String, String> remark =null;
        if(message!=null&&message.length>0){
            remark = new HashMap<>();
            for (String item : message) {
                try {
                    // Each item is "key:value". "errorCode:-3" stores errorCode = "-3". With more
                    // colons, only the second piece is kept, so "a:b:c" stores a = "b". A repeated
                    // key overwrites the earlier value.
                    String[] part = item.split(":");
                    remark.put(part[0],part[1]);
                }catch (Exception e){
                    // An item with no colon has no second piece and throws here, so one fixed note
                    // is stored under "message".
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
        data.put("operationName",className+"/"+methodName+":"+lineNumber+"/"+operationName);
        data.put("errorCode","0");
        // With no message items the remark is sent as an empty string, not as JSON.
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

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            System.out.println("警告: " + warningCode + "   " + warningMsg);
        }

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

        @Override
        public void onEnterRoom(long result) {
            // A positive result means the room was entered. Zero or below is reported with its
            // code.
            if (result > 0) {
                hideNewLoading();
            } else {
                showToast("加入直播间失败，错误码" + result);
            }
        }

        //监听远端用户进入，判断老师是否在线
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Runs for any remote user, so the hint, the video and message 107 are handled even
            // when the user is not the teacher.
            showLog("onRemoteUserEnterRoom执行了: " + userId);
            sendEnterRoomMsg();

            mHintText.setVisibility(View.GONE);
            mFirstVideoText.setVisibility(View.VISIBLE);
            // Hides the first-frame text after one second even if the teacher's first frame never
            // arrives.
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
                // Auto-connect runs only for the teacher, only when the config is exactly "1", and
                // only if not already connected.
                if (!TextUtils.isEmpty(mLivestubean.getData().getAutomaticConnectionCofnig()) && mLivestubean.getData().getAutomaticConnectionCofnig().equals("1") && !isConnectTeacher) {
                    connectTeacher();
                }
                isTeacherOnline = true;
            }
        }

        //监听远端可用
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            liveConnectListener(userId, available);
            loginIM();

        }

        //监听用户离开
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // The teacher leaving ends the lesson view. Any other user is dropped from the connect
            // list, which does nothing if that user was not in it.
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
            // userId can be null here, so it is checked before the comparison.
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

    /**
     * 屏幕方向
     */
    public enum OrientationType {
        /**
         * 竖屏 Home 健在下方
         */
        PORTRAIT,
        /**
         * 横屏 Home 健在左侧
         */
        LANDSCAPE,
        /**
         * 反向竖屏 Home 健在上方
         */
        REVERSE_PORTRAIT,
        /**
         * 反向横屏 Home 健在右侧
         */
        REVERSE_LANDSCAPE
    }
}
