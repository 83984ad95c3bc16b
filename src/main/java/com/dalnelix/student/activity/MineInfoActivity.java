/*
 * Shows and edits the user's profile (avatar, nickname, gender text and mobile number) from a
 * UserInfoBean passed in the launching intent. Tapping the avatar row opens an action sheet to
 * take a photo or pick a file. Each choice first checks runtime permissions through
 * EasyPermissions. The chosen picture comes back through onActivityResult to PhotoUtils, whose
 * listener uploads it. A successful upload updates the image and ServerApi.AVATAR_URL and posts an
 * EventBus event. Tapping the nickname row opens EditNicknameActivity with request code 102, and
 * the name it returns is written into dataBean and redrawn through showView.
 */
package com.dalnelix.student.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.ImageTools;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.UpdateUserLogoBean;
import com.dalnelix.student.network.model.UpdateUserLogoRequest;
import com.dalnelix.student.network.model.UserInfoBean;
import com.dalnelix.student.utils.PhotoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class MineInfoActivity extends BaseActivity {


    @BindView(R.id.iv_user_logo)
    SimpleDraweeView ivUserLogo;
    @BindView(R.id.rl_portrait)
    RelativeLayout rlPortrait;
    @BindView(R.id.tv_my_nickname)
    TextView tvMyNickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_my_sex)
    TextView tvMySex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.rl_phone_num)
    RelativeLayout rlPhoneNum;
    @BindView(R.id.ll_mine_info)
    LinearLayout llMineInfo;

    /**
     * The profile on screen. It also supplies the nickname sent to the editor and is the object
     * updated when the editor returns.
     */
    private UserInfoBean dataBean;
    /**
     * Created in initView through setPortraitChangeListener, before any click can reach openCamera
     * or openFile.
     */
    private PhotoUtils photoUtils;
    private Uri imageUri;

    @Override

    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initView() {

        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
        initToolBar(getString(R.string.user_info));
        initListener();
        // Must run during initView so photoUtils exists before the avatar row can be tapped or a
        // photo result arrives.
        setPortraitChangeListener();
    }

    private void initListener() {
        rlPortrait.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the profile from the extras key "UserInfoBean". The launching intent must carry
        // extras, because getExtras() is dereferenced directly.
        dataBean = getIntent().getExtras().getParcelable("UserInfoBean");
        showView(dataBean);
    }

    /**
     * Redraws every profile field from the bean; a null bean leaves the views unchanged. The
     * avatar is the bean's URL when that is non-empty; otherwise a bundled resource image is
     * chosen, one for gender 0 and another for any other value.
     */
    private void showView(UserInfoBean dataBean) {
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getAvatarUrl())) {
                ivUserLogo.setImageURI(dataBean.getAvatarUrl());
            } else {
                if (dataBean.getGender() == 0) {
                    ivUserLogo.setImageURI("res:///2131624010");
                } else {
                    ivUserLogo.setImageURI("res:///2131624005");
                }

            }

            // An empty nickname shows the "click to modify" prompt in the highlight colour instead
            // of a blank field.
            if (!TextUtils.isEmpty(dataBean.getNickName())) {
                tvMyNickname.setText(dataBean.getNickName());
                tvMyNickname.setTextColor(getResources().getColor(R.color.color_text_unimportant));

            } else {
                tvMyNickname.setText(R.string.click_modify);
                tvMyNickname.setTextColor(getResources().getColor(R.color.base_yellow));

            }
            tvMySex.setText(dataBean.getGenderText());
            tvPhoneNum.setText(dataBean.getMobile());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_portrait:
                uploadPortrait();
                break;
            case R.id.rl_nickname:
                // With no profile loaded the tap does nothing. Otherwise the current nickname goes
                // into the bundle under "nickName", and 102 marks the result for onActivityResult.
                if (dataBean != null) {
                    bundle = new Bundle();
                    bundle.putString("nickName", dataBean.getNickName());
                    startActivityForResult(EditNicknameActivity.class, bundle, 102);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a two-item sheet whose positions map to the handler below: 0 takes a photo and 1
     * picks a file. Tapping outside the sheet cancels it.
     */
    private void uploadPortrait() {
        final ArrayList<String> itemList = new ArrayList<String>();
        itemList.add(getString(R.string.take_photo));
        itemList.add(getString(R.string.select_file));
        String[] contents = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(contents), null);
        dialog.title(getString(R.string.please_update))
                .lvBgColor(getResources().getColor(R.color.color_white))
                .titleTextColor(getResources().getColor(R.color.color_text_content))
                .itemTextColor(getResources().getColor(R.color.color_text_important))
                .titleBgColor(getResources().getColor(R.color.color_white))
                .cancelText(getResources().getColor(R.color.color_text_important))
                .titleTextSize_SP(16)
                .layoutAnimation(null)
                .cancelText(getString(R.string.cancel))
                .show();
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                switch (position) {
                    case 0:
                        // The sheet is closed before the permission check, which may open its own
                        // dialog.
                        dialog.superDismiss();
                        checkPermissionCamera();
                        break;
                    case 1:
                        dialog.superDismiss();
                        checkPermissionFile();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void openCamera() {
        photoUtils.takePicture(this);
    }

    private void openFile() {
        photoUtils.selectPicture(MineInfoActivity.this);

    }

    /**
     * Only a URI with a non-empty path is uploaded; a cancel is ignored.
     */
    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    upLoadPic(uri);
                    LogUtils.d("===========头像uri========uri==" + uri+",path:"+uri.getPath());
                }
            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }

    private void upLoadPic(Uri uri) {

        // Turns the URI into a file path through ImageTools, then uploads that file with a request
        // holding the user id and the time in seconds.
        File file = new File(ImageTools.uri2File(uri, MineInfoActivity.this));
        UpdateUserLogoRequest updateUserLogoRequest = new UpdateUserLogoRequest(
                ServerApi.USER_ID, String.valueOf(System.currentTimeMillis() / 1000));

        mNetManager.upload(ServerApi.Api.UPDATE_USER_LOGO, updateUserLogoRequest, file, new
                JsonCallback<UpdateUserLogoBean>(UpdateUserLogoBean.class) {
                    @Override
                    public void onSuccess(UpdateUserLogoBean updateUserLogoBean, Call call, Response
                            response) {
                        LogUtils.d("===error===");
                        // On success the new URL is shown, stored in the shared
                        // ServerApi.AVATAR_URL, and announced on the default EventBus under the
                        // key "MineInfoActivity_avtarurl".
                        if (updateUserLogoBean != null) {
                            ivUserLogo.setImageURI(updateUserLogoBean.getAvatar_img_url());
                            ServerApi.AVATAR_URL = updateUserLogoBean.getAvatar_img_url();
                            EventBus.getDefault().post(new MessageEvent("MineInfoActivity_avtarurl", "1"));
                        }
                    }

                    // Errors are only logged; server messages delivered through onMessage are
                    // toasted instead.
                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        LogUtils.d("===error===" + erroMessage);
                    }

                    @Override
                    public void onMessage(String erroCode, String erroMessage) {
                        ToastUtils.showToast(MineInfoActivity.this, erroMessage);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so cancelled picks or edits change nothing. Codes 2,
        // 3 and 4 are passed back to PhotoUtils, and 102 is the nickname editor's result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3:
                case 4:
                    photoUtils.onActivityResult(MineInfoActivity.this, requestCode, resultCode, data);
                    break;
                case 102:
                    if (data != null) {
                        String nickName = data.getStringExtra("nickName");
                        // The returned name replaces the one in dataBean, and the whole profile is
                        // redrawn from it.
                        dataBean.setNickName(nickName);
                        showView(dataBean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // The camera uses request code 0. If permission is already granted the camera opens at
        // once. Otherwise an explanation dialog comes first, and only its positive button starts
        // the system request; declining leaves nothing pending.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {//有该权限
            openCamera();
        } else {
            String message = "为方便拍照上传头像,我们需要申请您的相机权限";
            showDialog("", message, "确定", "取消", new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick(String s) {
                    EasyPermissions.requestPermissions(MineInfoActivity.this, message, 0, perms);
                }

                @Override
                public void onNegtiveClick() {

                }
            });
        }


    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        // File picking uses request code 1 and asks for read and write storage together, going
        // straight to the system request with no explanation dialog.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)) {//有该权限
            openFile();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request), 1, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Codes 0 and 1 match the two requests above, so a grant resumes the action the user
        // picked.
        switch (requestCode) {
            case 0://相机
                openCamera();
                break;
            case 1://文件管理
                openFile();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each denial shows a dialog carrying the message for its permission group.
        switch (requestCode) {
            case 0://相机
                deniedDialog(perms, getString(R.string.request_camera_pession));
                break;
            case 1://文件管理

                deniedDialog(perms, getString(R.string.need_request));

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause so the analytics agent records time
        // spent on this screen under this name.
        MobclickAgent.onPageStart("MineInfoActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineInfoActivity");
        MobclickAgent.onPause(this);

    }
}
