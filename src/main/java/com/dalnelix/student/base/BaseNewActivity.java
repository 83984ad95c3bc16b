/*
 * Supplies a base activity that screens extend for shared helpers: toasts, input checks,
 * navigation, login gating, runtime permissions, a loading dialog, key-value storage through
 * SpUtil and logging. Permissions run through one stored listener: getPermission saves it, then
 * either calls it at once or lets EasyPermissions deliver the result to onPermissionsGranted or
 * onPermissionsDenied, which pass it on. The loading dialog and the page helper are per-instance
 * state kept between calls, so show and hide act on the dialog most recently built.
 */
package com.dalnelix.student.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnelix.student.activity.LoginActivity;
import com.dalnelix.student.dialog.LoadingDialog;
import com.dalnelix.student.utils.SpUtil;
import com.dalnelix.student.view.LoadViewHelper;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseNewActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * One request code is shared by every permission request, and the result callbacks ignore it,
     * so overlapping requests cannot be told apart.
     */
    private static final int PERMISSION_CODE = 1;

    /**
     * Each getPermission call overwrites this, even with null, so only the latest caller hears
     * results.
     */
    private PermissionListener mPermissionListener;
    private LoadingDialog mLoadingDialog;

    private LoadViewHelper mLoadViewHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces any earlier helper; getPageManage returns null until this has run.
     */
    public LoadViewHelper setPageManage(View view) {
        mLoadViewHelper = new LoadViewHelper(view);
        return mLoadViewHelper;
    }

    public LoadViewHelper getPageManage() {
        return mLoadViewHelper;
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    //文本框检测空
    public boolean checkTextEmpty(TextView textView, int length, String name) {
        boolean result = true;
        if (TextUtils.isEmpty(textView.getText().toString())) {
            showToast(name + "不能为空");
        } else if (length != 0) {
            if (textView.getText().toString().trim().length() != length) {
                showToast("请输入正确的" + name);
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    //文本框检测空
    public boolean checkTextEmpty(String str, int length, String name) {
        boolean result = true;
        if (TextUtils.isEmpty(str)) {
            showToast(name + "不能为空");
        } else if (length != 0) {
            if (str.trim().length() != length) {
                showToast("请输入正确的" + name);
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    //获取输入框内容
    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }


    //页面跳转
    public void go2Activity(Class<?> cls) {
        go2Activity(cls, null);
    }

    //页面跳转
    public void go2Activity(Class<?> cls, Bundle bundle) {
        // Builds an explicit intent to cls; a null bundle adds no extras.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }



    //检测是否登录
    public boolean isLogin() {
        // Login is judged only by a non-empty stored user_id; when it is absent the login screen
        // opens and false is returned, so callers can stop their action.
        if (TextUtils.isEmpty(getString("user_id", ""))) {
            go2Activity(LoginActivity.class, null);
            return false;
        } else {
            return true;
        }
    }

    //是否有权限
    public boolean isPermission(String permission) {
        return EasyPermissions.hasPermissions(this, permission);
    }

    //申请权限
    public void getPermission(String[] permission) {
        getPermission(permission, null);
    }


    //申请权限，已有权限时直接回调成功
    public void getPermission(String[] permission, PermissionListener listener) {
        mPermissionListener = listener;
        // When every permission is already held, the listener runs synchronously and no prompt
        // appears; otherwise the rationale text is shown and the outcome arrives later through the
        // callbacks below.
        if (EasyPermissions.hasPermissions(this, permission)) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            EasyPermissions.requestPermissions(this,
                    "正在申请权限,请点击允许,否则可能导致应用无法使用",
                    PERMISSION_CODE, permission);
        }
    }

    //权限回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (mPermissionListener != null) {
            mPermissionListener.onSuccess();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (mPermissionListener != null) {
            mPermissionListener.onFailed(perms);
        }
    }

    //权限监听
    public interface PermissionListener {
        void onSuccess();
        void onFailed(List<String> perms);
    }





    //显示加载框
    public void showNewLoading() {
        showNewLoading(null);
    }

    //显示加载框
    public void showNewLoading(String msg) {
        // A new dialog is built only when none exists or the current one is not showing, so a
        // second call while one is visible keeps it and ignores msg.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this, msg);
        }
    }

    //隐藏加载框
    public void hideNewLoading() {
        // Dismisses only the latest dialog, and does nothing before any dialog has been built.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    public String getString(String key, String defaultValue) {
        return SpUtil.getString(this, key, defaultValue);
    }

    public void saveString(String key, String value) {
        SpUtil.saveString(this, key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return SpUtil.getBoolean(this, key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        SpUtil.saveBoolean(this, key, value);
    }


    public void showLog(String str) {
        Log.i("okkk", str);
    }

    public void showLog(String tag, String str) {
        Log.i(tag, str);
    }


    //设置沉浸式布局
    public static void setImmerseLayout(Activity activity) {
        // Runs only on API 21 and up, where setStatusBarColor exists; older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            activity.getWindow().setStatusBarColor(Color.RED);
            // This call replaces the flags set just above, so the final set is LIGHT_STATUS_BAR
            // with LAYOUT_FULLSCREEN, without LAYOUT_STABLE.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
