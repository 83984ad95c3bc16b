/*
 * Verifies a phone number with a four-digit code before opening the card-password change screen.
 * Tapping the get-code area checks for an 11-digit number, sets isSending, moves focus to the code
 * field and makes sure READ_PHONE_STATE is granted through EasyPermissions. It then requests a
 * code from the server and starts a 60-second countdown. The server's reply is stored in code, and
 * submit compares the typed digits against it locally before starting AmendCarPassActivity with
 * the number captured at send time. The fields code, isSending and studentTelephone are shared
 * between the click handlers, the network callback, the permission callbacks and the countdown,
 * which resets them when it finishes.
 */
package com.dalnelix.student.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import com.dalnelix.student.activity.AmendCarPassActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.AmendPassCodeBean;
import com.dalnelix.student.network.model.AmendPassCodeRequst;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Text listeners here set only the submit button's background colour; the submit click handler
 * repeats its own checks and does not read that colour.
 */
public class PhoneVerFragment extends BaseFragment {

    private TextView tv_getVer;
    private EditText edit_phone;
    private EditText edit_verification;
    private ConstraintLayout btn_getVer;
    private Button btn_submit;


    /**
     * Set from the server reply in loginOrRegister1 and set to null when the countdown finishes.
     * While it is null, equals() is false for any typed text, so submit shows the code error.
     */
    private String code;
    //控制验证码按钮
    private PhoneVerFragment.TimeCount time;
    /**
     * True from a valid get-code tap until permission is denied, the phone field is cleared, or
     * the countdown finishes. While it is true, the phone watcher keeps submit grey, and a
     * repeated get-code tap leaves the code field's text in place.
     */
    private boolean isSending;
    /**
     * The number captured when the code was sent, not the field's current text. This value, not
     * the field, goes into the intent on submit.
     */
    private String studentTelephone;
    private ImageView im_close_phone;
    private ImageView im_close_verify;

    @Override
    protected void initView() {

        // As in the other form, views come from the activity's hierarchy, so these ids must be
        // present there.
        tv_getVer = (TextView) activity.findViewById(R.id.tv_getVer);
        edit_phone = (EditText) activity.findViewById(R.id.edit_phone);
        edit_verification = (EditText) activity.findViewById(R.id.edit_verification);
        btn_getVer = (ConstraintLayout) activity.findViewById(R.id.btn_getVer);
        btn_submit = (Button) activity.findViewById(R.id.btn_submit);
        im_close_phone = (ImageView) activity.findViewById(R.id.im_close_phone);
        im_close_verify = (ImageView) activity.findViewById(R.id.im_close_verify);
        initPhoneListener(edit_phone, edit_verification, btn_submit);
        initVerrifyListener(edit_verification, edit_phone, btn_submit);

    }

