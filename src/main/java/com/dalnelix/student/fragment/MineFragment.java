/*
 * Shows the signed-in student's profile header and sends taps on the account entries to their
 * screens. The profile loads from USER_INFO whenever the tab resumes while visible or is shown
 * again, and the reply is kept in mUserInfo for the profile screen. Every tap checks login first.
 * The card password entry makes an ISSETCARDPASS request and picks the screen from its reply.
 */
package com.dalnelix.student.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.activity.ClassHistoryActivity;
import com.dalnelix.student.activity.LoginActivity;
import com.dalnelix.student.activity.MembershipCardActivity;
import com.dalnelix.student.activity.MineInfoActivity;
import com.dalnelix.student.activity.PayRecordActivity;
import com.dalnelix.student.activity.SafetyActivity;
import com.dalnelix.student.activity.SettingActivity;
import com.dalnelix.student.activity.SettingPassActivity;
import com.dalnelix.student.activity.SuggestionFeedbackActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.constants.Constant;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.IfSetIsAmendRequest;
import com.dalnelix.student.network.model.MineInfoRequest;
import com.dalnelix.student.network.model.UserInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * "我的" tab: the student's avatar, nickname and phone (USER_INFO) and the ways into the account
 * screens. Logged out, the header invites to log in and every entry opens LoginActivity.
 */
public class MineFragment extends BaseFragment {
    private SimpleDraweeView mAvatar;
    private TextView mName, mPhone;
    /**
     * The last USER_INFO reply. It is null until that reply arrives, and null again after a
     * logged-out refresh, which makes the header tap do nothing.
     */
    private UserInfoBean mUserInfo;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // getView is null until the fragment's view has been created, so this must run after that.
        View root = getView();
        mAvatar = root.findViewById(R.id.sdv_mine_avatar);
        mName = root.findViewById(R.id.tv_mine_name);
        mPhone = root.findViewById(R.id.tv_mine_phone);
        // Every id here also needs a case in onClick. An id left out would still open
        // LoginActivity when logged out, but would do nothing when logged in.
        int[] entries = {R.id.ll_mine_header, R.id.tv_mine_card, R.id.tv_mine_pay_record, R.id.tv_mine_class_history,
                R.id.tv_mine_card_pass, R.id.tv_mine_feedback, R.id.tv_mine_setting};
        for (int id : entries) {
            root.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // The info is (re)loaded in onResume and whenever the tab is shown again.
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab's fragment also resumes along with its host. This check skips the load for
        // it, and onHiddenChanged loads once the tab is shown.
        if (!isHidden()) getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs by show and hide does not call onResume, so this is the reload path for
        // tab changes.
        if (!hidden) getUserInfo();
    }

    private void getUserInfo() {
        if (!isLogin()) {
            // Clearing the cache and the header keeps the previous account's profile from showing
            // after logout.
            mUserInfo = null;
            mAvatar.setImageDrawable(null);
            mName.setText("登录/注册");
            mPhone.setText("登录后查看您的课程与会员卡");
            return;
        }
        // time_stamp is whole seconds as text; for example, 1234567 ms becomes "1234".
        MineInfoRequest request = new MineInfoRequest(ServerApi.USER_ID, String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.USER_INFO, request, new JsonCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onSuccess(UserInfoBean bean, Call call, Response response) {
                // A null bean leaves both the header and mUserInfo as they were.
                if (bean == null) return;
                mUserInfo = bean;
                // An empty URL leaves whatever image is already set on the avatar view.
                if (!TextUtils.isEmpty(bean.getAvatarUrl())) mAvatar.setImageURI(bean.getAvatarUrl());
                // Falls back to a prompt text when the nickname is empty or missing.
                mName.setText(TextUtils.isEmpty(bean.getNickName()) ? "点击设置昵称" : bean.getNickName());
                mPhone.setText(bean.getMobile());
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Errors only show a toast; mUserInfo and the header keep their last values.
                showToast(erroMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_mine_header:
                // Until USER_INFO has answered there is nothing to show on the profile screen.
                if (mUserInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(Constant.TURN_USER_INFO, mUserInfo);
                    startActivity(MineInfoActivity.class, bundle);
                }
                break;
            case R.id.tv_mine_card:
                startActivity(MembershipCardActivity.class);
                break;
            case R.id.tv_mine_pay_record:
                startActivity(PayRecordActivity.class);
                break;
            case R.id.tv_mine_class_history:
                startActivity(ClassHistoryActivity.class);
                break;
            case R.id.tv_mine_card_pass:
                openCardPassword();
                break;
            case R.id.tv_mine_feedback:
                startActivity(SuggestionFeedbackActivity.class);
                break;
            case R.id.tv_mine_setting:
                startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * ISSETCARDPASS tells whether the card password is set: none yet → SettingPassActivity (set
     * it), else → SafetyActivity (change it).
     */
    private void openCardPassword() {
        // Each tap sends a fresh request. The screen opens only once the reply arrives, and
        // nothing opens on error.
        IfSetIsAmendRequest request = new IfSetIsAmendRequest(ServerApi.USER_ID, String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.ISSETCARDPASS, request, new JsonCallback<CardPassBean>(CardPassBean.class) {
            @Override
            public void onSuccess(CardPassBean bean, Call call, Response response) {
                // A null bean or any isSet other than 1, for example 0 or a missing key, leads to
                // SettingPassActivity.
                startActivity(bean != null && bean.isSet == 1 ? SafetyActivity.class : SettingPassActivity.class);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                showToast(erroMessage);
            }
        });
    }

    /** Reply data of ISSETCARDPASS: {"isSet": 1} when a card password exists, else 0. */
    static class CardPassBean {
        /**
         * Gson fills this package-private field by reflection, and a missing key leaves it at 0.
         */
        int isSet;
    }
}
