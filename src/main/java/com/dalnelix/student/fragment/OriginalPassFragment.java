/*
 * Runs a three-field form for changing a card password: the current password, a new six-digit
 * password and a confirmation of it. initView looks up the views on the host activity and attaches
 * focus and text listeners that show or hide each field's clear icon. initData relies on the
 * fields assigned in initView, so initView has to run first. initData wires the clear icons,
 * limits the two new-password fields to digits, sets sized hints and handles the save button. Save
 * runs local checks in order and, if they all pass, sends the user id, both passwords and a
 * seconds timestamp to the server, closing the activity on success.
 */
package com.dalnelix.student.fragment;

import android.annotation.SuppressLint;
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

import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.AmendPassBean;
import com.dalnelix.student.network.model.AmendPassRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds no state beyond view references; all behaviour lives in listeners attached during initView
 * and initData.
 */
public class OriginalPassFragment extends BaseFragment {


    private Button btn_save;
    private EditText edit_originalpass;
    private EditText edit_newpass;
    private EditText edit_newpasstwo;
    /**
     * Clear icons, one per field; their visibility is driven only by the text watchers and focus
     * listeners below.
     */
    private ImageView im_close_original;
    private ImageView im_close_newpass;
    private ImageView im_close_newpasstwo;

    @Override
    protected void initView() {
        // Views are looked up through the host activity rather than the fragment's own view, so
        // these ids must exist in the activity's current view hierarchy.
        btn_save = (Button) activity.findViewById(R.id.btn_save);
        edit_newpass = (EditText) activity.findViewById(R.id.edit_newpass);
        edit_newpasstwo = (EditText) activity.findViewById(R.id.edit_newpasstwo);

        edit_originalpass = (EditText) activity.findViewById(R.id.edit_originalpass);

        im_close_newpass = (ImageView) activity.findViewById(R.id.im_close_newpass);
        im_close_newpasstwo = (ImageView) activity.findViewById(R.id.im_close_newpasstwo);
        im_close_original = (ImageView) activity.findViewById(R.id.im_close_original);
        // Each helper receives all three fields because a field's focus listener toggles the clear
        // icons of the other two fields.
        initoriginalListener(edit_originalpass, edit_newpass, edit_newpasstwo);
        initnewpassListener(edit_originalpass, edit_newpass, edit_newpasstwo);
        initnewpasstwoListener(edit_originalpass, edit_newpass, edit_newpasstwo);

    }

