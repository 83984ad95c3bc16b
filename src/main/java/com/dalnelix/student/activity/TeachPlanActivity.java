/*
 * Shows a teaching plan image that Glide loads from the URL in the "avatar_img_url" intent extra,
 * under a toolbar with a title.
 */
package com.dalnelix.student.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dashen.utils.LogUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.base.BaseActivity;

public class TeachPlanActivity extends BaseActivity {
    @BindView(R.id.learningImage)
    ImageView mLearningImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teach_plan;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white), 66);
        initToolBar("教学计划");
    }

    @Override
    protected void initData() {
        // The screen needs a Bundle with "avatar_img_url" in its extras; the value is logged and
        // then passed straight to Glide.
        String url = getIntent().getExtras().getString("avatar_img_url");
        LogUtils.d("----url>" + url);
        Glide.with(this)
                .load(url)
                .into(mLearningImage);
    }
}
