/*
 * Binds seventeen views of the course-rating layout to CommentSelectFragment's fields and later
 * clears them. The ids match the @BindView annotations on the fragment; for example, mIvAngry is
 * found under R.id.sdv. The constructor must run before the fragment's initView, which immediately
 * uses mLlAngry, mTvTeacherName and the other fields. unbind nulls all seventeen fields and then
 * the target, so it can succeed only once.
 */
package com.dalnelix.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;

public class CommentSelectFragment_ViewBinding<T extends CommentSelectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommentSelectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if the id is absent
    // under source or the view is of another class, so a layout missing any of these ids fails at
    // bind time.
    target.mIvAngry = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mIvAngry'", ImageView.class);
    target.mIvSoSo = Utils.findRequiredViewAsType(source, R.id.iv_so_so, "field 'mIvSoSo'", ImageView.class);
    target.mIvGreat = Utils.findRequiredViewAsType(source, R.id.iv_great, "field 'mIvGreat'", ImageView.class);
    target.mLlAngry = Utils.findRequiredViewAsType(source, R.id.ll_angry, "field 'mLlAngry'", LinearLayout.class);
    target.mLlSoSo = Utils.findRequiredViewAsType(source, R.id.ll_so_so, "field 'mLlSoSo'", LinearLayout.class);
    target.mLlGreat = Utils.findRequiredViewAsType(source, R.id.ll_great, "field 'mLlGreat'", LinearLayout.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mSdvTeacherPic = Utils.findRequiredViewAsType(source, R.id.sdv_teacher_pic, "field 'mSdvTeacherPic'", SimpleDraweeView.class);
    target.mTvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'mTvClassTime'", TextView.class);
    target.mLlOfficial = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'mLlOfficial'", LinearLayout.class);
    target.mLlTestClass = Utils.findRequiredViewAsType(source, R.id.ll_text_class, "field 'mLlTestClass'", LinearLayout.class);
    target.mIvNoSign = Utils.findRequiredViewAsType(source, R.id.iv_no_sign, "field 'mIvNoSign'", ImageView.class);
    target.mLlNoSign = Utils.findRequiredViewAsType(source, R.id.ll_no_sign, "field 'mLlNoSign'", LinearLayout.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so calling unbind twice ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so that the fragment keeps no views once its layout is gone.
    target.mIvAngry = null;
    target.mIvSoSo = null;
    target.mIvGreat = null;
    target.mLlAngry = null;
    target.mLlSoSo = null;
    target.mLlGreat = null;
    target.mTvTeacherName = null;
    target.mTvClassName = null;
    target.mSdvTeacherPic = null;
    target.mTvClassTime = null;
    target.mLlOfficial = null;
    target.mLlTestClass = null;
    target.mIvNoSign = null;
    target.mLlNoSign = null;
    target.mIvSign = null;
    target.mLlSign = null;
    target.tvExplain = null;

    // Dropping the target is what makes a repeated unbind detectable above.
    this.target = null;
  }
}