    /**
     * Focus on the code field hides the phone clear icon, and blur restores it if the phone field
     * has text. The text watcher toggles the code field's own icon and recolours submit.
     */
    private void initVerrifyListener(final EditText edit_verification, final EditText edit_phone, final Button btn_submit) {
        edit_verification.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    im_close_phone.setVisibility(View.GONE);
                } else {
                    if (edit_phone.getText().toString().trim().length() > 0) {
                        im_close_phone.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        edit_verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().trim().length() > 0) {
                    im_close_verify.setVisibility(View.VISIBLE);
                } else {
                    im_close_verify.setVisibility(View.GONE);
                }
                // Yellow needs exactly four code digits and eleven phone digits. For example, code
                // "123" with an 11-digit phone gives grey, and "1234" gives yellow.
                if (s.toString().trim().length() == 4 && edit_phone.getText().toString().trim().length() == 11) {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                } else {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));

                }
            }
        });

    }

    /**
     * Same focus pattern for the phone field. Its watcher also consults isSending, so edits made
     * during a countdown always leave submit grey.
     */
    private void initPhoneListener(final EditText edit_phone, final EditText edit_verification, final Button btn_submit) {
        edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    im_close_verify.setVisibility(View.GONE);
                } else {
                    if (edit_verification.getText().toString().trim().length() > 0) {
                        im_close_verify.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().trim().length() > 0) {
                    im_close_phone.setVisibility(View.VISIBLE);
                } else {
                    im_close_phone.setVisibility(View.GONE);
                }
                // With an 11-digit phone and a 4-digit code, submit turns yellow only when
                // isSending is false; during a countdown it stays grey.
                if (s.toString().trim().length() == 11 && !isSending) {
                    if (edit_verification.getText().toString().trim().length() == 4) {
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                    } else {
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                    }
                } else {

                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    @Override
    public Integer getLayoutView() {

        return R.layout.phone_ver_fragment;
    }

    @Override
    protected void initData() {
        // The phone is capped at 11 characters and the code at 4. DigitsKeyListener(false, false)
        // limits both to the digits 0 to 9.
        edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edit_phone.setKeyListener(new DigitsKeyListener(false, false));
        edit_verification.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        edit_verification.setKeyListener(new DigitsKeyListener(false, false));

        SpannableString ss = new SpannableString("手机号");//定义hint的值
        @SuppressLint("ResourceType") AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit_phone.setHint(new SpannedString(ss));
        SpannableString ss1 = new SpannableString("验证码");//定义hint的值
        @SuppressLint("ResourceType") AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit_verification.setHint(new SpannedString(ss1));
        // 设置倒计时
        time = new PhoneVerFragment.TimeCount(60000, 1000);
        time.setTextView(tv_getVer);
        im_close_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_verification.setText("");

            }
        });
        // Clearing the phone cancels the countdown, so onFinish does not run: the label and
        // clickability are restored here instead. The stored code is left as it is.
        im_close_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_phone.setText("");
                if (time != null) {
                    time.cancel();
                    tv_getVer.setText(R.string.tv_get_verify);
                    isSending = false;
                    btn_getVer.setClickable(true);
                }

            }
        });
        // Checks run in order and the first failure shows a toast. The code comparison comes
        // before the four-digit length check, so a typed code matching the stored one only fails
        // that later check if the server's code itself is not four characters long.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    ToastUtils.showToast(activity, "请输入手机号");
                } else if (edit_phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(activity, "请输入正确的手机号");

                } else if (!edit_verification.getText().toString().trim().equals(code)) {
                    ToastUtils.showToast(activity, "验证码错误");

                } else if (edit_verification.getText().toString().trim().length() != 4) {
                    ToastUtils.showToast(activity, "验证码错误");

                } else {
                    // The fragment and its activity stay open underneath the started activity.
                    Intent intent = new Intent(activity, AmendCarPassActivity.class);
                    intent.putExtra("mobile", "" + studentTelephone);
                    startActivity(intent);

                }

            }
        });
        // The code field is emptied only on a first tap, when isSending is still false. The phone
        // checks here match the ones in the submit handler.
        btn_getVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSending) {
                    edit_verification.setText("");
                }
                if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    ToastUtils.showToast(activity, "请输入手机号");
                } else if (edit_phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(activity, "请输入正确的手机号");
                } else {
                    // isSending is set before the permission check. If permission is denied,
                    // onPermissionsDenied clears it again.
                    isSending = true;

                    getFocus(edit_verification);
                    checkPermission();
                }
            }
        });
    }

    /**
     * If the permission is already held, the code is sent at once. Otherwise EasyPermissions shows
     * the rationale string and asks with request code 0, and the result continues in
     * onPermissionsGranted or onPermissionsDenied. Neither callback checks the request code.
     */
    private void checkPermission() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            sendCode(edit_phone, tv_getVer);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_sms_pemission), 0, perms);
        }
    }
    /**
     * The emptiness check is repeated because this method is also reached from the permission
     * callback. The timer starts right after the request is queued, without waiting for the reply,
     * so the countdown runs even if the request later fails.
     */
    private void sendCode(EditText edit_phone, TextView tv_getVer) {
        String phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, getString(R.string.tv_phone_empty));
        } else {
            //请求验证码接口
            studentTelephone = "" + edit_phone.getText().toString().trim();
            loginOrRegister1(studentTelephone);
            time.setTextView(tv_getVer);
            time.start();

        }
    }
    /**
     * Sends the phone number and a seconds timestamp, both as strings. Success stores the returned
     * code for the submit comparison; an error shows the server's message.
     */
    private void loginOrRegister1(String studentTelephone) {

        AmendPassCodeRequst amendPassCodeRequst = new AmendPassCodeRequst(studentTelephone + "", System.currentTimeMillis() / 1000 + "");
        mNetManager.getData(ServerApi.Api.SENDMOBILECODE, amendPassCodeRequst, new JsonCallback<AmendPassCodeBean.DataBean>(AmendPassCodeBean.DataBean.class) {
            @Override
            public void onSuccess(AmendPassCodeBean.DataBean dataBean, Call call, Response response) {
                // Replaces any earlier code, so only the most recent reply can be matched.
                code = dataBean.getCode();

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {

                super.onErrors(erroCode, erroMessage);
                ToastUtils.showToast(activity, erroMessage);
            }
        });
    }


    /**
     * 获取焦点
     */
    private void getFocus(EditText editText) {
        // The focusable flags are set before requestFocus, so the call can take effect even if the
        // view was not focusable before.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Resumes the send that was paused for the permission request.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        sendCode(edit_phone, tv_getVer);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        isSending = false;
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps ticks and onFinish from touching views and fields after the fragment is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner, non-static class, so its callbacks read and write the fragment's fields and views
     * directly.
     */
    class TimeCount extends CountDownTimer {
        private TextView textView;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label and colour are restored, get-code becomes
            // clickable again, isSending is cleared and the stored code is dropped.
            // initPhoneListener is then called again: it replaces the phone field's focus listener
            // but adds one more text watcher, because addTextChangedListener appends.
            textView.setTextColor(Color.WHITE);
            textView.setText(R.string.verify_again);
            tv_getVer.setTextColor(getResources().getColor(R.color.white));
            btn_getVer.setClickable(true);
            isSending = false;
            code = null;
            initPhoneListener(edit_phone, edit_verification, btn_submit);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick, so get-code stays unclickable for the whole countdown.
            btn_getVer.setClickable(false);
            // The remaining time is shown in whole seconds by integer division; for example, 59500
            // ms shows 59.
            textView.setText("已发送 " + millisUntilFinished / 1000 + "s");
        }

        /**
         * Must be called before start(), since onFinish and onTick write to this view.
         */
        private void setTextView(TextView textView) {
            this.textView = textView;
        }
    }

}
