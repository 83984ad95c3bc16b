/*
 * Lets the user write feedback and send it to the server, and shows a complaints hotline, fetched
 * from the server, that the user can dial after confirming in a bottom dialog. initData requests
 * the hotline and its tip text and stores the number in telephoneNum, which call() reads later.
 * Sending checks the trimmed text length first, then posts it with the user id and a timestamp in
 * seconds; a successful reply closes the screen. Dialing goes from dialog() to checkPermission(),
 * which either calls call() at once or waits for the EasyPermissions callbacks. Analytics page
 * tracking starts in onResume and ends in onPause.
 */
package com.dalnelix.student.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.ComplainMobileBean;
import com.dalnelix.student.network.model.RongyunTokenRequest;
import com.dalnelix.student.network.model.SendFeedBackRequest;
import com.dalnelix.student.utils.ActivityManagerUtils;
import com.michael.easydialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class SuggestionFeedbackActivity extends BaseActivity {

    /**
     * The four view fields are filled by SuggestionFeedbackActivity_ViewBinding, which looks each
     * one up by id and sets it back to null on unbind.
     */
    @BindView(R.id.et_suggestion_feedback)
    EditText etSuggestionFeedback;
    @BindView(R.id.btn_send_suggestion)
    Button btnSendSuggestion;
    @BindView(R.id.tv_complaints_hotline)
    TextView tvComplaintsHotline;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    /**
     * Stays null until getPhoneNum gets a non-null bean. Until then call() does nothing and the
     * dialog text shows "null" after the line break.
     */
    private String telephoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    protected void initView() {
       setStatusBarColor(getResources().getColor(R.color.color_white),66);
        initToolBar(getString(R.string.feeedback));
        initListener();
    }

    private void initListener() {
        // The activity itself is the listener for both views, and onClick tells them apart by id.
        btnSendSuggestion.setOnClickListener(this);
       tvComplaintsHotline.setOnClickListener(this);
        etSuggestionFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // This checks the untrimmed length, so a single space already switches to the
                // yellow background. The button is never disabled here, so the real empty check is
                // in onClick.
                if(s.length()>0){
                    btnSendSuggestion.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
                }else{
                    btnSendSuggestion.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    @Override
    protected void initData() {

        // The hotline is requested once, when the screen's data is set up.
        getPhoneNum();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send_suggestion:
                // Both checks use the trimmed text. A length of 0 shows the empty-input toast and
                // 500 or more shows the limit toast, so only 1 to 499 characters are sent; for
                // example, 499 passes and 500 is rejected.
                if (etSuggestionFeedback.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(this,getString(R.string.please_no_empty));
                } else if (etSuggestionFeedback.getText().toString().trim().length()>=500) {
                    ToastUtils.showToast(this, getString(R.string.feedback_number_words_limit));
                } else {
                    sendComplain();
                }
                break;
            case R.id.tv_complaints_hotline:
                dialog();
                break;
            default:
                break;
        }
    }

    private void dialog() {
        // The shared custom_dialog layout is reused here: its comment section is hidden and its
        // text view is shown as the confirmation message.
        View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        // The dialog is anchored at the bottom at full width. It scales and fades in over 700 ms
        // and fades out over 400 ms, and a touch outside or the back key closes it.
        final EasyDialog show = new EasyDialog(this).setLayout(view)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setMatchParent(true)
                .setScaleShow(700, 1, 0.9f, 1.05f, 1f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(R.color.color_white_trans))
                .show();

        TextView mTvLoginOut = view.findViewById(R.id.tv_login_out);
        LinearLayout mLlComment = view.findViewById(R.id.ll_comment_teacher);
        mLlComment.setVisibility(View.INVISIBLE);
        mTvLoginOut.setVisibility(View.VISIBLE);
        mTvLoginOut.setText(getString(R.string.call_ok) + "\n" + telephoneNum);
        Button mBtnOk = view.findViewById(R.id.btn_comment);
        Button mBtnCancel = view.findViewById(R.id.btn_cancel);
        mBtnOk.setText("确定");
        mBtnCancel.setText("取消");
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes right away and does not wait for the permission result.
                // Dialing happens either inside checkPermission or later in onPermissionsGranted.
                checkPermission();
                show.dismiss();
            }
        });
        // A tap anywhere on the dialog's root layout also closes it.
        view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    private void call() {
        if (!TextUtils.isEmpty(telephoneNum)) {
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + telephoneNum));
            startActivity(intent);
        }
    }

    private void sendComplain() {
        // The timestamp is in whole seconds, so 12345678 ms becomes "12345".
        SendFeedBackRequest sendFeedBackRequest = new SendFeedBackRequest(ServerApi.USER_ID
                , etSuggestionFeedback.getText().toString().trim(), String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.SEND_COMPLAIN
                , sendFeedBackRequest, new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object bean, Call call, Response response) {
                        LogUtils.d("===onSuccess===");
                        // A success reply closes this screen through ActivityManagerUtils, so the
                        // user returns to the previous one.
                        ActivityManagerUtils.getInstance().killActivity(SuggestionFeedbackActivity.this);
                    }

                    @Override
                    public void onMessage(String erroCode, String erroMessage) {
                        // A code of "0" gets the app's own success text, and any other code shows
                        // the server's message as it is.
                        if ("0".equals(erroCode)) {
                            ToastUtils.showToast(SuggestionFeedbackActivity.this, getString(R.string.commit_success));
                        } else {
                            ToastUtils.showToast(SuggestionFeedbackActivity.this, erroMessage);
                        }

                    }
                });
    }

    private void getPhoneNum() {
        // The request carries only the current time in seconds.
        RongyunTokenRequest requestData = new RongyunTokenRequest(String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.GET_COMPLAIN_PHONE, requestData, new JsonCallback<ComplainMobileBean>(ComplainMobileBean.class) {
            @Override
            public void onSuccess(ComplainMobileBean bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");
                // A null bean leaves the hotline label, the tip and telephoneNum unchanged.
                if (bean != null) {
                    tvComplaintsHotline.setText("投诉电话：" + bean.getMobile());
                    telephoneNum = bean.getMobile();
                    tvExplain.setText(bean.getTip());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base handling runs first; then the exception message is logged and shown as
                // a toast.
                super.onError(call, response, e);
                LogUtils.d("===error===" + e.getMessage());
                ToastUtils.showToast(SuggestionFeedbackActivity.this, e.getMessage());
            }
        });
    }

    /**
     * 申请拨打电话权限，已授权则直接拨号
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermission() {
        String[] perms = new String[]{Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            call();
        } else {
            if (!EasyPermissions.hasPermissions(this, perms)) {
                // If the permission is missing, an explanation dialog comes first. Only its
                // positive button asks the system, using request code 0, and the negative button
                // does nothing, so no call is made.
                showDialog("", "为方便拨打客服电话,我们需要申请您的拨打电话权限",
                        "确定",
                        "取消",
                        new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(String phoneNum) {
                                EasyPermissions.requestPermissions(SuggestionFeedbackActivity.this, "为方便拨打客服电话,我们需要申请您的拨打电话权限",
                                        0,
                                        perms);
                            }

                            @Override
                            public void onNegtiveClick() {

                            }
                        });

            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is not checked, so any grant reported to this activity starts the dialer.
        call();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, the shared denied dialog is shown with the text explaining why the call
        // permission is needed.
        deniedDialog(perms, getString(R.string.request_call_pemission));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must be the same string as in onPageEnd so the analytics visits pair up.
        MobclickAgent.onPageStart("SuggestionFeedbackActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuggestionFeedbackActivity");
        MobclickAgent.onPause(this);
    }
}
