/*
 * Verifies a phone number with a server-sent 4-digit code, then opens SettingCarPassActivity with
 * that number. Tapping the get-code control checks the phone field and then the READ_PHONE_STATE
 * permission. It then posts the number and a seconds timestamp to SENDMOBILECODE, stores the
 * returned code and starts a 60-second TimeCount. Submit compares the typed code with the stored
 * one on the device, without another request. The isSending, code and studentTelephone fields are
 * shared by the listeners, the network callback and the timer. Focus and text listeners toggle the
 * clear icons and switch the submit background between yellow and gray.
 */
package com.dalnelix.student.activity;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.SettingCarPassVerifyBean;
import com.dalnelix.student.network.model.SettingCarPassVerifyRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置取车密码,验证手机号
 */
public class SettingCarPassVerifyActivity extends BaseActivity {
    private ImageView back;
    /**
     * Set when a send starts and cleared when permission is denied, the phone field is cleared or
     * the countdown ends; while set, the phone watcher keeps submit gray.
     */
    private boolean isSending;
    /**
     * Code returned by the server; it stays null until a response arrives and is reset to null
     * when the countdown ends, so submit reports a code error in both cases.
     */
    private String code;
    /**
     * Number captured when the code was sent; submit passes this value on, not the field's current
     * text.
     */
    private String studentTelephone;
    /**
     * Countdown that limits how often a code can be requested; created in initData.
     */
    private TimeCount time;
    private TextView tv_getVer;
    private EditText edit_phone;
    private EditText edit_verification;
    private ConstraintLayout btn_getVer;
    private Button btn_submit;
    private ImageView im_close_phone;
    private ImageView im_close_verify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_car_pass_verify;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        tv_getVer = (TextView) findViewById(R.id.tv_getVer);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_verification = (EditText) findViewById(R.id.edit_verification);
        btn_getVer = (ConstraintLayout) findViewById(R.id.btn_getVer);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        im_close_phone = (ImageView) findViewById(R.id.im_close_phone);
        im_close_verify = (ImageView) findViewById(R.id.im_close_verify);
        initPhoneListener(edit_phone, edit_verification, btn_submit);
        initVerrifyListener(edit_verification, edit_phone, btn_submit);

    }

    /**
     * Only the field being focused or typed in shows its clear icon; losing focus brings back the
     * phone icon when the phone text is non-empty.
     */
    private void initVerrifyListener(EditText edit_verification, EditText edit_phone, Button btn_submit) {
        edit_verification.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    im_close_phone.setVisibility(View.GONE);
                } else {
                    if (edit_phone.getText().toString().trim().length() > 0)
                        im_close_phone.setVisibility(View.VISIBLE);
                }
            }
        });
        edit_verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    im_close_verify.setVisibility(View.VISIBLE);
                } else {
                    im_close_verify.setVisibility(View.GONE);
                }
                // Yellow needs both fields at their filter limits, e.g. "1234" with an 11-digit
                // number; unlike the phone watcher, isSending is not checked here.
                if (editable.toString().trim().length() == 4 && edit_phone.getText().toString().trim().length() == 11) {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                } else {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    private void initPhoneListener(EditText edit_phone, EditText edit_verification, Button btn_submit) {
        edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    im_close_verify.setVisibility(View.GONE);
                } else {
                    if (edit_verification.getText().toString().trim().length() > 0)
                        im_close_verify.setVisibility(View.VISIBLE);
                }
            }
        });
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    im_close_phone.setVisibility(View.VISIBLE);
                } else {
                    im_close_phone.setVisibility(View.GONE);
                }
                // While a send is in progress, typing in the phone field keeps submit gray
                // whatever the code length.
                if (editable.toString().trim().length() == 11 && !isSending) {
                    if (edit_verification.getText().toString().trim().length() == 4)
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                    else
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                } else {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Digits only, with no sign or decimal point, capped at 11 and 4 characters; these caps
        // match the lengths checked by the watchers and by submit.
        edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edit_phone.setKeyListener(new DigitsKeyListener(false, false));
        edit_verification.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        edit_verification.setKeyListener(new DigitsKeyListener(false, false));
        // The hints use an absolute 15sp span, so their size does not follow the field's text
        // size.
        SpannableString ss = new SpannableString("手机号");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit_phone.setHint(new SpannedString(ss));
        SpannableString ss1 = new SpannableString("验证码");//定义hint的值
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit_verification.setHint(new SpannedString(ss1));
        // 60 000 ms total with 1 000 ms ticks, so the label counts down in whole seconds.
        time = new TimeCount(60 * 1000, 1000);
        time.setTextView(tv_getVer);
        im_close_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                edit_verification.setText("");

            }
        });
        im_close_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the number also stops the countdown and makes get-code usable again;
                // the stored code is kept.
                edit_phone.setText("");
                if (time != null) {
                    time.cancel();
                    tv_getVer.setText(R.string.tv_get_verify);
                    btn_getVer.setClickable(true);
                    isSending = false;
                }

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty phone, phone length other than 11, code mismatch,
                // code length other than 4. A null stored code makes equals false, so the third
                // check fails before any code has arrived.
                if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    ToastUtils.showToast(SettingCarPassVerifyActivity.this, "请输入手机号");
                } else if (edit_phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(SettingCarPassVerifyActivity.this, "请输入正确的手机号");
                } else if (!edit_verification.getText().toString().trim().equals(code)) {
                    ToastUtils.showToast(SettingCarPassVerifyActivity.this, "验证码错误");
                } else if (edit_verification.getText().toString().trim().length() != 4) {
                    ToastUtils.showToast(SettingCarPassVerifyActivity.this, "验证码错误");
                } else {
                    Intent intent = new Intent(SettingCarPassVerifyActivity.this, SettingCarPassActivity.class);
                    intent.putExtra("mobile", "" + studentTelephone);
                    startActivity(intent);
                }
            }
        });


        btn_getVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code field is cleared only when no send is in progress, so a repeated tap
                // keeps what was typed.
                if (!isSending)
                    edit_verification.setText("");
                if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    ToastUtils.showToast(SettingCarPassVerifyActivity.this, "请输入手机号");
                } else if (edit_phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(SettingCarPassVerifyActivity.this, "请输入正确的手机号");
                } else {
                    // Set before the permission check so the watchers treat the send as started;
                    // onPermissionsDenied resets it.
                    isSending = true;
                    // Moving focus to the code field fires its focus listener, which hides the
                    // phone clear icon.
                    getFocus(edit_verification);
                    checkPermission();
                }
            }
        });
    }

    private void getFocus(EditText edit_verification) {
        edit_verification.setFocusable(true);
        edit_verification.setFocusableInTouchMode(true);
        edit_verification.requestFocus();
    }

    /**
     * If the permission is held, the code is sent at once; otherwise a request with rationale text
     * and request code 0 is made, and the overrides below handle the result.
     */
    private void checkPermission() {

        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            sendCode(edit_phone, tv_getVer);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_sms_pemission),
                    0, perms);
        }
    }

    /**
     * Rereads the phone text rather than trusting the caller's check; an empty value shows a toast
     * and returns without sending.
     */
    private void sendCode(EditText edit_phone, TextView tv_getVer) {//获取验证码
        String phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(SettingCarPassVerifyActivity.this, getString(R.string.tv_phone_empty));
            return;
        } else {
            studentTelephone = "" + edit_phone.getText().toString().trim();
            // The countdown starts right after the request is issued, without waiting for the
            // response.
            loginOrRegister1(studentTelephone);
            time.setTextView(tv_getVer);
            time.start();
        }

    }

    private void loginOrRegister1(String studentTelephone) {
        // The second argument is the current Unix time in whole seconds, e.g. 1234567890123 ms
        // gives "1234567890".
        SettingCarPassVerifyRequest settingCarPassVerifyRequest = new SettingCarPassVerifyRequest("" + studentTelephone,
                (String.valueOf(System.currentTimeMillis() / 1000)));
        mNetManager.getData(ServerApi.Api.SENDMOBILECODE, settingCarPassVerifyRequest, new JsonCallback<SettingCarPassVerifyBean.DataBean>(SettingCarPassVerifyBean.DataBean.class) {
            @Override
            public void onSuccess(SettingCarPassVerifyBean.DataBean dataBean, Call call, Response response) {
                // Kept only for the local comparison in the submit handler.
                code = dataBean.getCode();

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                // The server's message is shown as a toast; the countdown started in sendCode
                // keeps running.
                ToastUtils.showToast(SettingCarPassVerifyActivity.this, erroMessage);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Retries the send that was waiting for the permission.
        sendCode(edit_phone, tv_getVer);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        isSending = false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its callbacks no longer update this screen's views after it is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner (non-static) class, so its callbacks read and write the activity's fields directly.
     */
    class TimeCount extends CountDownTimer {
        private TextView textView;

        public TimeCount(long millisInFuture, long countDownInterval) {//参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            textView.setTextColor(0xffffffff);
            textView.setText(R.string.verify_again);
            tv_getVer.setTextColor(getResources().getColor(R.color.white));
            btn_getVer.setClickable(true);
            isSending = false;
            code = null;
            initPhoneListener(edit_phone, edit_verification, btn_submit);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Re-disabled on every tick; the seconds shown are truncated, e.g. 59 999 ms left
            // shows 59s.
            btn_getVer.setClickable(false);
            textView.setText("已发送 " + millisUntilFinished / 1000 + "s");
            textView.setTextColor(getResources().getColor(R.color.white));
        }

        /**
         * Must be called before start, since onTick and onFinish use textView without a null
         * check.
         */
        private void setTextView(TextView textView) {
            this.textView = textView;
        }

    }
}
