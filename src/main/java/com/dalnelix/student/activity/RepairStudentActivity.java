/*
 * Lets a user register a referred student after the fact by entering a name and an 11-digit phone
 * number, ticking a confirmation box, and submitting both to the server. The two text watchers and
 * the checkbox listener share one rule for whether the submit button looks enabled (yellow) or
 * disabled (gray), and they also show or hide the clear icon beside each field. Setup runs in two
 * steps: initView finds the views, prefills them from the intent and attaches the field listeners,
 * then initData loads the page title and restricts the phone field. The server's reply decides
 * whether the user moves on to a verification screen or is offered the full registration page
 * instead.
 */
package com.dalnelix.student.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.InStuSubmitBean;
import com.dalnelix.student.network.model.InStuSubmitRequest;
import com.dalnelix.student.network.model.TitleBean;
import com.dalnelix.student.network.model.TitleRequest;
import com.dalnelix.student.utils.ActivityStackManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own checkbox listener so that onCheckedChanged can swap both the look and the click
 * behaviour of the submit button on every tick or untick.
 */
public class RepairStudentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Clear icons beside the name and phone fields; each shows while its field holds non-blank
     * text, and tapping one empties that field.
     */
    private ImageView back, im_close_name, im_close_phone;
    private TextView text_title;
    private Button btn_sumbit;
    private EditText edit_name;
    private EditText edit_phone;
    private CheckBox check_select;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_student;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        back = findViewById(R.id.back);
        text_title = findViewById(R.id.text_title);
        btn_sumbit = findViewById(R.id.btn_submit);
        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);
        im_close_name = findViewById(R.id.im_close_name);
        im_close_phone = findViewById(R.id.im_close_phone);
        check_select = findViewById(R.id.check_select);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String phone = intent.getStringExtra("phone");
        // Only non-null, non-empty extras are prefilled, and the equals check cannot throw because
        // "".equals(null) is false. This runs before the listeners are attached below, so the
        // watchers do not fire for prefilled text, and the icons and button colour stay as the
        // layout sets them until the next edit.
        if (!"".equals(name) && name != null) {
            edit_name.setText(intent.getStringExtra("name"));
        }
        if (!"".equals(phone) && phone != null) {
            edit_phone.setText(intent.getStringExtra("phone"));
        }
        // Each helper takes its own field first and the other field second, so the argument order
        // differs between the two calls.
        initNameListener(edit_name, edit_phone, btn_sumbit, check_select);
        initPhoneListener(edit_phone, edit_name, btn_sumbit, check_select);
        check_select.setOnCheckedChangeListener(this);  // 设置多选框监听事件
    }

    /**
     * When the phone field gains focus, the name field's clear icon is hidden, so only the focused
     * field shows its icon. Every edit re-checks the phone clear icon and the button colour.
     */
    private void initPhoneListener(EditText edit_phone, EditText edit_name, Button btn_sumbit, CheckBox check_select) {
        //绑定FoucusLinstener，获取焦点改变的动作
        edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //手机号框获得焦点后，隐藏姓名框的清除按钮
                    im_close_name.setVisibility(View.GONE);
                } else {
                    //手机号框失去焦点后，姓名框有内容时显示其清除按钮
                    if (edit_name.getText().toString().trim().length() > 0) {
                        im_close_name.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        edit_phone.addTextChangedListener(new TextWatcher() {
            //在当edit内容中文本被改变之前调用这个方法 这个方法没常用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //在EditText中文本被改变的时候回调方法 当我们输入或添加EditText中的文本时会调用这个方法 这个方法通常用的比较多
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            //在文本发生改变结束的时回调的方法 当退格或添加的时候会回调这个方法
            @Override
            public void afterTextChanged(Editable s) {
                //显示或隐藏清除按钮，取决于文本框中是否有内容
                if (s.toString().trim().length() > 0) {
                    im_close_phone.setVisibility(View.VISIBLE);
                } else {
                    im_close_phone.setVisibility(View.GONE);
                }
                /*只有当edit_name有值、edit_phone为11位且已勾选时，sumbit才显示为可用的样式*/
                if (s.toString().trim().length() == 11
                        && edit_name.getText().toString().trim().length() > 0
                        && check_select.isChecked()) {
                    btn_sumbit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                } else {
                    btn_sumbit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }


    /**
     * Mirror of initPhoneListener for the name field: it swaps the phone icon on focus changes and
     * applies the same colour rule on every name edit.
     */
    private void initNameListener(EditText edit_name, EditText edit_phone, Button btn_sumbit, CheckBox check_select) {
        //绑定FoucusLinstener，获取焦点改变的动作
        edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //姓名框获得焦点后，隐藏手机号框的清除按钮
                    im_close_phone.setVisibility(View.GONE);
                } else {
                    //姓名框失去焦点后，手机号框有内容时显示其清除按钮
                    if (edit_phone.getText().toString().trim().length() > 0) {
                        im_close_phone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    im_close_name.setVisibility(View.VISIBLE);
                } else {
                    im_close_name.setVisibility(View.GONE);
                }
                /*只有当edit_name有值、edit_phone为11位且已勾选时，sumbit才显示为可用的样式*/
                if (s.toString().trim().length() != 0
                        && edit_phone.getText().toString().trim().length() == 11
                        && check_select.isChecked()) {
                    btn_sumbit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                } else {
                    btn_sumbit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    @Override
    protected void initData() {
        title();
        // LengthFilter caps the text at 11 characters, and DigitsKeyListener(false, false) lets
        // the user type only 0-9, with no sign or decimal point. So a typed phone that reaches
        // length 11 is 11 digits.
        edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edit_phone.setKeyListener(new DigitsKeyListener(false, false));
        im_close_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the name watcher, which hides this icon and turns the
                // button gray.
                edit_name.setText("");
            }
        });
        im_close_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_phone.setText("");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /*获取标题集合*/
    private void title() {
        // The request carries only the current Unix time in seconds as a string; for example
        // 12345678 ms becomes "12345".
        TitleRequest titleRequest = new TitleRequest("" + System.currentTimeMillis() / 1000);
        mNetManager.getData(ServerApi.Api.TITLE, titleRequest, new JsonCallback<TitleBean.DataBean>(TitleBean.DataBean.class) {
            @Override
            public void onSuccess(TitleBean.DataBean dataBean, Call call, Response response) {
                // A null body on the success path is reported only as a network toast, and the
                // title keeps its layout text.
                if (dataBean != null) {
                    text_title.setText(dataBean.getExplainTwo());
                } else {
                    ToastUtils.showToast(RepairStudentActivity.this, "请检查网络");
                }
            }
        });
    }

    /*提交数据*/
    private void passInStu(String phone, String name) {
        // The request gets user id, name, phone and Unix seconds in that order.
        InStuSubmitRequest inStuSubmitRequest = new InStuSubmitRequest("" + ServerApi.USER_ID,
                "" + name, "" + phone, "" + System.currentTimeMillis() / 1000);
        // The caller passes phone before name, but the request is built with name first.
        mNetManager.getData(ServerApi.Api.ADDINTRODUCESTU, inStuSubmitRequest, new JsonCallback<InStuSubmitBean.DataBean>(InStuSubmitBean.DataBean.class) {
            @Override
            public void onSuccess(InStuSubmitBean.DataBean dataBean, Call call, Response response) {

                // With no body, the user sees a toast and stays on this page with the form
                // unchanged.
                if (dataBean == null) {
                    ToastUtils.showToast(RepairStudentActivity.this, "请检查网络");
                    return;
                }
                // Any type other than 1 leads to the verification screen. It receives the trimmed
                // name and phone, read again from the fields, and the server's introduce-student
                // id as a string.
                if (dataBean.getType() != 1) {
                    Intent intent = new Intent();
                    intent.setClass(RepairStudentActivity.this, VerifyCheckdigitActivity.class);
                    intent.putExtra("name", "" + edit_name.getText().toString().trim());
                    intent.putExtra("phone", "" + edit_phone.getText().toString().trim());
                    intent.putExtra("id", "" + dataBean.getIntroduceStudentId());
                    startActivity(intent);
                } else {
                    // Type 1 asks whether to switch to the full registration page. Cancelling only
                    // closes the dialog and leaves the form as it is.
                    final AlertDialog alertDialog2 = new AlertDialog.Builder(RepairStudentActivity.this).setTitle("补登记介绍学员").setMessage("该学员不是正式学员，是否要进行跳转到登记介绍学员页面").setIcon(R.mipmap.jixiangwu).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(RepairStudentActivity.this, RegisterstStudentActivity.class);
                            intent.putExtra("name", edit_name.getText().toString().trim());
                            intent.putExtra("phone", edit_phone.getText().toString().trim());
                            // The stack manager is asked to remove this activity before the
                            // registration page starts with the same trimmed name and phone.
                            ActivityStackManager.getInstance().killActivity(RepairStudentActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override            //     添加取消
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
                    alertDialog2.show();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Keeps the base error handling and also shows the server's message.
                super.onErrors(erroCode, erroMessage);
                ToastUtils.showToast(RepairStudentActivity.this, erroMessage);
            }
        });
    }

    /**
     * Every toggle replaces the submit click listener, so only one is active at a time. Ticking
     * turns the button yellow at once, and a click then checks in order: blank name, blank phone,
     * length not 11 (for example "1380013" has 7 and is rejected); only after that does it submit.
     * Unticking turns the button gray, and a click then only asks the user to tick the box.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b == true) {
            btn_sumbit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
            btn_sumbit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(edit_name.getText().toString().trim())) {
                        ToastUtils.showToast(RepairStudentActivity.this, "请输入姓名");
                    } else if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                        ToastUtils.showToast(RepairStudentActivity.this, "请输入手机号");
                    } else if (edit_phone.getText().toString().trim().length() != 11) {
                        ToastUtils.showToast(RepairStudentActivity.this, "请输入正确的手机号");
                    } else {
                        passInStu(edit_phone.getText().toString().trim(), edit_name.getText().toString().trim());
                    }
                }
            });

        } else {
            btn_sumbit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
            btn_sumbit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showToast(RepairStudentActivity.this, "请进行勾选之后再进行操作");
                }
            });
        }

    }
}
