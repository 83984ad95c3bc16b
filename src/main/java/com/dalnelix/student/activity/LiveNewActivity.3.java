package com.dalnelix.student.activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.google.gson.Gson;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.bean.LiveMusicBean;
import com.dalnelix.student.bean.LiveStuBean;
import com.dalnelix.student.interfaces.IDelayThreadCallBack;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.interfaces.TEduBoardCallBack;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.utils.DelayTestUtil;
import com.dalnelix.student.utils.OkGoUtil;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.teduboard.TEduBoardController;
import java.util.ArrayList;
import java.util.List;

public class LiveNewActivity extends BaseNewActivity  {
    @BindView(R.id.delayText)
    TextView mDelayText;
    @BindView(R.id.courseTalk)
    TextView mCourseTalk;
    @BindView(R.id.menuItem)
    RelativeLayout mMenuItem;
    @BindView(R.id.general)
    ImageView mGeneral;
    @BindView(R.id.pageNumber)
    TextView mPageNumber;
    @BindView(R.id.total)
    TextView mTotal;
     @BindView(R.id.pages)
    RelativeLayout mPages;
    @BindView(R.id.privateChatRedImage)
    ImageView mPrivateChatRedImage;
    @BindView(R.id.xFirstVideoText)
    LinearLayout mXFirstVideoText;
    private String mGroupId;

    private int mRoomId;
    private String mTeacherId;
    private String mTeacherName;
    private String mUserId;
    private String mUserSig;
    private TEduBoardController mBoard;

    private LiveStuBean mLivestubean;


     private boolean isShowQuestion;
    private String mCourseCategoryId;
    private boolean isConnectTeacher;
     private int mGrantedCount;
    private TEduBoardCallBack tEduBoardCallBack;
    private String mBookId;
    private String mStarImageUrl;
    private ArrayList<String> mDownloadSuccessList;
    private int mVideoPage;
    private OrientationType mOrientationType;


