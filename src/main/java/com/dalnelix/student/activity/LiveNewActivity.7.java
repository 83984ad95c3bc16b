package com.dalnelix.student.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.base.BaseNewActivity;
import com.dalnelix.student.utils.SpUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.util.ArrayList;

public class LiveNewActivity extends BaseNewActivity {

    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView;

    private TRTCCloud mTrtcCloud;

    private View mCurrentMainView;
    @BindView(R.id.board_view_container)
    FrameLayout mBoardView;
    private String mUserId;
    private String mTeacherId;
    private boolean isConnectTeacher;
    private boolean isShowBoardView;
    /**
     * User ids in the same order as the child views of mStudentVideoViewItem.
     */
    private ArrayList<String> mConnectList = new ArrayList<>();

    public enum  OrientationType{
        PORTRAIT,  // 竖屏
        LANDSCAPE,  // 横屏
        REVERSE_PORTRAIT,  //反向竖屏
        REVERSE_LANDSCAPE  //反向横屏
    }
    @BindView(R.id.menuItem)
    RelativeLayout mMenuItem;

    @BindView(R.id.studentVideoViewItem)
    RelativeLayout mStudentVideoViewItem;

    @Deprecated
    private int getHeight() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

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
        // This is half of whatever the display height exceeds the landscape main view width by.
        return (wm.getDefaultDisplay().getHeight() - getBigViewWidthByLan(context)) / 2;
    }

    public int getNewFullWidth(){
        int width =  Integer.parseInt(SpUtil.getString(StudentApp.getContext(),"screen_new_width","0"));
        WindowManager wm = (WindowManager) StudentApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        // The cached value is the long side. It is refreshed whenever the display currently
        // reports landscape, or when nothing is stored yet. A stored value that is not a number
        // makes parseInt throw.
        if(width == 0 || wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight()){
            width =  Math.max(wm.getDefaultDisplay().getHeight(),wm.getDefaultDisplay().getWidth());
            SpUtil.saveString(StudentApp.getContext(),"screen_new_width",String.valueOf(width));
        }
        return width;
    }

    public int getNewFullHeight(){
        WindowManager wm = (WindowManager) StudentApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Every call overwrites the cached short side, which getNewBigViewHeight then reads.
        SpUtil.saveString(StudentApp.getContext(),"screen_new_height",String.valueOf(Math.min(wm.getDefaultDisplay().getHeight(), wm.getDefaultDisplay().getWidth())));
        return Math.min(wm.getDefaultDisplay().getHeight(), wm.getDefaultDisplay().getWidth());
    }

    public int getNewBlackBorderWidth(){
        int screen_width =  Integer.parseInt(SpUtil.getString(StudentApp.getContext(),"screen_new_width","0"));
        // The margin that centres the 16:9 main view on the long side. For example, (1920 - 1644)
        // / 2 = 138.
        return ((screen_width == 0?getNewFullWidth():screen_width) - getNewBigViewWidth()) / 2;
    }

    public int getNewCDNWidth(){
        // Full 16:9 width at the screen's short side. For example, 1080 * 16 / 9 = 1920, so
        // getNewCDNBlackWidth is 0 on a 16:9 screen.
        return getNewFullHeight() * 16 / 9;
    }

    public int getNewCDNBlackWidth() {
        return (getNewFullWidth() - getNewCDNWidth()) / 2;
    }

    public int getNewBigViewWidth() {
        return getNewBigViewHeight() * 16 / 9;
    }

    /**
     * Uses the cached short side when present, else the live one, and takes 6/7 of it, leaving 1/7
     * for the thumbnail strip. On a 1920x1080 screen this gives 925 (integer division), a
     * 1644-wide main view, 274x154 thumbnails and a 138 px side border.
     */
    public int getNewBigViewHeight() {
        int screen_new_height =  Integer.parseInt(SpUtil.getString(StudentApp.getContext(),"screen_new_height","0"));
        return screen_new_height == 0?getNewFullHeight() * 6 / 7:screen_new_height * 6 / 7;
    }

    /**
     * Six thumbnails span exactly the main view's 16:9 width, since 6 * 8/27 = 16/9. For example,
     * 6 * 274 = 1644.
     */
    public int getNewSmallViewWidth() {
        return getNewBigViewHeight() * 8 / 27;
    }

    /**
     * One sixth of 6/7 is 1/7 of the short side, so the strip plus the main view fill the height.
     * For example, 154 + 925 = 1079 of 1080.
     */
    public int getNewSmallViewHeight() {
        return getNewBigViewHeight() / 6;
    }

    private void setViewToMainView(View view) {
        if (view != null) {
            for (int i = 0; i < mConnectList.size(); i++) {
                // Child i of mStudentVideoViewItem is matched with entry i of mConnectList, so
                // both must keep the same order. This applies only to the local user's own tile.
                if (mConnectList.get(i).equals(mUserId) && mStudentVideoViewItem.getChildAt(i) == view) {
                    View switchLayout = view.findViewById(R.id.layout_switch);
                    // The own tile's switch control is shown only while the menu is hidden.
                    switchLayout.setVisibility(mMenuItem.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    break;
                }
            }
            // This is set before layout, so the orientation listener later sees this view as the
            // main one.
            mCurrentMainView = view;
            // The board container gets its size from the board methods, not from the margins
            // below.
            if (view == mBoardView){
                if(mOrientationType == OrientationType.PORTRAIT || mOrientationType == OrientationType.REVERSE_PORTRAIT){
                    setNewBigBoardViewByPor();
                }else{
                    setNewBigBoardViewByLan();
                }
            }else{
                if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    // In portrait the main view is laid out rotated, with width and height
                    // swapped. Its right margin leaves room for the thumbnail column.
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
                    // Thumbnails are stacked by index along the long side, starting after the
                    // black border. Index 0 is the first slot.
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
     * Returns true if any of the A2DP, headset or health profiles is connected. It returns false
     * when the device has no Bluetooth adapter.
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
    private int mCurrentOrientation;
    /**
     * Created in getGyro, and enabled only when the sensor can report orientation.
     */
    private OrientationEventListener mOrientationEventListener;
    private OrientationType mOrientationType;

    public void getGyro() {
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                // Stores the raw angle, including ORIENTATION_UNKNOWN (-1), before the check
                // below.
                mCurrentOrientation = orientation;
                if (orientation == ORIENTATION_UNKNOWN) return;  //手机平放时，检测不到有效的角度
                //只检测是否有四个角度的改变

                if (mOrientationType != OrientationType.PORTRAIT && (orientation > 340 || orientation < 20)) { //0度
                    showLog("0------竖屏1");

                    System.out.println("宽高高: 竖屏-->  屏幕宽: " + getNewFullWidth()+ "    屏幕高: " + getNewFullHeight()
                             +"   主窗口宽: "+ getNewBigViewWidth() + "   主窗口高: "+ getNewBigViewHeight()
                             + "   小窗口宽: "+ getNewSmallViewWidth() + "   小窗口高: "+ getNewSmallViewHeight()+"   黑边宽: "+ getNewBlackBorderWidth());
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // setSwitchScreen is called before mOrientationType changes, and board sizing
                    // after it, because the board methods read the new type.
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
                                // The remote teacher stream rotation depends on the orientation.
                                // It is 270 in portrait, 180 in reverse landscape, 0 in landscape
                                // and 90 in reverse portrait.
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
                    // This branch only unlocks the orientation to the sensor. It leaves
                    // mOrientationType unchanged and does not relayout, so the same angle range
                    // will enter it again.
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
        // On devices without a usable sensor the listener stays off, and only the initial
        // correction below runs.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
        //首次进入时按当前方向校正界面
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // mOrientationType is still null if no sensor event has arrived yet. In that case
                // it falls through to the else branch and requests landscape after a further 200
                // ms.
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
     * Applies reverse portrait in the same order as the listener branches: switch screen, spin,
     * type, board sizing, then a delayed stream rotation.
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


}
