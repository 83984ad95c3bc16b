/*
 * Lets the user set a new six-digit card-swipe password by typing it twice and saving it to the
 * server. initView reads the phone number from the launching intent and looks up the views.
 * initData relies on those views being set: it limits both fields to six digits and wires the
 * clear icons, the back button and the save button. Saving runs local checks first, and sends one
 * request only when both entries are six matching digits; on success it closes
 * SwipingCardPassActivity and this screen.
 */
package com.dalnelix.student.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.UpCardPassVerBean;
import com.dalnelix.student.network.model.UpCardPassVerRequest;
import com.dalnelix.student.utils.ActivityStackManager;

import okhttp3.Call;
import okhttp3.Response;

public class AmendCarPassActivity extends BaseActivity {
    private ImageView back;
    private TextView tv_save;
    private EditText edit_newpass, edit_newpasstwo;
    private ImageView im_close_newpass, im_close_newpasstwo;
    /**
     * Taken from the "mobile" intent extra; if the extra is absent this stays null, and the string
     * concatenation in the request turns it into the text "null".
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_car_pass;
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("mobile");
        setImmerseLayout(this);
        back = (ImageView) findViewById(R.id.back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        im_close_newpass = (ImageView) findViewById(R.id.im_close_newpass);
        im_close_newpasstwo = (ImageView) findViewById(R.id.im_close_newpasstwo);
        edit_newpass = (EditText) findViewById(R.id.edit_newpass);
        edit_newpasstwo = (EditText) findViewById(R.id.edit_newpasstwo);
        // Each helper attaches a focus listener to one field and a text watcher to that same
        // field, and each listener toggles a clear icon, so both calls are needed for the icons to
        // follow both fields.
        initnewpassListener(edit_newpass, edit_newpasstwo);
        initnewpasstwoListener(edit_newpass, edit_newpasstwo);
    }

    /**
     * Wires edit_newpass. When it gains focus, the second field's clear icon hides. When it loses
     * focus, that icon returns if the second field holds non-blank text. After each edit,
     * edit_newpass shows its own icon while its trimmed text is non-empty and hides it otherwise.
     */
    private void initnewpasstwoListener(EditText edit_newpass, EditText edit_newpasstwo) {
        edit_newpass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
                if (s.toString().trim().length() > 0) {
                    im_close_newpass.setVisibility(View.VISIBLE);
                } else {
                    im_close_newpass.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Mirror of the method above with the roles swapped: focus on edit_newpasstwo hides the first
     * field's icon, leaving it restores that icon when the first field has text, and edits to
     * edit_newpasstwo drive its own icon.
     */
    private void initnewpassListener(EditText edit_newpass, EditText edit_newpasstwo) {
        edit_newpasstwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
        // setFilters replaces any layout filters with a six-character cap, and
        // DigitsKeyListener(false, false) allows neither a sign nor a decimal point, so each field
        // accepts at most six characters from 0 to 9.
        edit_newpass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edit_newpass.setKeyListener(new DigitsKeyListener(false, false));
        edit_newpasstwo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edit_newpasstwo.setKeyListener(new DigitsKeyListener(false, false));
        im_close_newpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the field's text watcher, which then hides this clear
                // icon.
                edit_newpass.setText("");
            }
        });
        im_close_newpasstwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_newpasstwo.setText("");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, each showing a toast: first
                // field empty, second field empty, either length not six, then a mismatch. With
                // the six-character filter, a length other than six can only mean fewer digits.
                // For example, "12345" with "123456" fails at the first length check, while
                // "123456" with "123457" reaches the mismatch toast.
                if (TextUtils.isEmpty(edit_newpass.getText().toString().trim())) {
                    ToastUtils.showToast(AmendCarPassActivity.this, "请输入更改密码");
                } else if (TextUtils.isEmpty(edit_newpasstwo.getText().toString().trim())) {
                    ToastUtils.showToast(AmendCarPassActivity.this, "请输入更改密码");
                } else if (edit_newpass.getText().toString().trim().length() != 6) {
                    ToastUtils.showToast(AmendCarPassActivity.this, "密码不可以少于6位数");
                } else if (edit_newpasstwo.getText().toString().trim().length() != 6) {
                    ToastUtils.showToast(AmendCarPassActivity.this, "密码不可以少于6位数");
                } else if (!edit_newpasstwo.getText().toString().trim().equals(edit_newpass.getText().toString().trim())) {
                    ToastUtils.showToast(AmendCarPassActivity.this, "请跟要更改的密码保持一致");
                } else {
                    // Builds the request from the user id in ServerApi, the phone, the confirmed
                    // password and the current time in whole seconds; for example, 12345678 ms
                    // gives "12345".
                    UpCardPassVerRequest upCardPassVerRequest = new UpCardPassVerRequest(
                            ServerApi.USER_ID + "", phone + "", edit_newpasstwo.getText().toString().trim() + "",
                            String.valueOf(System.currentTimeMillis() / 1000));
                    mNetManager.getData(ServerApi.Api.UPCARDPASSVERIFTYCODE, upCardPassVerRequest, new JsonCallback<UpCardPassVerBean>(UpCardPassVerBean.class) {
                        @Override
                        public void onSuccess(UpCardPassVerBean upCardPassVerBean, Call call, Response response) {
                            ToastUtils.showToast(AmendCarPassActivity.this, "修改刷卡密码成功");
                            ActivityStackManager.getInstance().killActivity(SwipingCardPassActivity.class);
                            finish();
                        }

                        @Override
                        public void onErrors(String erroCode, String erroMessage) {
                            // The base callback handles the error first, then the server's message
                            // is shown as a toast; the fields keep their values, so the user can
                            // retry.
                            super.onErrors(erroCode, erroMessage);
                            ToastUtils.showToast(AmendCarPassActivity.this, erroMessage);
                        }
                    });
                }
            }
        });
    }
}
