/*
 * Hosts a two-step teacher review: a selection fragment is shown first, and a content fragment is
 * swapped in on request. initView adds the selection fragment and wires both fragments together,
 * then initData reads the class passed in the intent and requests the category list for its fee
 * type. When that request succeeds the result is stored and handed to the selection fragment, and
 * only from then on will showCommentContent replace the container with the content fragment. The
 * fragments read the class, the categories and the fee type back through the public getters.
 */
package com.dalnelix.student.activity;

import android.os.Build;
import android.transition.Fade;
import android.util.Log;
import android.view.View;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.fragment.CommentContentFragment;
import com.dalnelix.student.fragment.CommentSelectFragment;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.ClassDetailBean;
import com.dalnelix.student.network.model.CommentBean;
import com.dalnelix.student.network.model.CommentTeacherRequest;
import com.dalnelix.student.network.model.MyClassBean;
import com.dalnelix.student.view.DetailsTransition;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评价老师页面
 */

public class CommentTeacherActivity extends BaseActivity {
    /**
     * Class passed in under the key commentClassBean; set in initData.
     */
    private ClassDetailBean mBean;
    private MyClassBean.DataBean mCommentClassBean;
    private CommentSelectFragment mCommentSelectFragment;
    private CommentContentFragment mCommentContentFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_teacher;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
        initToolBar("");
        lineHor.setVisibility(View.GONE);
        mCommentSelectFragment = new CommentSelectFragment();
        // Added before initCommentContentFragment runs, because that method sets an exit
        // transition and a listener on this instance.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,mCommentSelectFragment).commit();
        initCommentContentFragment();
    }

    /**
     * Set only by a successful category request; until then showCommentContent does nothing.
     */
    private boolean isGetData;
    private CommentBean commentBean;
    private int mFeeType;

    @Override
    protected void initData() {
        // Precondition: the intent must carry this extra, otherwise mBean is null and the
        // getFeeType call on the next line throws.
        mBean = getIntent().getParcelableExtra("commentClassBean");
        Log.e("--接收数据--",mBean.getFeeType()+"======");
        mFeeType = mBean.getFeeType();

        // Empty placeholder so getCommentBean returns non-null before the request finishes;
        // onSuccess replaces it.
        commentBean = new CommentBean();

        // Both values are sent as text: the fee type, and the current millisecond clock multiplied
        // by 1000.
        CommentTeacherRequest commentTeacherRequest = new CommentTeacherRequest(mFeeType+"",System.currentTimeMillis()*1000+"");
        mNetManager.getData(ServerApi.Api.GET_APPRAISE_CATEGORY_LIST, commentTeacherRequest, new JsonCallback<CommentBean>(CommentBean.class) {
            @Override
            public void onSuccess(CommentBean commentBean, Call call, Response response) {
                isGetData = true;
                // The field is qualified with the outer class because the callback parameter has
                // the same name.
                CommentTeacherActivity.this.commentBean = commentBean;
                mCommentSelectFragment.setCommentData(commentBean);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===erro===" + erroMessage);
                ToastUtils.showToast(CommentTeacherActivity.this, erroMessage);
            }
        });

    }

    public void initCommentContentFragment(){
        mCommentContentFragment = new CommentContentFragment();
        // Transitions are set only on API 21 and up, where the framework transition classes exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCommentContentFragment.setSharedElementEnterTransition(new DetailsTransition());
            mCommentContentFragment.setEnterTransition(new Fade());
            mCommentSelectFragment.setExitTransition(new Fade());
            mCommentContentFragment.setSharedElementReturnTransition(new DetailsTransition());
        }
        // Each value picked in the selection fragment is passed on to set the content fragment's
        // image visibility.
        mCommentSelectFragment.setOnSelectListener(new CommentSelectFragment.OnSelectListener() {
            @Override
            public void OnSelect(String value) {
                mCommentContentFragment.setImageVisibility(value);
            }
        });
    }

    public ClassDetailBean getCommentClassBean() {
        return mBean;
    }

    public CommentBean getCommentBean(){
        return this.commentBean;
    }
    public int getFeeType(){
        return this.mFeeType;
    }

    public void showCommentContent(View view,String transitionName){
        // Ignored until the categories have loaded. On API 21 and up the tapped view is shared
        // under the given name so the details transition can animate it. The back stack entry lets
        // back return to the selection fragment, and commitAllowingStateLoss does not throw if
        // state was already saved.
        if(isGetData){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSupportFragmentManager().beginTransaction().addSharedElement(view,transitionName).replace(R.id.fl_container,mCommentContentFragment).addToBackStack(null).commitAllowingStateLoss();
            }else{
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,mCommentContentFragment).addToBackStack(null).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onSuperBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends back presses through the same base method the back icon uses.
        this.onSuperBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to the analytics library on resume, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
