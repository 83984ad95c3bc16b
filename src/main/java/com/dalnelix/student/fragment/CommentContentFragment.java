/*
 * Shows a comment panel for a class: a face chosen from a caller-supplied code, a hint and a tag
 * list for the matching comment category, and a text box, then submits the checked tags and the
 * text. setImageVisibility stores a code that initView maps, together with the activity's fee
 * type, to one face view and a category index. initData uses that index to fill the hint and tags
 * from the activity's CommentBean and slides the panel in. Checked tags and typed text share the
 * isTag and isEdit flags, so either listener can colour the commit button. Submission needs at
 * least one tag and goes to SUBMIT_APPRAISE. On success it closes the activity, first opening a
 * test-sheet web page for code "6".
 */
package com.dalnelix.student.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.ScreenUtils;
import com.dashen.utils.ToastUtils;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.CommentTeacherActivity;
import com.dalnelix.student.activity.WebViewActivity;
import com.dalnelix.student.adapter.TagAdapter;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.ClassDetailBean;
import com.dalnelix.student.network.model.CommentBean;
import com.dalnelix.student.network.model.CommitCommentBean;
import com.dalnelix.student.network.model.CommitCommentRequest;
import com.dalnelix.student.network.model.MessageEvent;
import com.dalnelix.student.network.model.SearchData;
import com.dalnelix.student.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CommentContentFragment extends BaseFragment {
    /**
     * Face animation last started by a tag selection; it is kept so that a run still in progress
     * can be stopped before the next one starts.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Category ID of the chosen face's comment group, copied from the CommentBean and sent with
     * the submission.
     */
    private int appraiseCategoryId;
    private TranslateAnimation contentUpAnim;
    /**
     * isEdit is true while the text box is non-empty, and isTag while at least one tag is checked.
     * The button turns gray only when both are false.
     */
    private boolean isEdit;
    private boolean isTag;
    @BindView(R.id.btn_commit_comment)
    Button mBtnCommit;
    private CommentBean mCommentBean;
    private ClassDetailBean mCommentClassBean;
    @BindView(R.id.et_comment_content)
    EditText mEtCommentContent;
    @BindView(R.id.ft_content)
    FlowTagLayout mFtContent;
    @BindView(R.id.iv_angry)
    ImageView mIvAngry;
    /**
     * Whichever face view initView made visible; it stays null for a code initView does not
     * handle.
     */
    private ImageView mIvFace;
    @BindView(R.id.iv_great)
    ImageView mIvGreat;
    @BindView(R.id.iv_no_sign)
    ImageView mIvNoSign;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.iv_so_so)
    ImageView mIvSoSo;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    private TagAdapter<String> mMobileTagAdapter;
    /**
     * 350dp converted to pixels: the distance the panel slides in from.
     */
    private int mOffsetValue;
    /**
     * IDs of the checked tags, rebuilt from scratch by getCheckedTagList.
     */
    private ArrayList<Integer> mSelectComment;
    @BindView(R.id.tv_comment_hint)
    TextView mTvCommentHint;
    /**
     * Face code set through setImageVisibility; it is "1" unless the caller changes it.
     */
    private String imageString = "1";
    /**
     * Options of the chosen category; list positions match tag positions in the flow layout.
     */
    private List<CommentBean.DataBean.ListOptionBean> listOption = new ArrayList<>();
    // Index of the comment category matching the shown face; -1 when none
    private int mWitch = -1;
    /**
     * Never reassigned in this class, so initCommentInfo depends only on mWitch.
     */
    private boolean isGetData = true;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_comment_content;
    }

    @Override
    protected void initView() {
        // The host must be a CommentTeacherActivity, or this cast fails.
        this.mCommentBean = ((CommentTeacherActivity) this.activity).getCommentBean();
        // Fee type 100 offers three faces (codes 1, 3, 4), and any other fee type offers two
        // (codes 5, 6). Each face sets mWitch: for example, code 1 with fee type 100 gives index
        // 3, and code 5 gives index 1. An unmatched code leaves no face visible and mWitch at -1.
        if (((CommentTeacherActivity) this.activity).getFeeType() == 100) {
            switch (this.imageString) {
                case "1":
                    this.mIvAngry.setVisibility(0);
                    setImageResource(this.mIvAngry, R.drawable.angry_anim);
                    this.mIvFace = this.mIvAngry;
                    this.mWitch = 3;
                    break;
                case "3":
                    this.mIvSoSo.setVisibility(0);
                    setImageResource(this.mIvSoSo, R.drawable.soso_anim);
                    this.mIvFace = this.mIvSoSo;
                    this.mWitch = 1;
                    break;
                case "4":
                    this.mIvGreat.setVisibility(0);
                    setImageResource(this.mIvGreat, R.drawable.great_anim);
                    this.mIvFace = this.mIvGreat;
                    this.mWitch = 0;
                    break;
            }
        } else {
            switch (this.imageString) {
                case "5":
                    this.mIvNoSign.setVisibility(0);
                    setImageResource(this.mIvNoSign, R.drawable.angry_anim);
                    this.mIvFace = this.mIvNoSign;
                    this.mWitch = 1;
                    break;
                case "6":
                    this.mIvSign.setVisibility(0);
                    setImageResource(this.mIvSign, R.drawable.great_anim);
                    this.mIvFace = this.mIvSign;
                    this.mWitch = 0;
                    // Only code 6 relabels the button, matching the test-sheet page opened after a
                    // successful submit.
                    this.mBtnCommit.setText(R.string.check_test_info);
                    break;
            }
        }
        initListener();
    }

    /**
     * Sets the image only on API 21 and above; below that the view's image is left unchanged, and
     * the tag listener likewise skips the animation cast.
     */
    private void setImageResource(ImageView img, int background) {
        if (Build.VERSION.SDK_INT >= 21) {
            img.setImageResource(background);
        }
    }

    @Override
    protected void initData() {
        // The class being rated; its booking detail ID is sent with the submission.
        this.mCommentClassBean = ((CommentTeacherActivity) this.activity).getCommentClassBean();
        // The adapter must exist before initCommentInfo, which feeds it the tag labels.
        this.mMobileTagAdapter = new TagAdapter<>(this.activity);
        this.mFtContent.setTagCheckedMode(2);
        this.mFtContent.setAdapter(this.mMobileTagAdapter);
        this.mSelectComment = new ArrayList<>();
        initCommentInfo();
        initContentUpAnim();
        this.mFtContent.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            @RequiresApi(api = 16)
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Replays the face as a one-shot animation on each selection change, first
                // stopping a run still in progress.
                if (CommentContentFragment.this.animationDrawable != null && CommentContentFragment.this.animationDrawable.isRunning()) {
                    CommentContentFragment.this.animationDrawable.stop();
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    // The cast expects the face's drawable to be the animation set in initView
                    // under the same API check.
                    CommentContentFragment.this.animationDrawable = (AnimationDrawable) CommentContentFragment.this.mIvFace.getDrawable();
                    CommentContentFragment.this.animationDrawable.setOneShot(true);
                    CommentContentFragment.this.animationDrawable.start();
                }
                // Any checked tag makes the button yellow; clearing all tags turns it gray only if
                // no text was typed.
                if (selectedList != null && selectedList.size() > 0) {
                    CommentContentFragment.this.isTag = true;
                    CommentContentFragment.this.mBtnCommit.setBackground(CommentContentFragment.this.getResources().getDrawable(R.drawable.shape_login_button_yellow));
                    return;
                }
                CommentContentFragment.this.isTag = false;
                if (!CommentContentFragment.this.isEdit) {
                    CommentContentFragment.this.mBtnCommit.setBackground(CommentContentFragment.this.getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    public void initCommentInfo() {
        // Skipped while mWitch is -1, that is, when no face matched, which leaves the hint and
        // tags empty. With mWitch 3 it reads the fourth category's description, options and ID.
        if (this.mWitch != -1 && this.isGetData) {
            this.mTvCommentHint.setText(this.mCommentBean.getData().get(this.mWitch).getDescribetion());
            this.listOption = this.mCommentBean.getData().get(this.mWitch).getListOption();
            this.appraiseCategoryId = this.mCommentBean.getData().get(this.mWitch).getAppraiseCategoryId();
            initListOptionData();
        }
    }

    private void initListener() {
        this.mBtnCommit.setOnClickListener(this);
        this.mEtCommentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isFinish = false;
                // Done submits as the commit button does, with the same tag and 500-character
                // checks.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    isFinish = true;
                    CommentContentFragment.this.onClick(CommentContentFragment.this.mBtnCommit);
                    InputMethodManager imm = (InputMethodManager) CommentContentFragment.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(CommentContentFragment.this.activity.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                // Returning true for Done consumes the action; other actions return false and keep
                // their default handling.
                return isFinish;
            }
        });
        this.mEtCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @RequiresApi(api = 16)
            public void afterTextChanged(Editable s) {
                // Mirrors the tag listener: any text makes the button yellow, and empty text turns
                // it gray only when no tag is checked.
                if (s.length() > 0) {
                    CommentContentFragment.this.isEdit = true;
                    CommentContentFragment.this.mBtnCommit.setBackground(CommentContentFragment.this.getResources().getDrawable(R.drawable.shape_login_button_yellow));
                    return;
                }
                CommentContentFragment.this.isEdit = false;
                if (!CommentContentFragment.this.isTag) {
                    CommentContentFragment.this.mBtnCommit.setBackground(CommentContentFragment.this.getResources().getDrawable(R.drawable.shape_login_button_gray));
                }
            }
        });
    }

    private void initContentUpAnim() {
        // The panel starts mOffsetValue pixels below its place and moves up to it in 400 ms;
        // fill-after keeps it at the end position.
        this.mOffsetValue = StringUtils.dip2px(this.activity, 350.0f);
        this.contentUpAnim = new TranslateAnimation(0.0f, 0.0f, this.mOffsetValue, 0.0f);
        this.contentUpAnim.setDuration(400L);
        this.contentUpAnim.setFillAfter(true);
        this.mLlContent.startAnimation(this.contentUpAnim);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit_comment:
                // Refreshes mSelectComment from the current checks before validating.
                getCheckedTagList();
                // A tag is required even when text was typed, although text alone turns the button
                // yellow.
                if (this.mSelectComment.size() == 0) {
                    ToastUtils.showToast(this.activity, getString(R.string.comment_content_ts_must_select));
                    return;
                } else if (this.mEtCommentContent.getText().length() >= 500) {
                    ToastUtils.showToast(this.activity, "评价请限制在500字以内");
                    return;
                } else {
                    submitContent();
                    return;
                }
            default:
                return;
        }
    }

    private void submitContent() {
        CommitCommentRequest commentTeacherRequest;
        SearchData mSearchData = new SearchData();
        mSearchData.setAppraiseCategoryId(this.appraiseCategoryId);
        mSearchData.setBookingDetailId(this.mCommentClassBean.getBookingDetailId());
        mSearchData.setContent(this.mEtCommentContent.getText().toString());
        mSearchData.setListAppraiseCategoryId(this.mSelectComment);
        // The second argument is the current time in milliseconds multiplied by 1000, as a string;
        // for example, 1234 ms gives "1234000".
        commentTeacherRequest = new CommitCommentRequest(mSearchData, "" + (System.currentTimeMillis() * 1000));
        this.mNetManager.getData(ServerApi.Api.SUBMIT_APPRAISE, commentTeacherRequest, new JsonCallback<CommitCommentBean>(CommitCommentBean.class) {
            @Override
            public void onSuccess(CommitCommentBean myClassBean, Call call, Response response) {
                // Code 6 opens the test page using the first returned item's testURL, leaving the
                // URL out when no item came back, and then closes. Every other code just closes
                // the activity.
                switch (CommentContentFragment.this.imageString) {
                    case "6":
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "测试单");
                        if (myClassBean.getData() != null && myClassBean.getData().size() > 0) {
                            bundle.putString("url", myClassBean.getData().get(0).getTestURL());
                        }
                        CommentContentFragment.this.startActivity(WebViewActivity.class, bundle);
                        CommentContentFragment.this.activity.finish();
                        return;
                    default:
                        CommentContentFragment.this.activity.finish();
                        return;
                }
            }

            @Override
            public void onMessage(String erroCode, String erroMessage) {
                // Code "0" posts a refresh event so subscribers to CommentContentFragment_refresh
                // can reload; other codes post nothing.
                switch (erroCode) {
                    case "0":
                        EventBus.getDefault().post(new MessageEvent("CommentContentFragment_refresh", "1"));
                        break;
                }
                // The test-sheet flow shows no message
                switch (CommentContentFragment.this.imageString) {
                    case "6":
                        return;
                    default:
                        ToastUtils.showToast(CommentContentFragment.this.activity, erroMessage);
                        return;
                }
            }
        });
    }

    private void getCheckedTagList() {
        // Cleared first because both onClick and onResume rebuild the list; without this, IDs
        // would pile up as duplicates.
        this.mSelectComment.clear();
        for (Integer num : this.mFtContent.getCheckedTagList()) {
            // Maps checked positions to option IDs: checked [0, 2] over options with IDs 11, 12,
            // 13 yields [11, 13].
            this.mSelectComment.add(Integer.valueOf(this.listOption.get(num.intValue()).getAppraiseCategoryId()));
        }
    }

    @Override
    public void onDestroyView() {
        // Starts the slide-down while mLlContent is still bound, before the base teardown runs.
        initContentDownAnim();
        super.onDestroyView();
    }

    private void initContentDownAnim() {
        // Reverses the entry slide: translationY goes from 0 to 350dp over the same 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.mLlContent, "translationY", 0.0f, ScreenUtils.dip2px(this.activity, 350.0f));
        animator.setDuration(400L);
        animator.start();
    }

    private void initListOptionData() {
        // Labels are added in listOption order, so a tag's position indexes the same option in
        // getCheckedTagList.
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < this.listOption.size(); i++) {
            tagList.add(this.listOption.get(i).getContent());
        }
        this.mMobileTagAdapter.onlyAddAll(tagList);
    }

    public void setImageVisibility(String imageVisibility) {
        // Affects the face only if called before initView runs; onSuccess reads the value again at
        // submit time.
        this.imageString = imageVisibility;
    }

    @Override
    @RequiresApi(api = 16)
    public void onResume() {
        super.onResume();
        // The colour here reflects checked tags or text in the box, and isTag is
        // left unchanged.
        getCheckedTagList();
        if (this.mSelectComment.size() > 0 || this.mEtCommentContent.getText().length() > 0) {
            this.mBtnCommit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_yellow));
        } else {
            this.mBtnCommit.setBackground(getResources().getDrawable(R.drawable.shape_login_button_gray));
        }
        // Page tracking here is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("CommentContentFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentContentFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the default EventBus after the base class's own teardown.
        EventBus.getDefault().unregister(this);
    }
}
