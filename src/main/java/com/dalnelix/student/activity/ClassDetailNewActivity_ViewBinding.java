/*
 * Wires the views of a ClassDetailNewActivity to its fields and clears them again. The constructor
 * looks up each required view in the given source view by resource id and assigns it, cast to the
 * field's type, to the target. unbind then nulls those same fields and drops the target. The
 * constructor has to run before the activity reads any of these fields, and unbind works only
 * once, since a second call finds no target and throws.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;
import com.dalnelix.student.view.VoiceView;
import com.dalnelix.student.view.XTextView;

public class ClassDetailNewActivity_ViewBinding<T extends ClassDetailNewActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public ClassDetailNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source, or the view found is not of the
    // given class, the library throws and names the field from the quoted description. A layout
    // change that drops or retypes one of these views therefore fails here, at bind time, rather
    // than later.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", SimpleDraweeView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.tvClassStatus = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tvClassStatus'", TextView.class);
    target.mLayoutLlLoadingNoText = Utils.findRequiredViewAsType(source, R.id.layout_ll_loading_no_text, "field 'mLayoutLlLoadingNoText'", LinearLayout.class);
    target.mTvClassstatus1 = Utils.findRequiredViewAsType(source, R.id.tv_class_status1, "field 'mTvClassstatus1'", TextView.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.TypeText, "field 'mTypeText'", TextView.class);
    target.tvClassPay = Utils.findRequiredViewAsType(source, R.id.tv_class_pay, "field 'tvClassPay'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
    target.tvClassTeacher = Utils.findRequiredViewAsType(source, R.id.tv_class_teacher, "field 'tvClassTeacher'", TextView.class);
    target.tvClassLocation = Utils.findRequiredViewAsType(source, R.id.tv_class_location, "field 'tvClassLocation'", TextView.class);
    target.mButton_iv = Utils.findRequiredViewAsType(source, R.id.button_iv, "field 'mButton_iv'", ImageView.class);
    target.mButton_vov = Utils.findRequiredViewAsType(source, R.id.button_vov, "field 'mButton_vov'", VoiceView.class);
    target.mTv_sk = Utils.findRequiredViewAsType(source, R.id.tv_sk, "field 'mTv_sk'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", XTextView.class);
    target.button_layout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to the views; this list must match the
    // constructor's assignments one for one.
    target.mIvBg = null;
    target.mTvClassName = null;
    target.mRlRoot = null;
    target.tvClassStatus = null;
    target.mLayoutLlLoadingNoText = null;
    target.mTvClassstatus1 = null;
    target.mTypeText = null;
    target.tvClassPay = null;
    target.tvClassTime = null;
    target.tvClassTeacher = null;
    target.tvClassLocation = null;
    target.mButton_iv = null;
    target.mButton_vov = null;
    target.mTv_sk = null;
    target.mButton = null;
    target.button_layout = null;

    this.target = null;
  }
}
