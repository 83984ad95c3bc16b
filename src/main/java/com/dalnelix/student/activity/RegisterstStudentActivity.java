/*
 * Runs a form for registering an introduced student by name and phone number, gated by a
 * four-digit code the server issues for that phone. Focus and text listeners on the three fields
 * toggle each field's clear icon and turn the submit button yellow only when the name is
 * non-blank, the phone has 11 characters and the code has 4. Pressing the get-code control checks
 * READ_PHONE_STATE, then sendCode saves the phone in studentTelephone, asks the server for the
 * code into the code field and starts a 60-second TimeCount that blocks resending. Submit compares
 * the typed code with code before posting the name and saved phone, and a reply marking the
 * student as existing offers a jump to RepairStudentActivity.
 */
package com.dalnelix.student.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;

import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.RegisterstVerifyBean;
import com.dalnelix.student.network.model.RegisterstVerifyRequest;
import com.dalnelix.student.network.model.SubmitInStuBean;
import com.dalnelix.student.network.model.SubmitInStuRequest;
import com.dalnelix.student.network.model.TitleBean;
import com.dalnelix.student.network.model.TitleRequest;
import com.dalnelix.student.utils.ActivityStackManager;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterstStudentActivity extends BaseActivity{

    private ImageView back;
    private EditText edit_name;
    private EditText edit_phone;
    private EditText edit_verification;
    private Button btn_submit;
    private TextView tv_getVer;
    private TimeCount time;
    private ConstraintLayout btn_getVer;
    private ImageView im_close_phone;
    private ImageView im_close_verify;
    private ImageView im_close_name;
    /**
     * True from a valid get-code press until the countdown finishes, the phone is cleared with its
     * close icon, or the permission is denied. While it is true, the phone watcher keeps submit
     * gray and a get-code press does not clear the code field.
     */
    private boolean isSending;
    private List<SubmitInStuBean> mData;
    /**
     * Phone captured when the code was requested. Submit sends this value, not the field's current
     * text, so editing the phone afterwards does not change the number that is registered.
     */
    private String studentTelephone;
    /**
     * Code returned by the server for studentTelephone. It is null until the reply arrives and is
     * reset to null when the countdown finishes, so submit then rejects every entry.
     */
    private String code;
    private TextView text_title;
    private String codeType = "0";
    private EventHandler eh = new EventHandler() {

        @Override
        public void afterEvent(int event, int result, Object data) {
            super.afterEvent(event, result, data);

            // -1 marks a completed event; anything else carries a Throwable
            if (result != -1) {
                ((Throwable) data).printStackTrace();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registerst_student;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        Intent intent =getIntent();
        text_title = (TextView) findViewById(R.id.text_title);
        back = (ImageView) findViewById(R.id.back);
        tv_getVer = (TextView) findViewById(R.id.tv_getVer);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_verification = (EditText) findViewById(R.id.edit_verification);
        btn_getVer = (ConstraintLayout) findViewById(R.id.btn_getVer);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        im_close_name = (ImageView) findViewById(R.id.im_close_name);
        im_close_phone = (ImageView) findViewById(R.id.im_close_phone);
        im_close_verify = (ImageView) findViewById(R.id.im_close_verify);
        // Name and phone may arrive prefilled from the launching intent under the "name" and
        // "phone" keys; empty or absent extras leave the fields blank.
        String name=intent.getStringExtra("name");
        String phone=intent.getStringExtra("phone");
        if (!"".equals(name)&&name!=null){
            edit_name.setText(intent.getStringExtra("name"));
        }
        if (!"".equals(phone)&&phone!=null){
            edit_phone.setText(intent.getStringExtra("phone"));
        }
        // All three setup methods follow one pattern: focusing a field hides the other two clear
        // icons, and leaving it shows them again for fields that are not blank.
        initNameListener(edit_name,edit_phone,edit_verification,btn_submit);
        initPhoneListener(edit_phone,edit_name,edit_verification,btn_submit);
        initVerrifyListener(edit_verification,edit_name,edit_phone,btn_submit);
    }

    private void initPhoneListener(final EditText edit_phone, final EditText edit_name, final EditText edit_verification, final Button btn_submit) {
        edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    im_close_verify.setVisibility(View.GONE);
                    im_close_name.setVisibility(View.GONE);
                } else {
                    if (edit_verification.getText().toString().trim().length() > 0) {
                        im_close_verify.setVisibility(View.VISIBLE);
                    }
                    if (edit_name.getText().toString().trim().length() > 0) {
                        im_close_name.setVisibility(View.VISIBLE);
                    }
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
                // Submit turns yellow here only with an 11-character phone, a non-blank name and a
                // 4-character code, and only while no request is pending. For example, typing the
                // 11th digit during a countdown keeps it gray.
                if (editable.toString().trim().length() == 11 && isSending == false && edit_name.getText().toString().trim().length()!=0) {
                    if (edit_verification.getText().toString().trim().length()==4){
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                    }else {
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                    }
                }else {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    private void initVerrifyListener(final EditText edit_verification, final EditText edit_name, final EditText edit_phone, final Button btn_submit) {
        edit_verification.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                	//获得焦点
                    im_close_phone.setVisibility(View.GONE);
                    im_close_name.setVisibility(View.GONE);
                } else {
                	//失去焦点监听
                    if (edit_phone.getText().toString().trim().length() > 0) {
                        im_close_phone.setVisibility(View.VISIBLE);
                    }
                    if (edit_name.getText().toString().trim().length() > 0) {
                        im_close_name.setVisibility(View.VISIBLE);
                    }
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
            	//提交按钮颜色变化判断
                if (editable.toString().trim().length() > 0) {
                    im_close_verify.setVisibility(View.VISIBLE);
                } else {
                    im_close_verify.setVisibility(View.GONE);
                }
                // This readiness check does not look at isSending, so entering the fourth digit
                // during a countdown can turn the button yellow.
                if (editable.toString().trim().length()==4&&edit_phone.getText().toString().trim().length()==11&&edit_name.getText().toString().trim().length()!=0){
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                }else {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    private void initNameListener(final EditText edit_name, final EditText edit_phone, final EditText edit_verification,final Button btn_submit) {
        edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    im_close_phone.setVisibility(View.GONE);
                    im_close_verify.setVisibility(View.GONE);
                } else {
                    if (edit_phone.getText().toString().trim().length() > 0) {
                        im_close_phone.setVisibility(View.VISIBLE);
                    }
                    if (edit_verification.getText().toString().trim().length() > 0) {
                        im_close_verify.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    im_close_name.setVisibility(View.VISIBLE);
                } else {
                    im_close_name.setVisibility(View.GONE);
                }
                // Same readiness rule as the code watcher, evaluated whenever the name changes.
                if (editable.toString().trim().length()!=0&&edit_phone.getText().toString().trim().length()==11&&edit_verification.getText().toString().trim().length()==4){
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                }else {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    @Override
    protected void initData() {
        title();//初始化title的接口
        // The phone field takes at most 11 characters and the code field at most 4.
        // DigitsKeyListener(false, false) allows only unsigned whole digits, so the length checks
        // in the listeners line up with these caps.
        edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edit_phone.setKeyListener(new DigitsKeyListener(false, false));
        edit_verification.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        edit_verification.setKeyListener(new DigitsKeyListener(false, false));
        // Counts down 60 seconds, calling onTick about once a second.
        time = new TimeCount(60000, 1000);
        time.setTextView(tv_getVer);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure. The comparison with the
                // server code comes before the length check, so a wrong or missing code shows the
                // code-error message.
                if (TextUtils.isEmpty(edit_name.getText().toString().trim())) {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "请输入姓名");
                } else if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "请输入手机号");
                } else if (edit_phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "请输入正确的手机号");
                } else if (!edit_verification.getText().toString().trim().equals(code)) {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "验证码错误");

                } else if (edit_verification.getText().toString().trim().length() != 4) {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "验证码错误");
                }else {

                    // Sends the phone saved at code-request time together with the current trimmed
                    // name.
                    SubmitVerify(studentTelephone,edit_name.getText().toString().trim());//接口请求

                }
            }
        });
        btn_getVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh request clears the code field, but a press during an active countdown
                // leaves it as it is. Each tick of the countdown also makes btn_getVer
                // unclickable.
                if (!isSending) {
                    edit_verification.setText("");
                }
                if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "请输入手机号");
                }
                else if (TextUtils.isEmpty(edit_name.getText().toString().trim())) {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "请输入姓名");
                }
                else if (edit_phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "请输入正确的手机号");
                } else {
                    // isSending is set before the permission check, so the phone watcher keeps
                    // submit gray until the countdown ends or the permission is denied.
                    isSending = true;
                    getFocus(edit_verification);
                    // Either sends the code at once or asks for READ_PHONE_STATE, in which case
                    // onPermissionsGranted sends it later.
                    checkPermission();
                }
            }
        });
        im_close_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_verification.setText("");
            }
        });
        im_close_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the phone also stops the countdown, restores the get-code label and
                // releases isSending, so a code can be requested for a new number.
                edit_phone.setText("");
                if (time!=null){
                    time.cancel();
                    tv_getVer.setText(R.string.tv_get_verify);
                    isSending=false;
                }

            }
        });
        im_close_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_name.setText("");//姓名输入框清空
            }
        });
    }

    /**
     * Fetches the header text. The request carries the current Unix time in whole seconds as a
     * string; for example, 12345678 ms becomes "12345".
     */
    private void title() {
        long currentTime = System.currentTimeMillis();
        String TEXTIME = "" + currentTime / 1000;
        TitleRequest titleRequest = new TitleRequest("" + TEXTIME);
        mNetManager.getData(ServerApi.Api.TITLE, titleRequest, new JsonCallback<TitleBean.DataBean>(TitleBean.DataBean.class) {
            @Override
            public void onSuccess(TitleBean.DataBean o, Call call, Response response) {
                if (o != null) {
                    text_title.setText(o.getExplainTwo());
                }
                else {
                    // A null payload is reported as a network problem.
                    ToastUtils.showToast(RegisterstStudentActivity.this, "请检查网络");
                }
            }
        });
    }

    /**
     * Posts ServerApi.USER_ID, the name and the phone with a seconds timestamp. A payload of type
     * 1 means the student already exists; any other non-null payload shows nothing; a null payload
     * counts as a completed registration and closes the screen.
     */
    private void SubmitVerify(String mEditPhone,String mEditName) {
        long currentTime =System.currentTimeMillis();
        String TEXTIME = "" + currentTime / 1000;
        SubmitInStuRequest submitInStuRequest = new SubmitInStuRequest(ServerApi.USER_ID+"",mEditName+"",mEditPhone+"", "" + TEXTIME);
        mNetManager.getData(ServerApi.Api.SUBMITVERIUFY, submitInStuRequest, new JsonCallback<SubmitInStuBean.DataBean>(SubmitInStuBean.DataBean.class) {
            @Override
            public void onSuccess(SubmitInStuBean.DataBean o, Call call, Response response) {
                if (o != null) {
                    if (o.getType()==1){
                        AlertDialog alertDialog = new AlertDialog.Builder(RegisterstStudentActivity.this)
                                .setTitle("登记介绍学员")
                                .setMessage("该学员已存在，是否要进行跳转到补登记页面")
                                .setIcon(R.mipmap.jixiangwu)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Passes the trimmed name and phone under the same
                                        // "name"/"phone" keys this screen reads in initView.
                                        // ActivityStackManager removes this activity from its
                                        // stack before the new one starts.
                                        Intent intent=new Intent(RegisterstStudentActivity.this,RepairStudentActivity.class);
                                        intent.putExtra("name",""+edit_name.getText().toString().trim());
                                        intent.putExtra("phone",""+edit_phone.getText().toString().trim());
                                        ActivityStackManager.getInstance().killActivity(RegisterstStudentActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                        alertDialog.show();
                    }
                }
                else {
                    ToastUtils.showToast(RegisterstStudentActivity.this, "登记成功");
                    finish();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                ToastUtils.showToast(RegisterstStudentActivity.this, erroMessage);
            }
        });

    }

    /**
     * requestFocus has no effect on a view that cannot take focus, so both focusable flags are set
     * first. This moves the cursor to the code field after a code request.
     */
    private void getFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * EasyPermissions reports the outcome of request code 0 through onPermissionsGranted or
     * onPermissionsDenied below. The countdown starts only once the permission is held.
     */
    private void checkPermission() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            sendCode(edit_phone,edit_name, tv_getVer);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_sms_pemission), 0, perms);
        }
    }

    /**
     * Drives the get-code label during the wait. It reads and writes the activity's btn_getVer,
     * isSending and code, so it is an inner class rather than a static one. textView must be set
     * through setTextView before start, because both callbacks use it without a null check.
     */
    class TimeCount extends CountDownTimer {
        private TextView textView;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            textView.setTextColor(Color.WHITE);
            textView.setText(R.string.verify_again);

            tv_getVer.setTextColor(getResources().getColor(R.color.white));
            btn_getVer.setClickable(true);
            isSending = false;
            code=null;
            initPhoneListener(edit_phone,edit_name,edit_verification,btn_submit);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_getVer.setClickable(false);
            // Integer division truncates; for example, 45800 ms left shows "45s".
            textView.setText("已发送" + " " + millisUntilFinished / 1000 + "s");//设置倒计时时间
            textView.setTextColor(getResources().getColor(R.color.color_text_content));
        }

        private void setTextView(TextView textView) {
            this.textView = textView;
        }
    }

    /**
     * Repeats the empty checks because it is also reached from onPermissionsGranted. The phone is
     * stored in studentTelephone before the request, so submit later uses the number the code was
     * sent for.
     */
    private void sendCode(EditText textView, EditText tv_name,TextView tv_getVer) {
        String phone = textView.getText().toString().trim();
        String name =tv_name.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.tv_phone_empty));
            return;
        }if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "姓名不能为空");
            return;
        }
        studentTelephone = ""+edit_phone.getText().toString().trim();
        loginOrRegister1(studentTelephone);
        // The countdown starts right away without waiting for the server reply, so code may still
        // be null during the first ticks.
        time.setTextView(tv_getVer);
        time.start();



    }

    /**
     * Asks the server for the code for phone1 with a seconds timestamp. Only a non-null reply sets
     * code; no error override is installed here, so a failed request leaves code as it was.
     */
    private void loginOrRegister1(String phone1) {
        long currentTime =System.currentTimeMillis();
        String TEXTIME = "" + currentTime / 1000;
        RegisterstVerifyRequest verifyStuRequest = new RegisterstVerifyRequest(""+phone1, ""+TEXTIME);
        mNetManager.getData(ServerApi.Api.INTRODUCEVERUFY, verifyStuRequest, new JsonCallback<RegisterstVerifyBean.DataBean>(RegisterstVerifyBean.DataBean.class) {
            @Override
            public void onSuccess(RegisterstVerifyBean.DataBean o, Call call, Response response) {
                if (o != null) {
                    code = o.getCode();
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        sendCode(edit_phone, edit_name, tv_getVer);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial releases isSending; sendCode never ran, so no countdown was started and get-code
        // stays clickable.
        isSending = false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its callbacks from touching views after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }



}
