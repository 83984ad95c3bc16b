/*
 * Hosts the main tab screen: the radio group picks a fragment from FragmentFactory, which is shown
 * in fl_content while every other visible one is hidden. At start it registers with EventBus,
 * compares a server version code with the installed one, and runs XUpdate through a parser that
 * may first show a privacy dialog. It also asks the server for the student's class status, which
 * decides whether the punch-the-clock tab is visible, and it asks again on every resume. EventBus
 * events with known tags trigger logging, a chat helper or an IM logout. The app exits only after
 * back is pressed twice within two seconds.
 */
package com.dalnelix.student.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.dalnelix.student.R;
import com.dalnelix.student.ShakeListener;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.dialog.PrivacyDialog;
import com.dalnelix.student.factory.FragmentFactory;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.Bean;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.StudentStatusBean;
import com.dalnelix.student.network.model.StudentStatusBeanRequest;
import com.dalnelix.student.network.model.UpdateApkBean;
import com.dalnelix.student.network.okhttp.GsonObjectCallback;
import com.dalnelix.student.network.okhttp.OkHttp3Utils;
import com.dalnelix.student.present.ChatHelper;
import com.dalnelix.student.utils.ActivityManagerUtils;
import com.dalnelix.student.utils.GsonUtil;
import com.dalnelix.student.utils.OutherUtil;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity {
    /**
     * Latest version code from the version reply, kept as a string and parsed to int for the
     * comparison.
     */
    String latestVersionCode;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Endpoint queried in initData for the latest version code.
     */
    String path = "https://www.zhaoapi.cn/quarter/getVersion";
    @BindView(R.id.main_radiogroup)
    RadioGroup main_radiogroup;
    @BindView(R.id.rb_punch_the_clock)
    RadioButton mRbPunchTheClock;

    private FragmentManager fragmentManager;
    private RelativeLayout mImgUp;
    private RelativeLayout mImgDn;
    private final int DURATION_TIME = 600;
    private ShakeListener mShakeListener = null;
    private SoundPool sndPool;
    private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
    private Vibrator mVibrator;
    /**
     * Entry status from the last successful status reply. judgeStatus reads it as 0, 1 or -1.
     */
    private int mStudentStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected void initData() {
        // Registering here is paired with unregister in onDestroy. Without that pairing, EventBus
        // would keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        //设置默认选择发现
        main_radiogroup.check(R.id.rb_find);
        //添加默认fragment
        showFragment(FragmentFactory.createFragment(R.id.rb_find));
        //切换fragment
        main_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab change asks the factory for that tab's fragment. showFragment then
                // shows it if it is already added, or adds it otherwise.
                showFragment(FragmentFactory.createFragment(checkedId));
            }
        });
        // Integer.parseInt throws if the server's code is not numeric. For example, server "12"
        // against installed 10 gives 12 > 10, so createTip is called.
        OkHttp3Utils.doGet(path, new GsonObjectCallback<Bean>() {
            @Override
            public void onUi(Bean bean) {
                latestVersionCode = bean.getData().getVersionCode();
                if (Integer.parseInt(latestVersionCode) > getVersionCode(MainActivity.this)) {
                    createTip();
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
        initUpdate();
        getStudentStatus();
    }

    /**
     * 初始化更新
     */
    private void initUpdate() {
        // The parser below turns the update endpoint's JSON into the entity XUpdate uses to decide
        // whether to prompt.
        XUpdate.newBuild(this)
                .updateUrl("app/version/getVersion")
                .updateParser(new IUpdateParser() {
                    @Override
                    public UpdateEntity parseJson(String json) throws Exception {
                        final UpdateApkBean.DataBean updateApkBean = GsonUtil.parseJsonToBean(json, UpdateApkBean.class).getData();
                        boolean isUpdateApk = true;
                        // A non-empty privacy version from the server that differs from the stored
                        // one suppresses the update prompt this time and shows the privacy dialog.
                        // For example, stored "" and server "2" show the dialog. After submit, "2"
                        // is stored, so the next check skips it.
                        if(!TextUtils.isEmpty(updateApkBean.getPrivacyPolicyVersion()) &&
                                !getString("privacy_policy_version", "").equals(updateApkBean.getPrivacyPolicyVersion())){
                            isUpdateApk = false;
                            new PrivacyDialog(MainActivity.this, updateApkBean.getPrivacyPolicyLink(), new PrivacyDialog.IDialogClickCallBack() {
                                @Override
                                public void submit() {
                                    //记录已同意的隐私政策版本，不再提示dialog
                                    saveString("privacy_policy_version", updateApkBean.getPrivacyPolicyVersion());

                                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE};
                                    // The storage explanation dialog appears only when at least
                                    // one of the two permissions is missing. If both are already
                                    // granted, agreeing stores the version and nothing more
                                    // happens.
                                    if (!EasyPermissions.hasPermissions(MainActivity.this, perms)) {
                                        showDialog("", "本App在运行中需要缓存课程数据、头像等必要的数据在您本地，需要申请获取您的存储权限。",
                                                "确定", "取消", new CommonDialog.OnClickBottomListener() {
                                            @Override
                                            public void onPositiveClick(String aa) {
                                                EasyPermissions.requestPermissions(MainActivity.this, "本App在运行中需要缓存课程数据、头像等必要的数据在您本地，需要申请获取您的存储权限",
                                                        0, perms);
                                                // Running the update check again now finds the
                                                // stored privacy version equal to the server's, so
                                                // isUpdateApk stays true and the update prompt can
                                                // appear.
                                                initUpdate();
                                            }

                                            @Override
                                            public void onNegtiveClick() {

                                            }
                                        });
                                    }

                                }
                                @Override
                                public void cancel() {
                                    //接受新的APP隐私政策tip上点击了拒绝；直接关闭app.
                                    finish();
                                }

                            });
                        }

                        // An update is offered only when no privacy dialog was shown and
                        // contrastVersion reports the server version against the installed name.
                        // The update is forced only when isUpdate is exactly "1".
                        return new UpdateEntity()
                                .setHasUpdate(isUpdateApk && OutherUtil.contrastVersion(OutherUtil.getVersionName(), updateApkBean.getLatestVersion())) //判断是否弹窗
                                .setForce(updateApkBean.getIsUpdate().equals("1")) //是否强制更新
                                .setVersionName(updateApkBean.getLatestVersion()) //版本号
                                .setUpdateContent(updateApkBean.getUpdateContent()) //更新内容
                                .setDownloadUrl(updateApkBean.getLatestLink()); //下载地址
                    }
                })
                .update();
    }

    private void createTip() {
    }

    /**
     * 进入应用市场
     */
    public static void goToMarket(Context context, String packageName) {
        // The market scheme opens the store page for packageName. When no app can handle it, the
        // ActivityNotFoundException is caught and printed, so the call returns normally.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取程序的版本号
     */
    public static int getVersionCode(Context context) {
        // getPackageInfo returns null if the lookup throws, and reading versionCode from null then
        // throws NullPointerException.
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }



    /**
     * Delivered on the main thread. Each branch acts only when the payload equals "1". The cast
     * throws ClassCastException if getT is not a String. The login and reconnect tags, and any
     * unknown tag, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "EditNicknameActivity_nickname":
                if ("1".equals((String) messageEvent.getT()))
                    LogUtils.d("--------编辑用户头像-------rongid=s" + ServerApi.USER_ID + ",name = " + ServerApi.USER_NAME + ",url=" + ServerApi.AVATAR_URL);
                break;
            case "MineInfoActivity_avtarurl":
                if ("1".equals((String) messageEvent.getT()))
                    LogUtils.d("--------编辑用户头像-------rongid=s" + ServerApi.USER_ID + ",name = " + ServerApi.USER_NAME + ",url=" + ServerApi.AVATAR_URL);
                break;
            case "LoginActivity_login":

                break;
            case "FindFragment_connect":
                if ("1".equals((String) messageEvent.getT()))
                    ChatHelper.getInstance();
                break;
            case "SettingActivity_reConnect":

                break;
            case "SettingActivity_logout":
                if ("1".equals((String) messageEvent.getT())) {
                    LogUtils.d("--------退出登录-------");

                    // Logs out of the RongIM client on the app's logout event.
                    RongIMClient.getInstance().logout();
                }
                break;
        }
    }

    /**
     * 获取当前学生入班状态
     */
    public void getStudentStatus() {

        // An empty USER_ID is sent as 0. A non-numeric one makes Integer.valueOf throw. The
        // timestamp is milliseconds times 1000, so 1500 ms becomes "1500000".
        StudentStatusBeanRequest studentStatusBeanRequest = new StudentStatusBeanRequest(TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID),
                "" + System.currentTimeMillis() * 1000);
        mNetManager.getData(ServerApi.Api.GET_ENTRY_STATUS, studentStatusBeanRequest, new JsonCallback<StudentStatusBean>(StudentStatusBean.class) {
            @Override
            public void onSuccess(final StudentStatusBean studentStatusBean, Call call, Response response) {

                // Stores the type and applies it to the tab at once.
                mStudentStatus = studentStatusBean.getStudentType();
                judgeStatus();
                LogUtils.d("==getStudentStatus==onSuccess===");
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("=getStudentStatus==erro===" + erroMessage + "++++++++++++++++++++++" + erroCode);
                // Error code "11" hides the punch-the-clock tab. Any other error leaves its
                // visibility as it was.
                if ("11".equals(erroCode)) {

                    mRbPunchTheClock.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 学生状态
     */
    private void judgeStatus() {
        // -1 and 0 hide the tab and 1 shows it. Any other value leaves the current visibility
        // unchanged.
        if (mStudentStatus == -1) {
            //0：未入班，1：已入班 -1 不存在
            mRbPunchTheClock.setVisibility(View.GONE);

        } else if (mStudentStatus == 0) {
            //0：未入班，1：已入班 -1 不存在
            mRbPunchTheClock.setVisibility(View.GONE);
        } else if (mStudentStatus == 1) {
            //0：未入班，1：已入班 -1 不存在
            mRbPunchTheClock.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Every visible fragment is hidden first, so only the chosen one remains on screen. An
     * exception is caught and printed before commit, so nothing from this transaction is applied
     * and the previous tab stays shown.
     */
    private void showFragment(BaseFragment f) {
        try {
            //开启事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragment(transaction);
            if (f.isAdded()) {
                transaction.show(f);
            } else {
                // The class name is the tag, so each fragment class is added at most once under a
                // distinct tag.
                transaction.add(R.id.fl_content, f, f.getClass().getName());
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments the factory tracks are checked, and only those currently visible are
        // hidden.
        ArrayList<BaseFragment> fragmentList = FragmentFactory.getFragmentList();
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i).isVisible()) {
                transaction.hide(fragmentList.get(i));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, with exitTime 0, a press at 10,000 ms shows the hint and stores 10,000. A
        // press at 11,500 ms is 1,500 ms later and exits the app. Returning true consumes the key,
        // so the default back handling never finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(getApplicationContext(), R.string.main_text_twice);
                exitTime = System.currentTimeMillis();
            } else {
                LogUtils.d("=========================退出应用==========================");
                ActivityManagerUtils.getInstance().AppExit(this);
            }
            return true;
        }

        // Keys other than a back press go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentFactory.remove();
        // Pairs with register in initData, so no events reach this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics resume call is paired with onPause below so the page session is
        // recorded.
        MobclickAgent.onResume(this);
        // The status is requested again on each resume, so tab visibility follows status changes
        // made while the activity was in the background.
        getStudentStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing beyond the default state is saved.
        super.onSaveInstanceState(outState);
    }
}
