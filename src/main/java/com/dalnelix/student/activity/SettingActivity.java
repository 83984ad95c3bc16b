/*
 * Settings screen that shows the cache size and app version, opens web pages, and handles cache
 * clearing, backend switching and logout. Every click view is routed to onClick except the version
 * label, whose listener is then replaced by a tap counter. Logout clears the push alias by posting
 * a "setAlias" event, which dealWithMsg in this same activity receives and passes to the push SDK;
 * mAliasCallback reposts the event after a timeout. EventBus registration in initView and
 * unregistration in onDestroy mark the span in which those events can arrive.
 */
package com.dalnelix.student.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.constants.Constant;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.model.AliasSettingBean;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.utils.ActivityManagerUtils;
import com.dalnelix.student.utils.DataCleanUtils;
import com.michael.easydialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_background)
    TextView tvBackground;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.btn_log_out)
    Button btnLogOut;
    @BindView(R.id.version_number)
    TextView versionnumber;
    @BindView(R.id.rl_clear_zf)
    RelativeLayout rlclearzf;
    /**
     * Set as a side effect of getVersionName and read for the version label.
     */
    String version;

    /**
     * Never reset, so only the third tap on the version label opens the password dialog.
     */
    private int tapCount = 0;
    @BindView(R.id.userAgreeItem)
    TextView mUserAgreeItem;
    @BindView(R.id.privacyAgreeItem)
    TextView mPrivacyAgreeItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * 获取应用的版本号
     *
     * @return String
     * @throws PackageManager.NameNotFoundException
     */
    private String getVersionName() throws Exception {
        // Reads the versionName of this package with no extra flags, stores it in version and also
        // returns it; initListener reads the field.
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        version = packInfo.versionName;
        return version;
    }

    @Override
    protected void initView() {
        // Must run before any setAlias event is posted, or dealWithMsg will not receive it.
        EventBus.getDefault().register(this);
        setStatusBarColor(getResources().getColor(R.color.color_white), 0x42);
        initToolBar(this.getString(R.string.setting));
        // The logout button is shown only while a user id is set.
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            btnLogOut.setVisibility(View.VISIBLE);
        } else {
            btnLogOut.setVisibility(View.GONE);
        }
        initListener();
    }

    @Override
    protected void initData() {
        try {
            String cacheSize = DataCleanUtils.getTotalCacheSize(SettingActivity.this);
            tvCacheSize.setText(cacheSize);
        } catch (Exception e) {
            // On failure the error is printed and the size label is left unchanged.
            e.printStackTrace();
        }
    }

    private void initListener() {
        // Each of these routes to the onClick override below through this activity.
        rlClearCache.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        btnLogOut.setOnClickListener(this);
        tvBackground.setOnClickListener(this);
        rlclearzf.setOnClickListener(this);
        // A view keeps only one click listener, so this one is replaced a few lines down and the
        // version label never reaches onClick.
        versionnumber.setOnClickListener(this);
        mUserAgreeItem.setOnClickListener(this);
        mPrivacyAgreeItem.setOnClickListener(this);
        try {
            getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        versionnumber.setText("当前版本:" + version);
        versionnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount++;
                // Taps one and two only count, and the third opens the dialog; because the count
                // keeps rising, later taps do nothing.
                if (tapCount == 3) {
                    showDialog(true, "请输入确认密码", "确定", "取消", new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick(String from) {
                            // The entered text is compared with a fixed string: on a match
                            // DebugActivity opens, otherwise nothing happens.
                            if (from.equals("2580")) {
                                startActivity(DebugActivity.class);
                            }
                            return;
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_clear_cache://清除缓存
                // The cache is cleared at once; the toast and the label reset wait 500 ms and run
                // only if the clear returned true. The label is set to a fixed zero text, not
                // recomputed.
                boolean b = DataCleanUtils.clearAllCache(SettingActivity.this);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (b) {
                            ToastUtils.showToast(SettingActivity.this, getString(R.string.cache_cleaned));
                            tvCacheSize.setText("0.00M");
                        }
                    }
                }, 500);
                break;
            case R.id.tv_about_us://关于我们
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "关于我们");
                // Math.random gives 0 to just under 1, so c is 0 to 99; with c = 42 the URL ends
                // in "?&42", so the address usually differs between opens.
                int c = (int) (Math.random() * 100);
                String url = ServerApi.returnUrl(ServerApi.Api.ABOUT_US);
                bundle2.putString("url", url + "?&" + c);
                startActivity(WebViewActivity.class, bundle2);
                break;
            case R.id.btn_log_out://登出
                dialog();
                break;
            case R.id.tv_background://后台
                // Toggles between two hosts. When HOST is the test host, it switches to the
                // official host and key; otherwise it switches to the intranet test host and key.
                // The label and toast show the result.
                if (ServerApi.HOST.equals("https://tapi.learning.example/")) {
                    ServerApi.setOfficalHOST();
                    Constant.setOfficalKey();
                    tvBackground.setText("正式环境");
                } else {
                    ServerApi.setIntranetTestHOST();
                    Constant.setTestKey();
                    tvBackground.setText("测试环境");
                }
                ToastUtils.showToast(SettingActivity.this, "域名地址为" + "--" + ServerApi.HOST);
                break;
            case R.id.rl_clear_zf:
                // Only a logged-in user goes to Main2Activity; anyone else is sent to
                // LoginActivity.
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    startActivity(Main2Activity.class);
                    // Applies the slide animation to the launch just started, so it has to follow
                    // startActivity.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            //用户协议
            case R.id.userAgreeItem:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户条款");
                bundle.putString("url", ServerApi.returnUrl(ServerApi.Api.AGREEMENT));
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.privacyAgreeItem:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "隐私权政策");
                // This address is fixed and does not change with the host switch above.
                bundle1.putString("url", "https://mobile.example/itemNotice/offlineStndentPrivacyPolicy");
                startActivity(WebViewActivity.class, bundle1);
                break;
        }
    }
    /**
     * 提示登出
     */
    private void dialog() {
        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        // Builds a transparent, full-width dialog that scales and fades in over 700 ms and fades
        // out over 400 ms. It can be cancelled and is dismissed by an outside touch. The returned
        // dialog is kept in show for the dismiss calls below.
        final EasyDialog show = new EasyDialog(this).setLayout(view).setBackgroundColor(getResources().getColor(android.R.color.transparent)).setGravity(1).setMatchParent(true).setScaleShow(700, 1f, 0.9f, 1.05f, 1.0f).setAnimationAlphaShow(700, 0.3f, 1.0f).setAnimationAlphaDismiss(400, 1.0f, 0.0f).setTouchOutsideDismiss(true).setCancelable(true).setOutsideColor(getResources().getColor(R.color.color_white_trans)).show();
        TextView mTvLoginOut = view.findViewById(R.id.tv_login_out);
        LinearLayout mLlComment = view.findViewById(R.id.ll_comment_teacher);
        // The layout is shared: the comment section is made INVISIBLE, so it keeps its space, and
        // the logout prompt is shown.
        mLlComment.setVisibility(View.INVISIBLE);
        mTvLoginOut.setVisibility(View.VISIBLE);
        Button mBtnOk = view.findViewById(R.id.btn_comment);
        Button mBtnCancel = view.findViewById(R.id.btn_cancel);
        mBtnOk.setText("确定");
        mBtnCancel.setText("取消");
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here. The alias reset is posted while this activity is still
                // registered, and EventBus delivers main-thread posts to MAIN subscribers at once,
                // so dealWithMsg runs before the login data is cleared and the activity is killed.
                // Other screens learn of the logout from the "SettingActivity_logout" event.
                setAlias("");
                mStudentApp.clearLogin();
                ToastUtils.showToast(SettingActivity.this, getString(R.string.logout));
                EventBus.getDefault().post(new MessageEvent("SettingActivity_logout", "1"));
                ActivityManagerUtils.getInstance().killActivity(SettingActivity.this);
            }
        });
        // Tapping the dialog's root area also dismisses it.
        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    private void setAlias(String alias) {
        // 1008 is the only code dealWithMsg acts on; an empty alias is passed to the push SDK as
        // it is.
        AliasSettingBean aliasSettingBean = new AliasSettingBean(1008, alias);
        MessageEvent messageEvent = new MessageEvent("setAlias", aliasSettingBean);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Receives the push SDK's result: 0 is logged as success, 6002 (timeout) schedules a retry,
     * and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.e("TAG", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.e("TAG", logs);
                    // 延迟 60 秒后重新发送设置别名的事件
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 1000 * 60 = 60000 ms, the same alias is reposted as a 1008
                            // event, which again needs a registered subscriber to take effect.
                            AliasSettingBean aliasSettingBean = new AliasSettingBean(1008, alias);
                            MessageEvent messageEvent = new MessageEvent("setAlias", aliasSettingBean);
                            EventBus.getDefault().post(messageEvent);
                        }
                    }, 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("TAG", logs);
            }
        }
    };

    /**
     * Runs on the main thread, and events with other tags, such as the logout event, are ignored.
     * The payload of a "setAlias" event is cast to AliasSettingBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWithMsg(MessageEvent messageEvent) {
        if ("setAlias".equals(messageEvent.getTag())) {
            AliasSettingBean aliasSettingBean = (AliasSettingBean) messageEvent.getT();
            switch (aliasSettingBean.getMsgWhat()) {
                case 1008:
                    LogUtils.e("Set alias in handler.");
                    // Tags are passed as null, and the result goes to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), aliasSettingBean.getAlias(), null, mAliasCallback);
                    LogUtils.e("setAlias--------》alias：" + aliasSettingBean.getAlias());
                    break;
                default:
                    LogUtils.e("Unhandled msg - " + aliasSettingBean.getMsgWhat());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume are recorded here and matched by page end and pause in onPause.
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }
}
