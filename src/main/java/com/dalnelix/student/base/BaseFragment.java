/*
 * Gives fragments the same set-up as the screens they sit in: onAttach keeps the host as a
 * BaseActivity plus the context and shared network manager, onCreateView inflates and binds, and
 * onActivityCreated runs initView then initData. Navigation, dialogs, permission prompts and
 * one-tap login are handed to the host activity, while stored strings, the login check, toasts and
 * a LoadViewHelper for the page are handled here with the fragment's context.
 */
package com.dalnelix.student.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnelix.student.R;
import com.dalnelix.student.StudentApp;
import com.dalnelix.student.activity.CommonDialog;
import com.dalnelix.student.network.manager.NetManager;
import com.dalnelix.student.utils.SharedPreferencesUtils;
import com.dalnelix.student.utils.SpUtil;
import com.dalnelix.student.view.LoadViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's fragments (hosted by BaseActivity screens): inflates getLayoutView and binds
 * its ButterKnife views; initView and initData run once the view is in the activity. A tap on the
 * toolbar's iv_back goes back.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set by a cast in onAttach, so the host must be a BaseActivity, and every delegating helper
     * needs the fragment attached.
     */
    protected BaseActivity activity;
    protected Context mContext;
    protected NetManager mNetManager;
    protected SimpleDraweeView ivBack;
    protected TextView tvTitle;
    protected TextView tvRight;
    private LoadViewHelper mLoadViewHelper;

    /**
     * Unboxed when inflating, so it must not return null.
     */
    public abstract Integer getLayoutView();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
        // mContext is the host activity itself, used by the preference and toast helpers.
        mContext = context;
        mNetManager = StudentApp.getNetManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now onCreateView has run, so bound views and getView are available in initView.
        initView();
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment is the receiver, so results arrive at onPermissionsGranted or
        // onPermissionsDenied, which do nothing unless overridden.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; tv_right also reports here, so overriding onClick needs
        // super to keep back working.
        if (v.getId() == R.id.iv_back) {
            activity.onBackPressed();
        }
    }

    public void initToolBar(String title) {
        // getView is null before onCreateView and after the view is destroyed, so call this from
        // initView or later.
        View root = getView();
        ivBack = root.findViewById(R.id.iv_back);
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

    /**
     * Logged in = a student id is stored (LoginActivity and the Debug screen store it; logout
     * clears it).
     */
    public boolean isLogin() {
        // The stored value must be a String; the default "" means no one is logged in.
        return !TextUtils.isEmpty((String) SharedPreferencesUtils.get(mContext, "studentId", ""));
    }

    /**
     * The stored string, or null when none is stored.
     */
    public String getString(String key) {
        return SpUtil.getString(mContext, key, null);
    }

    public void saveString(String key, String value) {
        SpUtil.saveString(mContext, key, value);
    }

    public LoadViewHelper setPageManage(View view) {
        // Each call replaces the earlier helper; getPageManage returns null until this is called.
        mLoadViewHelper = new LoadViewHelper(view);
        return mLoadViewHelper;
    }

    public LoadViewHelper getPageManage() {
        return mLoadViewHelper;
    }

    public void showToast(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    public void showLog(String str) {
        // Info level under the tag "okkk".
        Log.i("okkk", str);
    }

    public void startActivity(Class<?> cls) {
        // Goes through the host, so the screen start uses BaseActivity's go2Activity.
        activity.startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        activity.startActivity(cls, bundle);
    }

    public void showDialog(String title, String message, String positive, String negtive,
                           CommonDialog.OnClickBottomListener listener) {
        activity.showDialog(title, message, positive, negtive, listener);
    }

    public void showDialog(boolean withInput, String message, String positive, String negtive,
                           CommonDialog.OnClickBottomListener listener) {
        activity.showDialog(withInput, message, positive, negtive, listener);
    }

    public void deniedDialog(List<String> perms, String rationale) {
        activity.deniedDialog(perms, rationale);
    }

    public void initOneLogin() {
        activity.initOneLogin();
    }
}
