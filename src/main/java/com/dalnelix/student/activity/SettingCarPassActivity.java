/*
 * Lets the user set a new six-digit card password by typing it twice and sending it to the server.
 * initView finds the views, reads the phone number passed in the intent, and attaches focus and
 * text listeners that show or hide the two clear icons. initData then wires the icon clicks, input
 * limits, hints, and back and save buttons, so it relies on the views found in initView. Save
 * checks both fields locally and sends one request; on success it closes this screen and two
 * earlier password screens.
 */
package com.dalnelix.student.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.InsertCardPassBean;
import com.dalnelix.student.network.model.InsertCardPassRequest;
import com.dalnelix.student.utils.ActivityStackManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 更改刷卡密码activity
 */

public class SettingCarPassActivity extends BaseActivity {


    private ImageView back;
    private TextView tv_save;
    private ImageView im_close_newpass;
    private ImageView im_close_newpasstwo;
    private EditText edit_newpass;
    private EditText edit_newpasstwo;
    /**
     * Phone number from the "mobile" intent extra; it stays null if the extra is absent, and is
     * then sent as the text "null".
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_car_pass;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        phone = getIntent().getStringExtra("mobile");
        back = (ImageView) findViewById(R.id.back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        im_close_newpass = (ImageView) findViewById(R.id.im_close_newpass);
        im_close_newpasstwo = (ImageView) findViewById(R.id.im_close_newpasstwo);
        edit_newpass = (EditText) findViewById(R.id.edit_newpass);
        edit_newpasstwo = (EditText) findViewById(R.id.edit_newpasstwo);
        // Each setup method attaches both listeners to one field: its text watcher drives that
        // field's own clear icon, while its focus listener drives the other field's icon. Both
        // calls are needed for both icons to respond.
        initnewpassListener(edit_newpass, edit_newpasstwo);
        initnewpasstwoListener(edit_newpass, edit_newpasstwo);
    }

    /**
     * 新密码输入框监听
     */
    private void initnewpasstwoListener(final EditText edit_newpass, final EditText edit_newpasstwo) {
        edit_newpass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus here hides the second field's clear icon; losing focus brings that
                // icon back only when the second field holds non-blank text.
                if (hasFocus) {
                    im_close_newpasstwo.setVisibility(View.GONE);
                } else {
                    if (edit_newpasstwo.getText().toString().trim().length() > 0) {
                        im_close_newpasstwo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edit_newpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text shows the icon and blank or whitespace-only text hides it, so
                // clearing the field through its icon also hides the icon.
                if (s.toString().trim().length() > 0) {
                    im_close_newpass.setVisibility(View.VISIBLE);
                } else {
                    im_close_newpass.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 确定密码输入框监听
     */

    private void initnewpassListener(final EditText edit_newpass, EditText edit_newpasstwo) {
        edit_newpasstwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the first field's focus rule: focusing the confirmation field hides the
                // first field's icon, and leaving it restores that icon when the first field has
                // text.
                if (hasFocus) {
                    im_close_newpass.setVisibility(View.GONE);
                } else {
                    if (edit_newpass.getText().toString().trim().length() > 0) {
                        im_close_newpass.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        edit_newpasstwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    im_close_newpasstwo.setVisibility(View.VISIBLE);
                } else {
                    im_close_newpasstwo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        im_close_newpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_newpass.setText("");
            }
        });

        im_close_newpasstwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_newpasstwo.setText("");
            }
        });

        // Capping at six means the length check on save can only reject shorter input, such as
        // four digits.
        edit_newpass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//只允许输入6位
        // With sign and decimal point both disabled, only the characters 0 to 9 are accepted.
        edit_newpass.setKeyListener(new DigitsKeyListener(false, false));//只能输入数字
        edit_newpasstwo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//只允许输入6位
        edit_newpasstwo.setKeyListener(new DigitsKeyListener(false, false));//只能输入数字
        SpannableString ss1 = new SpannableString("新刷卡密码(6位数)");//定义hint的值
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        // The span covers the whole hint, from index 0 to its length, so only the hint is drawn at
        // 15 while typed text keeps the layout's size.
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        edit_newpass.setHint(new SpannedString(ss1));

        SpannableString ss2 = new SpannableString("确认新刷卡密码(6位数)");//定义hint的值
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        edit_newpasstwo.setHint(new SpannedString(ss2));


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, each showing one toast: first
                // field empty, second field empty, first not six long, second not six long, then
                // mismatch. For example, "1234" with "123456" stops at the third check, while
                // "123456" with "123457" reaches the mismatch.
                if (TextUtils.isEmpty(edit_newpass.getText().toString().trim())) {
                    ToastUtils.showToast(SettingCarPassActivity.this, "请输入更改密码");

                } else if (TextUtils.isEmpty(edit_newpasstwo.getText().toString().trim())) {
                    ToastUtils.showToast(SettingCarPassActivity.this, "请输入更改密码");

                } else if (edit_newpass.getText().toString().trim().length() != 6) {
                    ToastUtils.showToast(SettingCarPassActivity.this, "密码不可以少于6位数");

                } else if (edit_newpasstwo.getText().toString().trim().length() != 6) {
                    ToastUtils.showToast(SettingCarPassActivity.this, "密码不可以少于6位数");
                } else if (!edit_newpasstwo.getText().toString().trim().equals(edit_newpass.getText().toString().trim())) {
                    ToastUtils.showToast(SettingCarPassActivity.this, "请跟要更改的密码保持一致");
                } else {
                    // The request takes the user id, phone and confirmed password as strings, plus
                    // the current time in whole seconds. Integer division drops the milliseconds,
                    // so 1234567890 ms becomes "1234567".
                    InsertCardPassRequest insertCardPassRequest = new InsertCardPassRequest(ServerApi.USER_ID + "", phone + "",
                            edit_newpasstwo.getText().toString().trim(), System.currentTimeMillis() / 1000 + "");
                    mNetManager.getData(ServerApi.Api.INSERTCARDPASS, insertCardPassRequest, new JsonCallback<InsertCardPassBean>(InsertCardPassBean.class) {
                        @Override
                        public void onSuccess(InsertCardPassBean insertCardPassBean, Call call, Response response) {
                            ToastUtils.showToast(SettingCarPassActivity.this, "修改刷卡密码成功");

                            // After success, the two earlier screens of this flow are asked to
                            // close through the activity stack manager before this one finishes.
                            ActivityStackManager.getInstance().killActivity(SettingCarPassVerifyActivity.class);
                            ActivityStackManager.getInstance().killActivity(SettingPassActivity.class);
                            finish();
                        }

                        @Override
                        public void onErrors(String erroCode, String erroMessage) {
                            // The base handler runs first, then the server's message is shown as a
                            // toast; the fields keep their input so the user can retry.
                            super.onErrors(erroCode, erroMessage);
                            ToastUtils.showToast(SettingCarPassActivity.this, erroMessage);
                        }
                    });

                }
            }
        });
    }
}