    /**
     * When the confirmation field gains focus, the other two clear icons are hidden. When it loses
     * focus, each of them comes back only if its field holds non-blank text. The text watcher
     * toggles this field's own icon on every edit.
     */
    private void initnewpasstwoListener(final EditText edit_originalpass, final EditText edit_newpass, EditText edit_newpasstwo) {
        edit_newpasstwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    im_close_newpass.setVisibility(View.GONE);
                    im_close_original.setVisibility(View.GONE);
                } else {
                    // Text is trimmed before measuring, so a field holding only spaces counts as
                    // empty and its icon stays hidden.
                    if (edit_newpass.getText().toString().trim().length() > 0) {
                        im_close_newpass.setVisibility(View.VISIBLE);
                    }
                    if (edit_originalpass.getText().toString().trim().length() > 0) {
                        im_close_original.setVisibility(View.VISIBLE);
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

                // afterTextChanged also runs when a clear icon calls setText(""), which is how
                // clearing a field hides its own icon.
                if (s.toString().trim().length() > 0) {
                    im_close_newpasstwo.setVisibility(View.VISIBLE);
                } else {
                    im_close_newpasstwo.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Mirrors the confirmation-field wiring: focus hides the current-password and confirmation
     * icons, blur restores them if those fields have text, and edits toggle the new-password icon.
     */
    private void initnewpassListener(final EditText edit_originalpass, final EditText edit_newpass, final EditText edit_newpasstwo) {
        edit_newpass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    im_close_original.setVisibility(View.GONE);
                    im_close_newpasstwo.setVisibility(View.GONE);
                } else {
                    if (edit_originalpass.getText().toString().trim().length() > 0) {
                        im_close_original.setVisibility(View.VISIBLE);
                    }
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
     * Same pattern for the current-password field: focus hides the two new-password icons, and
     * edits toggle this field's own icon.
     */
    private void initoriginalListener(EditText edit_originalpass, final EditText edit_newpass, final EditText edit_newpasstwo) {
        edit_originalpass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    im_close_newpass.setVisibility(View.GONE);
                    im_close_newpasstwo.setVisibility(View.GONE);
                } else {
                    if (edit_newpass.getText().toString().trim().length() > 0) {
                        im_close_newpass.setVisibility(View.VISIBLE);
                    }
                    if (edit_newpasstwo.getText().toString().trim().length() > 0) {
                        im_close_newpasstwo.setVisibility(View.VISIBLE);

                    }
                }

            }
        });
        edit_originalpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().trim().length() > 0) {
                    im_close_original.setVisibility(View.VISIBLE);
                } else {
                    im_close_original.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public Integer getLayoutView() {

        // Layout resource that BaseFragment is expected to inflate; the ids looked up in initView
        // must be in it.
        return R.layout.original_pass_fragment;
    }

    @Override
    protected void initData() {
        // Each clear icon empties only its own field; the matching text watcher then hides the
        // icon.
        im_close_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_originalpass.setText("");
            }
        });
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
        // LengthFilter(6) stops typing at six characters, and DigitsKeyListener(false, false)
        // accepts only 0 to 9, with no sign and no decimal point. This code sets neither limit on
        // the current-password field.
        edit_newpass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edit_newpass.setKeyListener(new DigitsKeyListener(false, false));
        edit_newpasstwo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edit_newpasstwo.setKeyListener(new DigitsKeyListener(false, false));

        // The size span is applied to the hint string only, so the 15 size affects the placeholder
        // without changing the size of typed text.
        SpannableString ss = new SpannableString("原刷卡密码");//定义hint的值
        @SuppressLint("ResourceType") AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit_originalpass.setHint(new SpannedString(ss));
        SpannableString ss1 = new SpannableString("新刷卡密码(6位数)");//定义hint的值
        @SuppressLint("ResourceType") AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit_newpass.setHint(new SpannedString(ss1));
        SpannableString ss2 = new SpannableString("确认新刷卡密码(6位数)");//定义hint的值
        @SuppressLint("ResourceType") AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss2.setSpan(ass2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        edit_newpasstwo.setHint(new SpannedString(ss2));
        // Checks run top to bottom and only the first failing one shows a toast. For example,
        // current "1234", new "12345" and confirmation "12345" pass the three empty checks but
        // stop at the length check, because 5 is not 6. Since the filter caps input at six digits,
        // the length checks in practice catch only shorter input.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit_originalpass.getText().toString().trim())) {
                    ToastUtils.showToast(activity, "请输入原密码");
                } else if (TextUtils.isEmpty(edit_newpass.getText().toString().trim())) {
                    ToastUtils.showToast(activity, "请输入更改密码");
                } else if (TextUtils.isEmpty(edit_newpasstwo.getText().toString().trim())) {
                    ToastUtils.showToast(activity, "请输入更改密码");
                } else if (edit_newpass.getText().toString().trim().length() != 6) {
                    ToastUtils.showToast(activity, "密码不可以少于6位数");
                } else if (edit_newpasstwo.getText().toString().trim().length() != 6) {
                    ToastUtils.showToast(activity, "密码不可以少于6位数");

                } else if (!edit_newpasstwo.getText().toString().trim().equals(edit_newpass.getText().toString().trim())) {
                    ToastUtils.showToast(activity, "请跟要更改的密码保持一致");
                } else {
                    // Every value is sent as a string. The timestamp is whole seconds, so
                    // 1234567890123 ms becomes "1234567890". Only the new password is sent,
                    // because the equality check above has already required the confirmation to
                    // match it.
                    AmendPassRequest amendPassRequest = new AmendPassRequest(ServerApi.USER_ID + "", edit_originalpass.getText().toString().trim() + "", edit_newpass.getText().toString().trim() + "", System.currentTimeMillis() / 1000 + "");
                    // On failure, the base callback's onErrors runs first and then the server's
                    // message is shown as a toast; the form keeps its contents so the user can
                    // retry.
                    mNetManager.getData(ServerApi.Api.UPDATEORIGINALPASS, amendPassRequest, new JsonCallback<AmendPassBean>(AmendPassBean.class) {
                        @Override
                        public void onSuccess(AmendPassBean amendPassBean, Call call, Response response) {
                            ToastUtils.showToast(activity, "修改刷卡密码成功");
                            // finish() closes the whole host activity, not just this fragment.
                            activity.finish();
                        }

                        @Override
                        public void onErrors(String erroCode, String erroMessage) {
                            super.onErrors(erroCode, erroMessage);
                            ToastUtils.showToast(activity, erroMessage);
                        }
                    });
                }
            }
        });
    }
}
