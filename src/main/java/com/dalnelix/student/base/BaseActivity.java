/*
 * Gives every screen the same start-up order (register with ActivityManagerUtils, pick up the
 * shared app and network manager, set and bind the layout, then initView and initData) and a set
 * of helpers that subclasses call afterwards. Toolbar fields stay null until initToolBar or
 * setToolbar looks them up, and the back view and right text both report to this class's onClick.
 * The other helpers cover status bar styling, starting screens, CommonDialog prompts, the settings
 * prompt after a permanent permission denial, the mobile data check before one-tap login, and
 * posting operation logs to the server.
 */
package com.dalnelix.student.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.activity.CommonDialog;
import com.dalnelix.student.activity.LoginActivity;
import com.dalnelix.student.interfaces.RequestCallback;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.manager.NetManager;
import com.dalnelix.student.utils.ActivityManagerUtils;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.OkGoUtil;
import com.dalnelix.student.utils.OutherUtil;
import com.dalnelix.student.utils.StatusBarUtils;
import com.dalnelix.student.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens: sets the layout of getLayoutId (0 = the subclass sets its own),
 * binds the ButterKnife views, then runs initView and initData. Keeps the screen in
 * ActivityManagerUtils while it lives and passes permission results to EasyPermissions.
 * The toolbar views (iv_back, tv_title, tv_right, iv_right, rl_toolbar, line_hor) are looked up by
 * initToolBar/setToolbar; a tap on iv_back goes back.
 */
