/*
 * Shows the lesson being rated (teacher, course, date and time, avatar) and lets the student pick
 * one of five options. initView reads the lesson from the hosting CommentTeacherActivity and fills
 * the header, so the fragment must be hosted by that activity. A click plays a one-shot animation
 * on the chosen icon while every option container is disabled. After one second the containers are
 * re-enabled, the activity is asked to show the content step, and a string code goes out through
 * OnSelectListener. setCommentData supplies the hint text, which onResume re-applies; onResume and
 * onPause also report page start and end to MobclickAgent.
 */
package com.dalnelix.student.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalnelix.student.R;
import com.dalnelix.student.activity.CommentTeacherActivity;
import com.dalnelix.student.base.BaseFragment;
import com.dalnelix.student.network.model.ClassDetailBean;
import com.dalnelix.student.network.model.CommentBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评价界面
 */
public class CommentSelectFragment extends BaseFragment {

    @BindView(R.id.sdv)
    ImageView mIvAngry;
    @BindView(R.id.iv_so_so)
    ImageView mIvSoSo;
    @BindView(R.id.iv_great)
    ImageView mIvGreat;
    @BindView(R.id.ll_angry)
    LinearLayout mLlAngry;
    @BindView(R.id.ll_so_so)
    LinearLayout mLlSoSo;
    @BindView(R.id.ll_great)
    LinearLayout mLlGreat;

    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.sdv_teacher_pic)
    SimpleDraweeView mSdvTeacherPic;
    @BindView(R.id.tv_class_time)
    TextView mTvClassTime;
    @BindView(R.id.ll_official)
    LinearLayout mLlOfficial;
    @BindView(R.id.ll_text_class)
    LinearLayout mLlTestClass;


    @BindView(R.id.iv_no_sign)
    ImageView mIvNoSign;
    @BindView(R.id.ll_no_sign)
    LinearLayout mLlNoSign;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.ll_sign)
    LinearLayout mLlSign;

    /**
     * Lesson taken from the host activity in initView; it is null until then, and the avatar
     * failure callback reads it again to pick a fallback.
     */
    private ClassDetailBean mCommentClassBean;

    /**
     * The six option containers whose clickability setClickable switches together; filled in
     * initView, which must therefore run before any click.
     */
    private List<View> btnSelects = new ArrayList<>();

    /**
     * Hint text from setCommentData; it starts empty, so onResume before any data arrives shows an
     * empty explanation.
     */
    private String mTip = "";

    @Override
    protected void initView() {
        btnSelects.add(mLlAngry);
        btnSelects.add(mLlSoSo);
        btnSelects.add(mLlGreat);
        btnSelects.add(mLlOfficial);
        btnSelects.add(mLlNoSign);
        btnSelects.add(mLlSign);

        initListener();

        // The cast requires the host to be CommentTeacherActivity; any other activity causes a
        // ClassCastException here.
        mCommentClassBean = ((CommentTeacherActivity) getActivity()).getCommentClassBean();

        mTvTeacherName.setText(mCommentClassBean.getTeacherName());
        mTvClassName.setText(mCommentClassBean.getCourseName());
        // For example, month 3, day 5 and time text "10:00-11:00" give "3月5日 10:00-11:00".
        mTvClassTime.setText(mCommentClassBean.getMonth() + "月" + mCommentClassBean.getDay() + "日 " + mCommentClassBean.getCourseTimeText());

        //教师头像加载
        initTeacherAvatar();

        // Fee type 100 shows the official option block and hides the trial block; any other value
        // does the reverse.
        if (mCommentClassBean.getFeeType() == 100) {
            //正式课
            mLlTestClass.setVisibility(View.GONE);
            mLlOfficial.setVisibility(View.VISIBLE);

        } else {
            mLlTestClass.setVisibility(View.VISIBLE);
            mLlOfficial.setVisibility(View.GONE);

        }

    }

    /**
     * Only the first entry's tip is used, so getData() must return a non-empty list. The text is
     * stored as well as shown so that onResume can restore it.
     */
    public void setCommentData(CommentBean bean) {
        mTip = bean.getData().get(0).getTip();
        tvExplain.setText(mTip);
    }

    private void initTeacherAvatar() {
        // On a load failure the view falls back to a bundled image chosen by gender. Only 1 and 0
        // are handled; any other value leaves the view as the failed load left it.
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                //头像加载出错，加载默认头像
                switch (mCommentClassBean.getGender()) {
                    case 1:
                        mSdvTeacherPic.setImageURI("res:///2131624004");
                        break;
                    case 0:
                        mSdvTeacherPic.setImageURI("res:///2131624009");
                        break;
                }
            }
        };
        // Passing the current controller as the old one lets Fresco reuse it for this view instead
        // of building a fresh one.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setOldController(mSdvTeacherPic.getController())
                .setControllerListener(controllerListener)
                .setUri(mCommentClassBean.getTeacherAvatar())
                .build();

        mSdvTeacherPic.setController(draweeController);
    }

    /**
     * Five containers are registered here; mLlOfficial is in btnSelects but gets no listener from
     * this method.
     */
    private void initListener() {
        mLlAngry.setOnClickListener(this);
        mLlSoSo.setOnClickListener(this);
        mLlGreat.setOnClickListener(this);

        mLlNoSign.setOnClickListener(this);
        mLlSign.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_angry:
                // Disabling every option first means a second tap cannot start another animation
                // or a second callback while this one is pending.
                setClickable(false);
                // The drawable resource must be an animation list, because the next line casts it
                // to AnimationDrawable.
                mIvAngry.setImageResource(R.drawable.angry_anim);
                final AnimationDrawable unHappyAnim = (AnimationDrawable) mIvAngry.getDrawable();
                unHappyAnim.setOneShot(true);
                unHappyAnim.start();
                // The Handler uses the calling thread's looper, which is the UI thread for a
                // click, so the runnable runs there after 1000 ms whatever the animation's real
                // length.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clickability is restored first; then the activity gets the animated view
                        // with a label, and then the listener receives code "1".
                        setClickable(true);
                        ((CommentTeacherActivity) activity).showCommentContent(mIvAngry, activity.getString(R.string.CommentAngry));
                        if (onSelectListener != null) {
                            onSelectListener.OnSelect("1");
                        }
                    }
                }, 1000);
                break;

            case R.id.ll_so_so:
                setClickable(false);
                mIvSoSo.setImageResource(R.drawable.soso_anim);
                final AnimationDrawable sosoAnim = (AnimationDrawable) mIvSoSo.getDrawable();
                sosoAnim.setOneShot(true);
                sosoAnim.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setClickable(true);
                        ((CommentTeacherActivity) activity).showCommentContent(mIvSoSo, activity.getString(R.string.CommentSoSo));
                        if (onSelectListener != null) {
                            // Codes are fixed per option: angry "1", so-so "3", great "4", no-sign
                            // "5", sign "6"; this fragment never sends "2".
                            onSelectListener.OnSelect("3");
                        }
                    }
                }, 1000);
                break;
            case R.id.ll_great:
                setClickable(false);
                mIvGreat.setImageResource(R.drawable.great_anim);
                final AnimationDrawable greatAnim = (AnimationDrawable) mIvGreat.getDrawable();
                greatAnim.setOneShot(true);
                greatAnim.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setClickable(true);
                        ((CommentTeacherActivity) activity).showCommentContent(mIvGreat, activity.getString(R.string.CommentGreat));
                        if (onSelectListener != null) {
                            onSelectListener.OnSelect("4");
                        }
                    }
                }, 1000);
                break;
            case R.id.ll_no_sign://老师没签到
                setClickable(false);
                // The no-sign option reuses the angry animation, on its own image view.
                mIvNoSign.setImageResource(R.drawable.angry_anim);
                final AnimationDrawable NoSignAnim = (AnimationDrawable) mIvNoSign.getDrawable();
                NoSignAnim.setOneShot(true);
                NoSignAnim.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setClickable(true);
                        ((CommentTeacherActivity) activity).showCommentContent(mIvNoSign, activity.getString(R.string.CommentNoSign));
                        if (onSelectListener != null) {
                            onSelectListener.OnSelect("5");
                        }
                    }
                }, 1000);
                break;
            case R.id.ll_sign://老师签到
                setClickable(false);
                // The sign option reuses the great animation, on its own image view.
                mIvSign.setImageResource(R.drawable.great_anim);
                final AnimationDrawable SignAnim = (AnimationDrawable) mIvSign.getDrawable();
                SignAnim.setOneShot(true);
                SignAnim.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setClickable(true);
                        ((CommentTeacherActivity) activity).showCommentContent(mIvSign, activity.getString(R.string.CommentSign));
                        if (onSelectListener != null) {
                            onSelectListener.OnSelect("6");
                        }
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Applies the same flag to every view in btnSelects, including mLlOfficial.
     */
    private void setClickable(boolean isClick) {
        for (int i = 0; i < btnSelects.size(); i++) {
            btnSelects.get(i).setClickable(isClick);
        }
    }

    /**
     * Receives the chosen option's code after the one-second delay; setting it is optional, since
     * each send checks for null.
     */
    public interface OnSelectListener {
        void OnSelect(String code);
    }

    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_comment_select;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored tip each time the fragment resumes.
        tvExplain.setText(mTip);
        // Page timing is paired: onPageStart here, and onPageEnd with the same name in onPause.
        MobclickAgent.onPageStart("CommentSelectFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentSelectFragment");
    }
}
