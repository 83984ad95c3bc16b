/*
 * Screen where the user enters a seven-character check code for a referred person, whose name,
 * phone and id come from intent extras. initView reads the extras and sets a smaller hint text;
 * initData wires up the listeners. A text watcher shows or hides the clear icon and changes the
 * save color. Saving sends the id, the code and a timestamp in seconds to ADDINTRODUCESTUCODE. On
 * success it closes RepairStudentActivity and this screen; a wrong-code reply shows an inline
 * error label instead of a toast.
 */
package com.dalnelix.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dalnelix.student.network.model.AddInStuCodeBean;
import com.dalnelix.student.network.model.AddInStuCodeRequest;
import com.dalnelix.student.utils.ActivityStackManager;

import okhttp3.Call;
import okhttp3.Response;

public class VerifyCheckdigitActivity extends BaseActivity {
    private ImageView back;
    private TextView text_jiaoyan;
    private TextView text_save;
    private TextView text_name;
    private TextView text_telephone;
    private Button btn_seel;
    private ImageView im_close_checkdigit;
    private EditText edit_checkdigit;
    /**
     * Stays "" unless the "id" extra is non-empty, and it is sent in the request as it is.
     */
    private String id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_checkdigit;
    }

    @Override
    protected void initView() {
        setImmerseLayout(this);
        Intent intent = getIntent();
        text_save = findViewById(R.id.text_save);
        text_jiaoyan = findViewById(R.id.text_jiaoyan);
        text_name = findViewById(R.id.text_name);
        text_telephone = findViewById(R.id.text_telephone);
        back = findViewById(R.id.back);
        edit_checkdigit = findViewById(R.id.edit_checkdigit);
        im_close_checkdigit = findViewById(R.id.im_close_checkdigit);
        // Empty extras leave the text from the layout in place; only non-empty values replace it.
        if (!intent.getStringExtra("name").equals("")) {
            text_name.setText(intent.getStringExtra("name"));
        }
        if (!intent.getStringExtra("phone").equals("")) {
            text_telephone.setText(intent.getStringExtra("phone"));
        }
        if (!intent.getStringExtra("id").equals("")) {
            id = intent.getStringExtra("id");
        }
        // The size span is 15 dp because its second argument is true. It applies only to the hint,
        // so typed text keeps the EditText's own size.
        SpannableString ss1 = new SpannableString("请输入被介绍人的获取的校验码");
        // 调整提示文字的字体大小
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit_checkdigit.setHint(new SpannedString(ss1));
    }

    @Override
    protected void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_checkdigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty input shows the clear icon and hides the wrong-code label. The label
                // comes back only when the server reports a wrong code again.
                if (s.toString().trim().length() > 0) {
                    im_close_checkdigit.setVisibility(View.VISIBLE);
                    text_jiaoyan.setVisibility(View.GONE);
                } else {
                    im_close_checkdigit.setVisibility(View.GONE);
                }
                // Only a trimmed length of exactly 7 shows the highlight color. For example, 6 or
                // 8 characters keep the save button grey.
                if (s.toString().trim().length() == 7) {
                    text_save.setTextColor(Color.parseColor("#FFA827"));
                } else {
                    text_save.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        im_close_checkdigit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides the clear icon and turns the
                // save button grey again.
                edit_checkdigit.setText("");
            }
        });

        text_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is checked first, then any length other than 7; only a 7-character
                // code reaches the network call.
                if (TextUtils.isEmpty(edit_checkdigit.getText().toString().trim())) {
                    ToastUtils.showToast(VerifyCheckdigitActivity.this, "请输入验证码");
                    return;
                } else if (edit_checkdigit.getText().toString().trim().length() != 7) {
                    ToastUtils.showToast(VerifyCheckdigitActivity.this, "请输入正确的验证码");
                    return;
                } else {
                    AddInStuCodeRequest addInStuCodeRequest = new AddInStuCodeRequest("" + id,
                            "" + edit_checkdigit.getText().toString().trim(),
                            "" + String.valueOf(System.currentTimeMillis() / 1000));
                    mNetManager.getData(ServerApi.Api.ADDINTRODUCESTUCODE, addInStuCodeRequest, new JsonCallback<AddInStuCodeBean>(AddInStuCodeBean.class) {
                        @Override
                        public void onSuccess(AddInStuCodeBean addInStuCodeBean, Call call, Response response) {
                            ToastUtils.showToast(VerifyCheckdigitActivity.this, "绑定成功");
                            // Closes the RepairStudentActivity on the stack, then this screen, so
                            // the user skips back past both.
                            ActivityStackManager.getInstance().killActivity(RepairStudentActivity.class);
                            finish();
                        }

                        @Override
                        public void onErrors(String erroCode, String erroMessage) {
                            super.onErrors(erroCode, erroMessage);
                            // The server message must match this text exactly. On a match the
                            // field is cleared and the inline label is shown; any other error
                            // appears as a toast.
                            if (erroMessage.equals("校验码错误")) {
                                text_jiaoyan.setVisibility(View.VISIBLE);
                                edit_checkdigit.setText("");
                            } else {
                                ToastUtils.showToast(VerifyCheckdigitActivity.this, erroMessage);
                            }
                        }
                    });
                }
            }
        });

    }


}
