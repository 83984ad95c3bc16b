/*
 * Shows a RongIM conversation and handles the account being signed in on another device. initView
 * registers on EventBus, takes the toolbar title from the intent's data URI and swaps RongIM's
 * default extension module for MyExtensionModule. initData then opens the conversation, unless the
 * connection was kicked offline by another client; in that case it shows a dialog asking whether
 * to switch to this device. Dialog answers travel over EventBus, and a MainActivity_connect_status
 * event either reopens the conversation or shows the dialog.
 */
package com.dalnelix.student.activity;

import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ScreenUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.present.ChatHelper;
import com.michael.easydialog.EasyDialog;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.MyExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {

    /**
     * 对方id
     */
    private String mTargetId;
    /**
     * 会话类型
     */
    private Conversation.ConversationType mConversationType;
    private ChatHelper mHelper;
    private EasyDialog show;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy, so the subscriber below gets events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
        // The intent must carry a data URI; without one, getData() returns null and this line
        // throws.
        initToolBar(getIntent().getData().getQueryParameter("title"));
        tvTitle.setVisibility(View.VISIBLE);
        mHelper = ChatHelper.getInstance();
        initRongIm();
    }

    private void initRongIm() {
        // Looks for the first DefaultExtensionModule on the shared RongExtensionManager; it is
        // replaced only when one is found, so a list without it is left unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        for (IExtensionModule module : moduleList) {
            if (module instanceof DefaultExtensionModule) {
                defaultModule = module;
                break;
            }
        }
        if (defaultModule != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
        }
    }

    @Override
    protected void initData() {
        LogUtils.e("---whatsapp---onChanged: ---------" + RongIMClient.getInstance().getCurrentConnectionStatus());
        // Only KICKED_OFFLINE_BY_OTHER_CLIENT leads to the dialog; any other status goes straight
        // to opening the conversation.
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            dialog();
            LogUtils.e("---whatsapp---onChanged: -----掉线----");
        } else {
            reConnect();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base call runs first and the helper's logOff follows, both for the back key and for
        // the toolbar back icon.
        super.onBackPressed();
        mHelper.logOff();
    }

    /**
     * 读取会话参数并打开会话界面
     */
    private void reConnect() {
        // For a data URI such as .../conversation/private?targetId=42, this reads "42" and
        // upper-cases "private" to PRIVATE; a segment matching no type makes valueOf throw
        // IllegalArgumentException. Locale.US keeps the upper-casing independent of the device
        // language.
        mTargetId = getIntent().getData().getQueryParameter("targetId");
        mConversationType = Conversation.ConversationType.valueOf(getIntent().getData()
                .getLastPathSegment().toUpperCase(Locale.US));
        enterFragment(mConversationType, mTargetId);
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        ConversationFragment fragment = new ConversationFragment();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversation, fragment);
        // Lets the swap go through even after the activity's state was saved, as can happen when
        // an EventBus event calls reConnect later; such a change may not survive a restore.
        transaction.commitAllowingStateLoss();
        //设置免打扰
        RongIM.getInstance().setConversationNotificationStatus(mConversationType, mTargetId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can replace fragments and show dialogs directly. Only the
     * MainActivity_connect_status tag with first parameter SettingActivity_reConnect is handled:
     * "1" reopens the conversation, "0" shows the dialog, and anything else is ignored. A null tag
     * makes the string switch throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reConnect(MessageEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "MainActivity_connect_status":
                if ("SettingActivity_reConnect".equals(event.getParams1())) {
                    if ("1".equals(event.getParams2())) {
                        reConnect();
                    } else if ("0".equals(event.getParams2())) {
                        dialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void dialog() {
        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        // Back and outside touches cannot dismiss the dialog, so only its two buttons close it.
        // The instance is kept in show so their listeners can dismiss it, and each call inflates a
        // fresh layout and overwrites that field.
        show = new EasyDialog(this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setMatchParent(true)
                .setScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setCancelable(false)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();
        TextView mTvLoginOut = (TextView) view.findViewById(R.id.tv_login_out);
        LinearLayout mLlComment = (LinearLayout) view.findViewById(R.id.ll_comment_teacher);
        mLlComment.setVisibility(View.INVISIBLE);
        mTvLoginOut.setVisibility(View.VISIBLE);
        mTvLoginOut.setText("您的帐号在另外一台设备上登录,是否切换到当前设备？");
        mTvLoginOut.setTextSize(16);
        mTvLoginOut.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = ScreenUtils.dip2px(this, 6);
        mTvLoginOut.setPadding(ScreenUtils.dip2px(this, 22), pad, ScreenUtils.dip2px(this, 22), pad);
        Button mBtnOk = (Button) view.findViewById(R.id.btn_comment);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnOk.setText("是");
        mBtnCancel.setText("否");
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                finish();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting only posts a MessageEvent built from "SettingActivity_reConnect" and
                // "1"; this class's own subscriber acts only on the MainActivity_connect_status
                // tag, so nothing opens here directly.
                show.dismiss();
                EventBus.getDefault().post(new MessageEvent("SettingActivity_reConnect", "1"));
            }
        });
    }
}