    /**
     * Selects which board layout initWhiteboard applies.
     */
    public enum OrientationType {
        PORTRAIT,
        LANDSCAPE,
        REVERSE_PORTRAIT, // 反向竖屏
        REVERSE_LANDSCAPE,// 反向横屏
    }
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
        // The dialog is shown only while the activity is not finishing, because showing it on a
        // closing window fails.
        if(!isFinishing()){
            alertDialog2.show();
        }
    }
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
     * Sends the sign request for the current room id as bookingDetailId. The sign dialog sends
     * type "2" and the teaching confirmation sends "1".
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
    private void sendQuestionDialog(){
        // isShowQuestion keeps repeated teacher prompts from stacking dialogs. It is set only once
        // the dialog is really shown, and the reject button clears it.
        if(!isShowQuestion){
            saveLog("老师发起提问");
            AlertDialog.Builder builder =new AlertDialog.Builder(this)
                    .setMessage("老师提问你了哦,是否同意互动呢?")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
     * Returns true when the SDK is below 23 or all four permissions are already held. False means
     * a request with code 4096 is pending, and onRequestPermissionsResult continues the flow.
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
                // The request code must stay 4096 to match the case in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        4096);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts the granted results for request 4096 and opens the room only if every permission
        // asked for was granted. For example, 3 requested with 2 granted gives 2 != 3, so the
        // activity finishes. With an empty grantResults the count stays 0 and matches only an
        // empty permissions array.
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
                // Resets the counter so the next permission round starts from zero instead of
                // adding to this one.
                mGrantedCount = 0;
                break;
        }
    }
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
     * Only success is forwarded to timCallBack. On error the code is just logged and the caller is
     * never notified.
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
                // All room fields must be set before enterRoom and initIM run, because those calls
                // read them.
                mRoomId= mLivestubean.getData().getClssId();
                mGroupId= mLivestubean.getData().getGroupId();
                mTeacherId= mLivestubean.getData().getTeacherEncryptId();
                mTeacherName= mLivestubean.getData().getTeacherName();
                mStarImageUrl= mLivestubean.getData().getDynamicUrl();
                mUserSig= mLivestubean.getData().getUserSig();
                mCourseCategoryId= mLivestubean.getData().getCourseCategoryId();
                // mUserId comes from the student whose id, as a string, equals ServerApi.USER_ID.
                // If none matches it keeps its previous value, and if several match the last one
                // wins.
                for (int i = 0; i< mLivestubean.getData().getStudentList().size(); i++){
                    if((mLivestubean.getData().getStudentList().get(i).getStudentId()+"").equals(""+ ServerApi.USER_ID)){
                        mUserId= mLivestubean.getData().getStudentList().get(i).getStudentEncryptId();
                    }
                }
                enterRoom();

                initIM();
                initDelayTest();
                // The music list is checked 4000 ms after entering the room, not at once.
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
     * Marks each music entry already on the device and reports their ids. After a further 15000 ms
     * it downloads every entry still not marked.
     */
    private void initMusicList(){

        if( mLivestubean.getData().getMusicInfoList()!=null){
            for ( LiveStuBean.DataBean.MusicInfoListBean musicInfoListBean: mLivestubean.getData().getMusicInfoList()) {
                for(LiveMusicBean liveMusicBean:getDownloadMusicList(this)){
                    // Only titles containing "_" are compared, using the part after the first "_".
                    // For example, "song_123" matches fileRecordId "123".
                    if (liveMusicBean.title.contains("_")){
                        if( musicInfoListBean.getFileRecordId().equals(liveMusicBean.title.split("_")[1])){
                            musicInfoListBean.isDownloadSuccess=true;
                            musicInfoListBean.setMusicLocalPath(liveMusicBean.path);
                            mDownloadSuccessList.add(musicInfoListBean.getFileRecordId());
                        }
                    }

                }
            }
            // The id list is sent as JSON with code "113" only when at least one file matched.
            if (mDownloadSuccessList.size()>0){
                sendPrivateMsg("113",new Gson().toJson(mDownloadSuccessList),null,null);
            }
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

    private void initWhiteboard(){
// 初始化白板用户鉴权参数（SDKAppID 为占位值）
        TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(0, mUserId, mUserSig);
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        mBoard=new TEduBoardController(LiveNewActivity.this);

        // Drawing stays disabled, so the student only views the board.
        mBoard.setDataSyncEnable(false);
// 关闭白板涂鸦
        mBoard.setDrawEnable(false);
// 设置白板初始比例16:9
        mBoard.setBoardRatio("16:9");
// 设置白板内容适应模式
        mBoard.setBoardContentFitMode(2);
// 初始化白板
        mBoard.init(authParam, mRoomId, initParam);
        // The listener returns false, so the board still gets every touch. On press the menu and
        // course title are hidden, and mGeneral shows only while the private-chat dot is visible.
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
        container.addView(boardview, layoutParams);

        // Portrait and reverse portrait share one board layout; every other value, including null,
        // uses the landscape layout.
        if (mOrientationType == OrientationType.PORTRAIT
                || mOrientationType == OrientationType.REVERSE_PORTRAIT) {
            setNewBigBoardViewByPor();
        } else {
            setNewBigBoardViewByLan();
        }

        boardview.setBackgroundColor( Color.parseColor("#323334"));

        List<LiveStuBean.DataBean.StudentListBean> studentList= mLivestubean.getData().getStudentList();
        // Applies the brush of the first student matching ServerApi.USER_ID. Integer.parseInt
        // throws NumberFormatException if brushPx is not a whole number.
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

            @Override
            public void onTEBGotoBoard(String type, String currentFile) {
                TEduBoardController.TEduBoardFileInfo fileInfo = mBoard.getFileInfo(currentFile);
                if (fileInfo != null) {

                    // The indicator is shown only for titles containing "imagesfile". An empty
                    // title is hidden here and again by the else branch below.
                    if (fileInfo.title.isEmpty()) {
                        mPages.setVisibility(View.GONE);
                    }

                    if (fileInfo.title.contains("imagesfile")) {
                        mPages .setVisibility(View.VISIBLE);
                        int total1 =fileInfo.pageCount;
                        int current1= fileInfo.pageIndex;

                        mTotal.setText("/" + total1);
                        // pageIndex counts from 0, so index 0 of 12 pages shows "1" and "/12".
                        mPageNumber .setText(String.valueOf(current1 + 1));
                    }else {
                        mPages .setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTEBVideoStatusChanged(String currentFile, int status, float currentTime, float totalTime) {
                // Each status 3 event adds one and status 4 resets the count. From the fifth
                // status 3 without a reset, every further event shows the network toast and pauses
                // the video again.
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
                        // An empty or null title is shown as a loading delay, not as a page count.
                        showToast("当前网络延迟过高,请正在努力加载中请稍后");
                    }

                }
            }

            @Override
            public void onTEBHistroyDataSyncCompleted() {
                // Drawing is disabled again and video controls hidden after the history sync.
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

  private void initDelayTest(){
      DelayTestUtil.getInstance().startDelayThread("delaytest.example", new IDelayThreadCallBack() {
          @Override
          public void delay(String delay, String packetLoss) {
              // Double.parseDouble throws NumberFormatException for a non-numeric delay, before
              // anything reaches the UI thread.
              double delayNumber=Double.parseDouble(delay);
              runOnUiThread(() ->{
                  mDelayText.setVisibility(View.VISIBLE);
                  // The cast truncates, so 212.7 shows as "212ms" in yellow. Up to 150 is green,
                  // above 150 up to 300 yellow, above 300 red.
                  mDelayText.setText( (int) delayNumber+"ms");
                  if(delayNumber<=150){
                      mDelayText.setTextColor(Color.GREEN);
                  }else if(delayNumber>150&&delayNumber<=300){
                      mDelayText.setTextColor(Color.YELLOW);
                  }else {
                      mDelayText.setTextColor(Color.RED);
                  }
                  // The delay is reported with code "116" only while connected to the teacher and
                  // while IM has a logged-in user.
                  if (isConnectTeacher && TIMManager.getInstance().getLoginUser()!=null ){
                      sendPrivateMsg("116"," {\"studentNetTimeDelay\" : "+delayNumber+"}",null,null);
                  }

              });

          }

          @Override
          public void unCallBack() {
              showToast("当前网络延迟过高");
          }

          @Override
          public void error(Exception e) {

          }
      });
  }


}
