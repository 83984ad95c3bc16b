/*
 * Lets the user change their nickname. The current name arrives in the "nickName" extra and fills
 * the edit box, and tapping the toolbar's Save text sends the trimmed text to the server. On
 * success the new name is written to ServerApi.USER_NAME and an EventBus MessageEvent tagged
 * "EditNicknameActivity_nickname" is posted. The name is then handed back to the caller as a
 * RESULT_OK result and the screen closes. On failure the screen stays open; server messages appear
 * as toasts and errors are only logged.
 */
package com.dalnelix.student.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.ModifyNicknameRequest;
import com.dalnelix.student.utils.ActivityManagerUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class EditNicknameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText etNickname;
    /**
     * Name passed in by the caller; it is only used to fill the edit box and place the cursor.
     */
    private String mNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
        initToolBar(getString(R.string.edit_nickname));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        // Routes taps on Save to onClick below, which runs BaseActivity's handling before its own
        // switch.
        tvRight.setOnClickListener(this);
        initListener();
    }

    private void initListener() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns when the text reaches 15 characters and again on every later change at
                // that length; it only shows a toast and does not shorten the text.
                if (s.length() >= 15) {
                    ToastUtils.showToast(EditNicknameActivity.this, getString(R.string.lengthlimit));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // getExtras() must return a bundle, so callers start this screen with extras; a missing
        // "nickName" key gives null, and setText shows null as empty.
        mNickname = getIntent().getExtras().getString("nickName");
        etNickname.setText(mNickname);
        if (!TextUtils.isEmpty(mNickname)) {
            // Puts the cursor after the last character so typing continues the existing name.
            etNickname.setSelection(mNickname.length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // A name of only spaces counts as empty. The request below, the stored name and the
                // result all use the trimmed text.
                if (!TextUtils.isEmpty(etNickname.getText().toString().trim())) {
                    editNickname();
                } else {
                    ToastUtils.showToast(this, getString(R.string.no_empty));
                }
                break;
            default:
                break;
        }
    }

    private void editNickname() {
        // The timestamp is Unix time in whole seconds as a string, e.g. 1700000000123 ms becomes
        // "1700000000".
        ModifyNicknameRequest modifyNicknameRequest = new ModifyNicknameRequest(ServerApi.USER_ID,
                etNickname.getText().toString().trim(),
                String.valueOf(System.currentTimeMillis() / 1000L));
        mNetManager.getData(ServerApi.Api.MODIFY_NICKNAME, modifyNicknameRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");
                // The text is read again when the response arrives, so it is whatever the edit box
                // holds at that moment.
                ServerApi.USER_NAME = etNickname.getText().toString().trim();
                EventBus.getDefault().post(new MessageEvent("EditNicknameActivity_nickname", "1"));
                Intent intent = new Intent();
                intent.putExtra("nickName", etNickname.getText().toString().trim());
                setResult(RESULT_OK, intent);
                // setResult is called first so the result is in place before ActivityManagerUtils
                // removes the activity.
                ActivityManagerUtils.getInstance().killActivity(EditNicknameActivity.this);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Errors are only logged; the user sees nothing and can tap Save again.
                LogUtils.d("===error===" + erroMessage);
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                // Shows the server's message text as a toast.
                ToastUtils.showToast(EditNicknameActivity.this, erroMessage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired under the same page name in onResume and onPause so the
        // analytics SDK can time this screen.
        MobclickAgent.onPageStart("EditNicknameActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditNicknameActivity");
        MobclickAgent.onPause(this);
    }
}
