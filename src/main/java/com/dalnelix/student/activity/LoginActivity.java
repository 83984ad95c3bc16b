/*
 * Runs a sign-in screen where the user enters an 11-digit phone number and a 4-digit code. Two
 * text watchers keep the "get code" label and the login button background in step with the input
 * lengths. Focus on the code field swaps the cat picture and starts or stops a looping
 * head-and-hands animation. Tapping the label goes through checkPermission to sendCode, which
 * switches on codeType between asking SMSSDK for a code and calling a second login endpoint, and
 * starts a 60-second TimeCount. A successful login stores the returned ids and tokens in ServerApi
 * statics and shared preferences, then registers the push alias by posting an EventBus event that
 * dealWithMsg receives.
 */
package com.dalnelix.student.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ScreenUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.AliasSettingBean;
import com.dalnelix.student.network.model.LoginBean;
import com.dalnelix.student.network.model.LoginRequest;
import com.dalnelix.student.network.model.LoginRequest1;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.StudentStatusBean;
import com.dalnelix.student.network.model.StudentStatusBeanRequest;
import com.dalnelix.student.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 登录界面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_verify)
    EditText etLoginVerify;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_close_login)
    ImageView ivCloseLogin;
    @BindView(R.id.iv_close_verify)
    ImageView ivCloseVerify;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.sdv_login_back)
    SimpleDraweeView sdvLoginBack;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.sdv_hand_Left)
    SimpleDraweeView sdvHandLeft;
    @BindView(R.id.sdv_hand_right)
    SimpleDraweeView sdvHandRight;
    @BindView(R.id.sdv_login_bg)
    SimpleDraweeView sdvLoginBg;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.oneLogin)
    TextView mOneLogin;
    //是否正在发送验证码
    private boolean isSending;
    /**
     * Built in initData with a 60000 ms total and 1000 ms ticks, so the label counts down in whole
     * seconds for about a minute.
     */
    private TimeCount time;//倒计时控件

    /**
     * Kept as a field so stopSmileLoading can cancel the looping animators. startSmileLoading
     * replaces it on every focus gain of the code field.
     */
    private AnimatorSet smileSet;
    
    /**
     * Registered with SMSSDK in initData. Any result other than -1 is treated as a failure, and
     * data is cast to Throwable so its stack trace can be printed.
     */
    private EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            super.afterEvent(event, result, data);
            if (result != -1) {//回调失败
                ((Throwable) data).printStackTrace();
            }
        }
    };
    private String studentTelephone;
    /**
     * Holds "0" or "1". Each sendCode call flips it, and the login button sends the opposite value
     * as the request's codeType.
     */
    private String codeType = "0";  //0原来的方式    1一键登录
    /**
     * Filled in initView from a freshly inflated activity_main layout; judgeStatus changes its
     * visibility from the student type.
     */
    private RadioButton rb_punch_the_clock;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        //注册订阅方
        EventBus.getDefault().register(this);
        setStatusBarFull(LoginActivity.this, 0, null);//设置状态栏为全屏显示
        sdvLoginBack.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvGetVerify.setOnClickListener(this);
        // The label starts unclickable. Only the phone watcher makes it clickable, once exactly 11
        // characters are entered.
        tvGetVerify.setClickable(false);
        tvAgreement.setOnClickListener(this);
        ivCloseLogin.setOnClickListener(this);
        ivCloseVerify.setOnClickListener(this);
        mOneLogin.setOnClickListener(this);
        //编辑框监听
        initPhoneListener(etLoginPhone, etLoginVerify, btLogin);
        initVerrifyListener(etLoginVerify, etLoginPhone, btLogin);

        // Inflates activity_main with no parent and keeps only the radio button found in it.
        rb_punch_the_clock = (RadioButton) LayoutInflater.from(this).inflate(R.layout.activity_main, null).findViewById(R.id.rb_punch_the_clock);
    }

    /**
     * @param editText 验证码
     * @param btn
     * @desc 监听验证码编辑框
     */
    private void initVerrifyListener(EditText editText, final EditText otherEt, final Button btn) {
        // On focus, the phone clear icon is hidden, the covering-eyes cat and both hands are
        // shown, and the bob animation starts. On losing focus this is reversed, and the phone
        // clear icon comes back only if the phone field still has text.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivCloseLogin.setVisibility(View.GONE);
                    sdvHead.setImageURI("res:///" + R.drawable.cat_hide);
                    sdvHandLeft.setVisibility(View.VISIBLE);
                    sdvHandRight.setVisibility(View.VISIBLE);
                    startSmileLoading();
                } else {
                    if (etLoginPhone.getText().toString().trim().length() > 0) {
                        ivCloseLogin.setVisibility(View.VISIBLE);
                    }
                    sdvHead.setImageURI("res:///" + R.drawable.cat_show);
                    sdvHandLeft.setVisibility(View.GONE);
                    sdvHandRight.setVisibility(View.GONE);
                    stopSmileLoading();
                }
            }
        });
        //编辑框监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows whether the trimmed code is non-empty. The button turns
                // yellow only for exactly 4 code characters together with exactly 11 phone
                // characters: "1234" with an 11-digit phone gives yellow, and "123" gives grey.
                // This changes only the look; onClick checks the input again itself.
                if (s.toString().trim().length() > 0) {
                    ivCloseVerify.setVisibility(View.VISIBLE);
                } else {
                    ivCloseVerify.setVisibility(View.GONE);
                }
                //根据输入进行控制
                if (s.toString().trim().length() == 4 && otherEt.getText().toString().trim().length() == 11) {
                    //可以登录
                    btn.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                } else {
                    btn.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    /**
     * @param etLoginPhone 手机号编辑框
     * @param btn
     * @desc 监听手机号编辑框
     */
    private void initPhoneListener(final EditText etLoginPhone, final EditText otherEt, final Button btn) {
        // Mirrors the code field's focus handling: the code clear icon hides while the phone field
        // has focus and comes back on blur if the code field has text.
        etLoginPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivCloseVerify.setVisibility(View.GONE);
                } else {
                    if (etLoginVerify.getText().toString().trim().length() > 0) {
                        ivCloseVerify.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    ivCloseLogin.setVisibility(View.VISIBLE);
                } else {
                    ivCloseLogin.setVisibility(View.GONE);
                }
                //根据输入进行控制
                if (s.toString().trim().length() == 11 && !isSending) {
                    // This branch runs only for exactly 11 trimmed characters with no countdown
                    // running. The label turns yellow and clickable, and the button's colour then
                    // depends on the code length.
                    tvGetVerify.setTextColor(getResources().getColor(R.color.base_yellow));
                    tvGetVerify.setClickable(true);
                    if (otherEt.getText().toString().trim().length() == 4) {
                        //可以登录
                        btn.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                    } else {
                        btn.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                    }
                } else {
                    // Any other phone length, or a running countdown, greys the label and the
                    // button. For example, 12 phone characters give a grey button even with a
                    // 4-digit code.
                    tvGetVerify.setTextColor(getResources().getColor(R.color.color_text_content));
                    tvGetVerify.setClickable(false);
                    btn.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });

    }

    /**
     * @desc 取消头像和双手的动画，并恢复原来位置
     */
    private void stopSmileLoading() {
        // The looping set is cancelled first so it stops driving translationY while the return
        // animators below run.
        if (smileSet != null) {
            smileSet.cancel();
        }
        // Each view is animated from its current getY() to a translationY of 0. The head takes 400
        // ms and the hands take 200 ms.
        ObjectAnimator head0 = ObjectAnimator.ofFloat(sdvHead, "translationY", sdvHead.getY(), 0);
        head0.setDuration(400);
        head0.start();
        ObjectAnimator handLeft0 = ObjectAnimator.ofFloat(sdvHandLeft, "translationY", sdvHandLeft.getY(), 0);
        handLeft0.setDuration(200);
        handLeft0.start();
        ObjectAnimator handRight0 = ObjectAnimator.ofFloat(sdvHandRight, "translationY", sdvHandRight.getY(), 0);
        handRight0.setDuration(200);
        handRight0.start();
    }

    /**
     * @desc 头像下移，随后头像和双手循环上下移动
     */
    private void startSmileLoading() {
        // A new set is built on every call, so the field always points at the animation that is
        // currently running.
        smileSet = new AnimatorSet();
        // The head first drops 42 dp in 400 ms.
        ObjectAnimator head1 = ObjectAnimator.ofFloat(sdvHead, "translationY", 0, ScreenUtils.dip2px(LoginActivity.this, 42));
        head1.setDuration(400);

        // After that the head bobs between 42 dp and 34 dp forever, reversing each 400 ms pass.
        // This continues the position reached by head1.
        ObjectAnimator head2 = ObjectAnimator.ofFloat(sdvHead, "translationY", ScreenUtils.dip2px(LoginActivity.this, 42), ScreenUtils.dip2px(LoginActivity.this, 34));
        head2.setDuration(400);
        head2.setRepeatCount(ValueAnimator.INFINITE);
        head2.setRepeatMode(ValueAnimator.REVERSE);
        // Each hand rises and falls between 0 and 14 dp forever, every 400 ms, in the same way.
        ObjectAnimator handLeft = ObjectAnimator.ofFloat(sdvHandLeft, "translationY", 0, ScreenUtils.dip2px(LoginActivity.this, 14));
        handLeft.setDuration(400);
        handLeft.setRepeatCount(ValueAnimator.INFINITE);
        handLeft.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator handRight = ObjectAnimator.ofFloat(sdvHandRight, "translationY", 0, ScreenUtils.dip2px(LoginActivity.this, 14));
        handRight.setDuration(400);
        handRight.setRepeatCount(ValueAnimator.INFINITE);
        handRight.setRepeatMode(ValueAnimator.REVERSE);

        // playSequentially makes handLeft start after head1. playTogether then ties handRight and
        // head2 to handLeft, so all three loops begin together once the 400 ms drop ends.
        smileSet.playSequentially(head1, handLeft);
        smileSet.playTogether(handLeft, handRight, head2);
        smileSet.start();
    }

    @Override
    protected void initData() {
        // The timer is created and given the label before any send, because onTick and onFinish
        // write to textView.
        time = new TimeCount(60000, 1000);
        time.setTextView(tvGetVerify);
        // SMSSDK is set up with the app key and secret, and eh is registered, before sendCode can
        // ask for a code.
        SMSSDK.initSDK(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Then each case below handles one view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_login:
                LogUtils.d("===登录===");
                // The checks run in this order: agreement box, empty phone, phone length not 11,
                // empty code, code length not 4. The first one that fails shows a toast and
                // returns.
                if (!mCheckbox.isChecked()) {
                    ToastUtils.showToast(LoginActivity.this, "请先勾选用户隐私协议");
                    return;
                }
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    ToastUtils.showToast(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (etLoginPhone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(LoginActivity.this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(etLoginVerify.getText().toString().trim())) {
                    ToastUtils.showToast(LoginActivity.this, "验证码错误");
                    return;
                }
                if (etLoginVerify.getText().toString().trim().length() != 4) {
                    ToastUtils.showToast(LoginActivity.this, "验证码错误");
                    return;
                }
                // The codeType sent is the opposite of the field. After the first send (via
                // SMSSDK) the field is "1", so "0" is sent. After the second send (via
                // loginOrRegister1) the field is "0", so "1" is sent.
                loginOrRegister(etLoginPhone.getText().toString().trim(), etLoginVerify.getText().toString().trim(),
                        (codeType.equals("0")) ? "1" : "0");
                break;
            case R.id.oneLogin:
                initOneLogin();
                break;
            case R.id.iv_close_login:
                //清除文本
                etLoginPhone.setText("");
                // The timer is cancelled and the label text restored, so a new code can be asked
                // for at once.
                if (time != null) {
                    time.cancel();
                    tvGetVerify.setText(R.string.tv_get_verify);
                    isSending = false;
                }
                break;
            case R.id.iv_close_verify:
                etLoginVerify.setText("");
                break;
            case R.id.tv_agreement:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "用户条款");
                // A number from 0 to 99 is added after "?&", so repeated opens ask for a different
                // URL. For example, 37 gives "...?&37".
                int randomNum = (int) (Math.random() * 100);
                bundle2.putString("url", ServerApi.returnUrl(ServerApi.Api.AGREEMENT) + "?" + "&" + randomNum);
                startActivity(WebViewActivity.class, bundle2);
                break;
            case R.id.tv_get_verify:
                if (TextUtils.isEmpty(etLoginPhone.getText().toString().trim())) {
                    ToastUtils.showToast(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (etLoginPhone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(LoginActivity.this, "请输入正确的手机号");
                    return;
                }
                // isSending is set before the send so the phone watcher cannot re-enable the label
                // during the countdown. Moving focus to the code field also starts the cat
                // animation.
                isSending = true;
                getFocus(etLoginVerify);
                checkPermission();
                break;
            case R.id.sdv_login_back:
                onBackPressed();
                break;
        }
    }


    //发送验证码  
    private void sendCode(EditText editText, TextView textView) {
        // An empty phone only shows a toast and leaves codeType unchanged. Otherwise one of two
        // branches runs, each one starts the countdown and flips codeType, so successive taps
        // alternate between the two.
        String phone = editText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.tv_phone_empty));
        } else {

            if (codeType.equals("0")) {
                // Asks SMSSDK for a code for the number, with country code "86". The result
                // arrives in eh.
                SMSSDK.getVerificationCode("86", phone);//发送短信验证      
                time.setTextView(textView);
                time.start();

                codeType = "1";
            } else if (codeType.equals("1")) {
                // The phone is kept in a field and sent to the second login endpoint instead of
                // SMSSDK.
                studentTelephone = etLoginPhone.getText().toString().trim() + "";
                loginOrRegister1(studentTelephone);
                time.setTextView(textView);
                time.start();
                codeType = "0";

            }


        }
    }


    /**
     * @desc 注册登录接口
     */
    private void loginOrRegister(String mobileAccount, String code, final String codeType) {
        // The request carries the phone, the code, codeType and the current time in whole seconds;
        // for example, 5999 ms gives "5".
        LoginRequest loginRequest = new LoginRequest(mobileAccount, code, codeType, String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.LOGIN_REGISTER, loginRequest, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");
                // A null bean skips storing the data and closing the screen, but getStudentStatus
                // below still runs.
                if (bean != null) {
                    ToastUtils.showToast(LoginActivity.this, getString(R.string.login_successful));
                    // The ServerApi statics hold the session in memory, and the preference keys
                    // below keep the same values across restarts.
                    ServerApi.USER_ID = bean.getStudentId();
                    ServerApi.TOKEN = bean.getToken();
                    ServerApi.RONGYUN_TOKEN = bean.getRongyuntoken();
                    ServerApi.AVATAR_URL = bean.getAvatar();
                    ServerApi.USER_NAME = bean.getNickName();
                    SharedPreferencesUtils.put(LoginActivity.this, "studentId", bean.getStudentId());
                    SharedPreferencesUtils.put(LoginActivity.this, "token", bean.getToken());
                    SharedPreferencesUtils.put(LoginActivity.this, "rongyuntoken", bean.getRongyuntoken());
                    SharedPreferencesUtils.put(LoginActivity.this, "userName", bean.getNickName());
                    SharedPreferencesUtils.put(LoginActivity.this, "avetarUrl", bean.getAvatar());
                    // The alias is registered only after USER_ID has been set from the response.
                    setAlias(ServerApi.USER_ID);
                    // "1" tells subscribers the login succeeded. onErrors posts "0" under the same
                    // tag.
                    EventBus.getDefault().post(new MessageEvent("LoginActivity_login", "1"));

                    // Closes this screen with the slide-down transition.
                    onBackPressed();

                }
                //登录成功
                getStudentStatus();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===error===" + erroMessage);
                EventBus.getDefault().post(new MessageEvent("LoginActivity_login", "0"));
                ToastUtils.showToast(LoginActivity.this, erroMessage);
            }

            @Override
            public void onMessage(String erroCode, String message) {
                // An erroCode of "0" shows a fixed success toast. Any other code shows the
                // server's message.
                if (erroCode.equals("0")) {
                    ToastUtils.showToast(LoginActivity.this, "登陆成功");
                } else {
                    ToastUtils.showToast(LoginActivity.this, message);

                }

            }
        });

    }

    /**
     * 根据录取状态
     */
    private void getStudentStatus() {
        // A blank USER_ID is sent as 0. A non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        StudentStatusBeanRequest studentStatusBeanRequest = new StudentStatusBeanRequest(TextUtils.isEmpty(ServerApi.USER_ID) ? 0 : Integer.valueOf(ServerApi.USER_ID), "" + System.currentTimeMillis() * 1000);
        mNetManager.getData(ServerApi.Api.GET_ENTRY_STATUS, studentStatusBeanRequest
                , new JsonCallback<StudentStatusBean>(StudentStatusBean.class) {
                    @Override
                    public void onSuccess(StudentStatusBean studentStatusBean, Call call, Response response) {

                        // The student type returned by the server is passed to judgeStatus.
                        int mStudentStatus = studentStatusBean.getStudentType();

                        judgeStatus(mStudentStatus);

                        LogUtils.d("==getStudentStatus==onSuccess===");
                    }

                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        LogUtils.d("=getStudentStatus==erro===" + erroMessage);
                        ToastUtils.showToast(LoginActivity.this, erroMessage);
                    }
                });

    }

    /**
     * 判断学生状态
     *
     * @param mStudentStatus
     */
    private void judgeStatus(int mStudentStatus) {
        // -1 and 0 hide the radio button, and 1 shows it. Any other value leaves its visibility
        // unchanged.
        if (mStudentStatus == -1) { //不是报名成功或者预报名成功状态
            rb_punch_the_clock.setVisibility(View.GONE);

        } else if (mStudentStatus == 0) { //报名成功状态
            rb_punch_the_clock.setVisibility(View.GONE);

        } else if (mStudentStatus == 1) { //缴费完成   起表课程结束前一周
            rb_punch_the_clock.setVisibility(View.VISIBLE);
        }

    }

    /**
     * @param
     * @desc 注册登录接口1
     */
    private void loginOrRegister1(String studentTelephone) {
        // Sends only the phone and the current time in whole seconds. No code is included.
        LoginRequest1 loginRequest1 = new LoginRequest1(studentTelephone, String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.LOGIN_REGISTER1, loginRequest1, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");
                // Registers the alias with whatever ServerApi.USER_ID holds now, not with a value
                // from this response.
                if (bean != null) {
                    //验证码发送成功
                    setAlias(ServerApi.USER_ID);
                }
            }
            private View getActivity() {
                return null;
            }


            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===error===" + erroMessage);
                // Posts "0" to subscribers but shows no toast. The toast comes from onMessage.
                EventBus.getDefault().post(new MessageEvent("LoginActivity_login", "0"));
            }

            @Override
            public void onMessage(String erroCode, String message) {

                // An erroCode of "0" shows a toast saying the code was sent. Any other code shows
                // the server's message.
                if (erroCode.equals("0")) {
                    ToastUtils.showToast(LoginActivity.this, "发送验证码成功");
                } else {
                    ToastUtils.showToast(LoginActivity.this, message);

                }
            }
        });


    }


    private void setAlias(String alias) {
        // Wraps the alias with message code 1008 and posts it under the tag "setAlias".
        // dealWithMsg receives it on the main thread.
        AliasSettingBean aliasSettingBean = new AliasSettingBean(1008, alias);
        MessageEvent event = new MessageEvent("setAlias", aliasSettingBean);
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWithMsg(MessageEvent message) {
        // Only events tagged "setAlias" are handled. Other MessageEvents, including the
        // "LoginActivity_login" events this class posts, are ignored here.
        if ("setAlias".equals(message.getTag())) {
            AliasSettingBean aliasSetting = (AliasSettingBean) message.getT();
            switch (aliasSetting.getMsgWhat()) {
                case 1008:
                    LogUtils.e("Set alias in handler.");
                    // Sets the JPush alias with null tags, and the outcome arrives in
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), aliasSetting.getAlias(), null, mAliasCallback);
                    LogUtils.e("setAlias--------" + "》alias：" + aliasSetting.getAlias());
                    break;
                default:
                    LogUtils.e("Unhandled msg - " + aliasSetting.getMsgWhat());
            }
        }

    }

    /**
     * Code 0 is logged as success. 6002 reposts the same 1008 event after 60000 ms, and this
     * repeats for as long as 6002 keeps coming back. Every other code is only logged.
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
                    // new Handler() binds to the looper of the thread running gotResult, so the
                    // delayed repost runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AliasSettingBean aliasSettingBean = new AliasSettingBean(1008, alias);
                            MessageEvent event = new MessageEvent("setAlias", aliasSettingBean);
                            EventBus.getDefault().post(event);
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
     * Makes the field focusable, including in touch mode, before requesting focus, so the request
     * can take effect.
     */
    private void getFocus(EditText editText) {
        editText.setFocusable(true);//设置输入框可聚集
        editText.setFocusableInTouchMode(true);//设置触摸聚焦
        editText.requestFocus();//请求焦点
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.translate_none, R.anim.translate_down);
    }


    /**
     * Drives the label during the countdown. onTick shows the seconds left, so 42000 ms gives "已发送
     * 42s", and keeps the label grey and unclickable. onFinish shows the retry text, makes the
     * label clickable again, clears isSending and calls initPhoneListener again, which adds
     * another text watcher to the phone field each time.
     */
    class TimeCount extends CountDownTimer {
        private TextView textView;

        /**
         * The first argument is the total length and the second is the tick interval, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            textView.setText(R.string.verify_again);
            tvGetVerify.setTextColor(getResources().getColor(R.color.base_yellow));
            tvGetVerify.setClickable(true);
            isSending = false;
            initPhoneListener(etLoginPhone, etLoginVerify, btLogin);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            textView.setText("已发送 " + millisUntilFinished / 1000 + "s");
            textView.setTextColor(getResources().getColor(R.color.color_text_content));
        }

        /**
         * Must be called before start(), because onTick and onFinish use textView without a null
         * check.
         */
        private void setTextView(TextView textView) {
            this.textView = textView;
        }
    }


    /**
     * Calls sendCode directly. onPermissionsGranted below reaches the same call, while a denial
     * shows a dialog with the SMS permission text.
     */
    private void checkPermission() {
        sendCode(etLoginPhone, tvGetVerify);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        sendCode(etLoginPhone, tvGetVerify);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        deniedDialog(list, getString(R.string.request_sms_pemission));
    }
    //取消事件订阅
    @Override
    public void onDestroy() {
        // Unregisters from EventBus to match the register call in initView. The countdown is
        // cancelled so its callbacks stop touching views after the activity is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void onResume() {
        // Umeng page tracking starts here and ends in onPause, and the two calls are kept in
        // matching pairs.
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }


}
