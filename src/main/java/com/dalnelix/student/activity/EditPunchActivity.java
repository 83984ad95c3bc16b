/*
 * Screen for writing a punch post made of text plus one to three pictures, with quick phrases
 * offered three at a time. Pictures come from the camera or the gallery through PictureSelector
 * after a permission check. Each result is appended to selectList, and its compressed file to
 * fileList, with both lists kept in the same order so index i always refers to one picture. The
 * phrase list is fetched once in initData and rotated by the change button through timeInlist and
 * timelistcount. Submit picks one of three upload calls by picture count, shows a loading dialog,
 * and on success posts a sticky MessageEvent and closes.
 */
package com.dalnelix.student.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalnelix.student.MessageEvent;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.FullyGridLayoutManager;
import com.dalnelix.student.adapter.GridImageAdapter;
import com.dalnelix.student.adapter.TimeCardPromptAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.EditContentEntity;
import com.dalnelix.student.network.model.EditContentRequest;
import com.dalnelix.student.network.model.TimeCardPromptEntity;
import com.dalnelix.student.network.model.TimeCardPromptRequest;
import com.dalnelix.student.utils.PhotoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class EditPunchActivity extends BaseActivity {
    private ImageView mIvEditPunchBack;
    private TextView mTvEditPunchSubmit;
    private EditText mEtEditPunchContent;
    private RecyclerView mRvEditPunchQuickLanguage;
    private TextView mTvEditPunchChanged;
    /**
     * Text read at submit time; only an exactly empty string is rejected, so text made only of
     * spaces passes.
     */
    String editTextContent = null;
    /**
     * Full phrase list from the server; it stays null until the quick-phrase request succeeds.
     */
    private List<String> timeCardlist;
    /**
     * Phrases currently shown, at most three at a time; the adapter's click handler indexes into
     * this list, so it must be the same list the adapter was given.
     */
    private List<String> timeInlist = new ArrayList<>();
    private TimeCardPromptAdapter timeCardPromptAdapter;
    /**
     * Index of the next phrase to take from timeCardlist; after the first load it equals the
     * number shown, e.g. 3 for a five-item list.
     */
    private int timelistcount;
    /**
     * Rebuilt by setPortraitChangeListener each time the picture sheet opens.
     */
    private PhotoUtils photoUtils;
    /**
     * Data URI of the last picker result, set in onActivityResult.
     */
    private Uri uri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_punch;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initView() {
        mIvEditPunchBack = (ImageView) findViewById(R.id.iv_edit_punch_back);
        mTvEditPunchSubmit = (TextView) findViewById(R.id.tv_edit_punch_submit);
        mEtEditPunchContent = (EditText) findViewById(R.id.et_edit_punch_content);
        mRvEditPunchQuickLanguage = (RecyclerView) findViewById(R.id.rv_edit_punch_quickLanguage);
        mTvEditPunchChanged = (TextView) findViewById(R.id.tv_edit_punch_changed);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_picture);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Quick phrases are laid out in a single vertical column.
        mRvEditPunchQuickLanguage.setLayoutManager(manager);


        // mRecyclerView must be found above before initWidget configures it.
        initWidget();
    }

    private RecyclerView mRecyclerView;
    private GridImageAdapter adapter;
    /**
     * Picture limit; openFile lowers it to the number of free slots for one gallery call and then
     * sets it back to 3.
     */
    private int maxSelectNum = 3;
    /**
     * Pictures chosen so far, shared with the grid adapter through setList.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Compressed files for selectList, in the same order; the upload reads files from here by
     * index.
     */
    private List<File> fileList = new ArrayList<>();

    private void initWidget() {
        // Three columns, matching the limit of three pictures.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter calls onAddPicClickListener from its add tile, which opens the
        // camera/gallery sheet.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Skips preview when nothing is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(EditPunchActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(EditPunchActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(EditPunchActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        adapter.setOnItemDelClickListener(new GridImageAdapter.OnItemDelClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Removes the same index from both lists so they stay aligned for the upload.
                selectList.remove(position);
                fileList.remove(position);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        });
    }



    private void showPop() {
        // Recreates photoUtils each time; its listener only logs the URI it receives.
        setPortraitChangeListener();
        ArrayList<String> strings = new ArrayList<>();
        strings.add(getString(R.string.take_photo));
        strings.add(getString(R.string.select_file));
        String[] arrays = new String[strings.size()];
        // The order of the items sets the positions handled below: 0 takes a photo and 1 picks
        // from files.
        ActionSheetDialog dialog = new ActionSheetDialog(this, strings.toArray(arrays), null);
        dialog.title(getString(R.string.please_update)).lvBgColor(getResources().getColor(R.color.color_white))
                .titleTextColor(getResources().getColor(R.color.color_text_content))
                .itemTextColor(getResources().getColor(R.color.color_text_important))
                .titleBgColor(getResources().getColor(R.color.color_white))
                .cancelText(getResources().getColor(R.color.color_text_important))
                .titleTextSize_SP(16f).layoutAnimation(null).cancelText(getString(R.string.cancel))
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // superDismiss closes the sheet before any permission dialog appears.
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

    @Override
    protected void initData() {
        //快捷语言接口
        TimeCardPromptRequest timeCardPromptRequest = new TimeCardPromptRequest(String.valueOf(System.currentTimeMillis() / 1000L));
        mNetManager.getData(ServerApi.Api.QUICK_LANGUAGE, timeCardPromptRequest, new JsonCallback<TimeCardPromptEntity>(TimeCardPromptEntity.class) {
            @Override
            public void onSuccess(final TimeCardPromptEntity timeCardPromptEntity, Call call, Response response) {
                // The adapter is created only when the response arrives, so until then the phrase
                // list has no adapter.
                timeCardPromptAdapter = new TimeCardPromptAdapter(EditPunchActivity.this);
                timeCardPromptAdapter.setOnClicklayout(new TimeCardPromptAdapter.OnClicklayout() {
                    @Override
                    public void onClick(int i) {
                        // Tapping a phrase replaces the whole text box with it.
                        String quickLanguage = timeInlist.get(i);
                        mEtEditPunchContent.setText(quickLanguage);
                    }
                });
                timeCardlist = timeCardPromptEntity.getData();
                // With no phrases the adapter is never attached and timeInlist stays empty, so the
                // change button only shows its no-data toast.
                if (timeCardlist == null || timeCardlist.size() == 0) {
                    return;
                } else {
                    // Takes up to the first three phrases and counts them in timelistcount, e.g. 2
                    // for a two-item list.
                    for (int i = 0; i < 3 && i < timeCardlist.size(); i++) {
                        timelistcount += 1;
                        timeInlist.add(timeCardlist.get(i));
                    }
                    timeCardPromptAdapter.setData(timeInlist);
                    mRvEditPunchQuickLanguage.setAdapter(timeCardPromptAdapter);
                }
            }
        });
        mIvEditPunchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //快捷语言换一批
        mTvEditPunchChanged.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                // An empty visible list means the load failed or returned nothing.
                if (timeInlist.size() == 0) {
                    ToastUtils.showToast(EditPunchActivity.this, "暂无数据");
                    return;
                } else if (timeCardlist.size() != 0) {
                    timeInlist.clear();
                    // The start is fixed before the loop because timelistcount changes inside it.
                    int batchStart = timelistcount;
                    // Each tap adds exactly three phrases, repeating some when the list is
                    // shorter: with two phrases and the index at 2, it shows 0, 1 and 0.
                    for (int i = batchStart; i < batchStart + 3; i++) {
                        // The index wraps after 9 (or at the end of a shorter list), so rotation
                        // cycles through at most the first ten phrases. Example: starting at 9 it
                        // shows phrases 9, 0 and 1 and leaves the index at 2.
                        int wrapAt = Math.min(10, timeCardlist.size());
                        if (timelistcount >= wrapAt) {
                            timelistcount = timelistcount % wrapAt;
                        }
                        timeInlist.add(timeCardlist.get(timelistcount));
                        timelistcount += 1;
                    }

                    // setData gets the same timeInlist object again, and notifyDataSetChanged
                    // redraws the rows.
                    timeCardPromptAdapter.setData(timeInlist);
                    timeCardPromptAdapter.notifyDataSetChanged();
                }
            }
        });

        // Built once and shared by every submit. It is shown before an upload starts and dismissed
        // when that upload succeeds or fails.
        final ZLoadingDialog dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.STAR_LOADING)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText("上传中...")
                .setHintTextSize(15)//设置字体大小
        ;
        //提交数据
        mTvEditPunchSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("提交集合：", "onClick: " + fileList + "++++++\n" + selectList);

                editTextContent = mEtEditPunchContent.getText().toString();
                if ("".equals(editTextContent)) {
                    ToastUtils.showToast(EditPunchActivity.this, "请输入打卡内容");
                } else {
                    // One request object carries the user id, the text and the timestamp for
                    // whichever upload call is chosen below.
                    EditContentRequest editContentRequest = new EditContentRequest(ServerApi.USER_ID, editTextContent, String.valueOf(System.currentTimeMillis() / 1000L));
                    // Branches on the size of selectList while reading files from fileList at the
                    // same indices; the labels "1", "2" and "3" go with the files in order.
                    if (selectList.size() == 0) {
                        ToastUtils.showToast(EditPunchActivity.this, "请选择图片");
                    } else if (selectList.size() == 1) {
                        dialog.show();
                        // A file that no longer exists on disk is passed as null.
                        mNetManager.uploadFile1(ServerApi.Api.ADD_PUNCHING_LIST, editContentRequest, fileList.get(0).exists() ? fileList.get(0) : null, "1", new JsonCallback<EditContentEntity>(EditContentEntity.class) {
                            @Override
                            public void onSuccess(EditContentEntity editContentEntity, Call call, Response response) {
                                dialog.dismiss();
                                // A sticky post, so a subscriber that registers later still
                                // receives the "123" event after this screen has closed.
                                EventBus.getDefault().postSticky(MessageEvent.getInstance("123"));
                                finish();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dialog.dismiss();
                                // On failure the dialog closes and the screen stays open, keeping
                                // its text and pictures for another try.
                                ToastUtils.showToast(EditPunchActivity.this, "失败");
                            }
                        });

                    } else if (selectList.size() == 2) {
                        dialog.show();
                        // Two pictures use uploadFile2, with each missing file replaced by null as
                        // above.
                        mNetManager.uploadFile2(ServerApi.Api.ADD_PUNCHING_LIST, editContentRequest, fileList.get(0).exists() ? fileList.get(0) : null, fileList.get(1).exists() ? fileList.get(1) : null,"1","2", new JsonCallback<EditContentEntity>(EditContentEntity.class) {
                            @Override
                            public void onSuccess(EditContentEntity editContentEntity, Call call, Response response) {
                                LogUtils.d("===error===");
                                dialog.dismiss();
                                EventBus.getDefault().postSticky(MessageEvent.getInstance("123"));
                                finish();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dialog.dismiss();
                                ToastUtils.showToast(EditPunchActivity.this, "shibao");
                            }
                        });
                    } else if (selectList.size() == 3) {
                        dialog.show();
                        // Three pictures use uploadFile with all three files and labels.
                        mNetManager.uploadFile(ServerApi.Api.ADD_PUNCHING_LIST, editContentRequest, fileList.get(0).exists() ? fileList.get(0) : null, fileList.get(1).exists() ? fileList.get(1) : null, fileList.get(2).exists() ? fileList.get(2) : null, "1", "2", "3", new JsonCallback<EditContentEntity>(EditContentEntity.class) {
                            @Override
                            public void onSuccess(EditContentEntity editContentEntity, Call call, Response response) {
                                LogUtils.d("===error===");
                                dialog.dismiss();
                                EventBus.getDefault().postSticky(MessageEvent.getInstance("123"));
                                finish();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dialog.dismiss();
                                ToastUtils.showToast(EditPunchActivity.this, "shibao");
                            }
                        });
                    }
                }

            }
        });

    }

    private void openCamera() {
        //打开相机（-拍照）。
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .compress(true)//是否压缩
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private void openFile() {
        // Example: with one picture already chosen, the gallery allows 3 - 1 = 2 more.
        if (selectList.size() >= 0 && selectList.size() <= 3) {
            if (maxSelectNum - selectList.size() > 0) {
                maxSelectNum = maxSelectNum - selectList.size();
            }
        }

        //相册（多选）。
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//只显示图片
                .maxSelectNum(maxSelectNum)//展示最大数。
                .minSelectNum(1)//最小的选择数
                .imageSpanCount(4)// 每行显示个数
                .compress(true)//是否压缩压缩图片。
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        // Reset right after the launch, because the lowered limit is only needed for this one
        // gallery call.
        maxSelectNum = 3;

    }

    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    LogUtils.d("===========头像uri========uri==" + uri + ",path:" + uri.getPath());
                }
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showPop();
        }
    };
    /**
     * 检查相机权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // The camera uses request code 0 and the file permissions use code 1; onPermissionsGranted
        // and onPermissionsDenied dispatch on these codes.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            // An explanation dialog comes first; the system request is made only from its positive
            // button, and cancel does nothing.
            showDialog("", "为方便拍照上传头像,我们需要申请您的相机权限", "确定", "取消", new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick(String s) {
                    EasyPermissions.requestPermissions(EditPunchActivity.this, "为方便拍照上传头像,我们需要申请您的相机权限", 0, perms);
                }

                @Override
                public void onNegtiveClick() {
                }
            });
        }
    }

    /**
     * 检查读写文件权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openFile();
        } else {
            // Unlike the camera path, the file permissions are requested straight away without a
            // prior dialog.
            EasyPermissions.requestPermissions(this, getString(R.string.need_request), 1, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs after the user grants a permission and resumes the action that asked for it.
        if (requestCode == 0) {
            openCamera();
        } else if (requestCode == 1) {
            openFile();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // A denial goes to BaseActivity's deniedDialog, with a message that matches the
            // request.
            deniedDialog(perms, getString(R.string.request_camera_pession));
        } else if (requestCode == 1) {
            deniedDialog(perms, getString(R.string.need_request));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    uri = data.getData();
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Results are appended, so picking again adds to the earlier pictures instead
                    // of replacing them.
                    selectList.addAll(images);
                    for (LocalMedia localMedia : images) {
                        // Stores the compressed path; this must stay in step with the addAll above
                        // so the indices of the two lists match.
                        fileList.add(new File(localMedia.getCompressPath()));
                    }

                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