public abstract class BaseActivity extends BaseNewActivity implements View.OnClickListener {
    /**
     * Set in onCreate before initView runs, so subclasses can use it and mStudentApp there.
     */
    protected NetManager mNetManager;
    protected StudentApp mStudentApp;
    /**
     * This and the other toolbar views are null until initToolBar or setToolbar runs, and stay
     * null when the layout lacks the id.
     */
    protected View rlToolbar;
    protected View lineHor;
    protected SimpleDraweeView ivBack;
    protected SimpleDraweeView ivRight;
    protected TextView tvTitle;
    protected TextView tvRight;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.getInstance().addActivity(this);
        mStudentApp = (StudentApp) getApplication();
        mNetManager = StudentApp.getNetManager();
        // getLayoutId is called twice and must return the same value; with 0, neither
        // setContentView nor ButterKnife binding happens.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        // Runs after binding, so bound fields are ready in initView, and initView always precedes
        // initData.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which passes it on to this screen's permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; tv_right clicks land here too, so subclasses that
        // override onClick must call super to keep back working.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    public void initToolBar(String title) {
        findToolbarViews(getWindow().getDecorView(), title);
    }

    public void setToolbar(Activity activity, View toolbar, String title) {
        findToolbarViews(toolbar, title);
        // rlToolbar ends up as the passed view itself, whatever the lookup found.
        rlToolbar = toolbar;
    }

    /**
     * Looks up from root; a view missing there leaves its field null and gets no listener.
     */
    private void findToolbarViews(View root, String title) {
        rlToolbar = root.findViewById(R.id.rl_toolbar);
        lineHor = root.findViewById(R.id.line_hor);
        ivBack = root.findViewById(R.id.iv_back);
        ivRight = root.findViewById(R.id.iv_right);
        tvTitle = root.findViewById(R.id.tv_title);
        tvRight = root.findViewById(R.id.tv_right);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(this);
        }
        if (tvRight != null) {
            tvRight.setOnClickListener(this);
        }
    }

    public void setStatusBarColor(int color, int alpha) {
        StatusBarUtils.setStatusBarColor(color, alpha, this);
    }

    public void setStatusBarBgFull() {
        StatusBarUtils.setStatusBarBgFull(this);
    }

    /**
     * Content under a status bar darkened by alpha (0 = transparent); offsetView (if any) moves down
     * by the bar's height, once.
     */
    public void setStatusBarFull(Activity activity, int alpha, View offsetView) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Dropping the translucent flag and drawing bar backgrounds lets setStatusBarColor take
        // effect; the layout flags put content under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Black with the given alpha from 0 to 255: 128 gives a half-dark bar.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        // The tag marks the view as already shifted, so repeated calls add the bar height once; a
        // view whose tag is already set is never shifted, and its layout params must be
        // MarginLayoutParams.
        if (offsetView != null && offsetView.getTag() == null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();
            lp.topMargin += StringUtils.getStatusBarHeight(activity);
            offsetView.setLayoutParams(lp);
            offsetView.setTag(true);
        }
    }

    public void setStatusBarFull(Fragment fragment, int alpha, View offsetView) {
        // The fragment must be attached, or getActivity is null.
        setStatusBarFull(fragment.getActivity(), alpha, offsetView);
    }

    public void startActivity(Class<?> cls) {
        go2Activity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        go2Activity(cls, bundle);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void onSuperBackPressed() {
        // Skips any override of onBackPressed in the subclass.
        super.onBackPressed();
    }

    public void showDialog(String title, String message, String positive, String negtive,
                           CommonDialog.OnClickBottomListener listener) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message).setPositive(positive).setNegtive(negtive).setOnClickBottomListener(listener);
        dialog.show();
    }

    /**
     * withInput: the dialog has an input line, whose text onPositiveClick receives.
     */
    public void showDialog(boolean withInput, String message, String positive, String negtive,
                           CommonDialog.OnClickBottomListener listener) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setWithInput(withInput).setMessage(message).setPositive(positive).setNegtive(negtive)
                .setOnClickBottomListener(listener);
        dialog.show();
    }

    /**
     * After a denial: if a permission can no longer be asked for ("don't ask again"), explains why
     * it is needed and offers the app's system settings.
     */
    public void deniedDialog(List<String> perms, String rationale) {
        // Stops at the first permission that can no longer be requested, so at most one dialog
        // shows; if every one can still be requested, nothing is shown.
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                showDialog("", rationale, "去设置", "取消", new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(String editText) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }

                    @Override
                    public void onNegtiveClick() {
                    }
                });
                return;
            }
        }
    }

    /**
     * 一键登录 needs mobile data (the carrier confirms the number): without it "600008" is saved
     * under "Code" for the caller; with it the login screen opens.
     */
    public void initOneLogin() {
        NetworkInfo mobile = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null on devices without a mobile network type, which is treated
        // like no connection.
        if (mobile == null || !mobile.isConnected()) {
            saveString("Code", "600008");
        } else if (!(this instanceof LoginActivity)) {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * Sends an operation log (findOperateLog) for moduleName. Each data item is "key:value" and
     * goes into the remark; the screen, calling method and line prefix operationName.
     */
    public void saveLogInfo(String moduleName, String operationName, String... data) {
        // Stays null without data, and the remark is then sent as an empty string.
        HashMap<String, String> remark = null;
        if (data != null && data.length > 0) {
            remark = new HashMap<>();
            for (String item : data) {
                // Split at the first colon only: "time:12:30" gives key "time" and value "12:30";
                // an item with no colon adds a failure note under "message", and a repeated key
                // keeps the last value.
                String[] part = item.split(":", 2);
                if (part.length > 1) {
                    remark.put(part[0], part[1]);
                } else {
                    remark.put("message", "备注信息记录失败");
                }
            }
        }
        // Frame 0 is this method, so frame 1 is its direct caller; a call made through another
        // helper records that helper.
        StackTraceElement caller = new Exception().getStackTrace()[1];
        HashMap<String, Object> log = new HashMap<>();
        log.put("operationName", getClass().getSimpleName() + "/" + caller.getMethodName() + ":"
                + caller.getLineNumber() + "/" + operationName);
        log.put("errorCode", "0");
        log.put("remark", remark == null ? "" : GsonUtil.parseMapToJson(remark));
        OkGoUtil.getInstance().closeErrorToast().EduPOST("/web/operateLogger/findOperateLog")
                .params("userId", ServerApi.USER_ID)
                .params("appName", "青禾线下学生端")
                .params("appVersion", OutherUtil.getVersionName())
                .params("deviceType", "1")
                .params("deviceModel", OutherUtil.getDeviceBrand() + " " + OutherUtil.getSystemModel())
                .params("deviceSystemVersion", OutherUtil.getSystemVersion())
                .params("moduleName", moduleName)
                .params("operationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(System.currentTimeMillis()))
                .params("data", log)
                .request(true, new RequestCallback() {
                    // The response is ignored.
                    @Override
                    public void success(String response) {
                    }
                });
    }
}
