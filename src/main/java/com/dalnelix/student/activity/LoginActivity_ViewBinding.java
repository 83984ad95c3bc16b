/*
 * Finds fifteen views inside a given root view and stores each one in a field of a LoginActivity,
 * then clears those same fields when unbind is called. The constructor must run first, since it
 * fills the fields and records the target. unbind hands the fields back as null and forgets the
 * target, so calling it a second time throws.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;

/**
 * The type parameter lets the same binding fill the fields of LoginActivity or any subclass of it.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind and then serves as the
   * marker that the bindings are already gone.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an error naming the quoted field if the id
    // is missing from source or the view is of another type. A layout change that drops or retypes
    // any of these ids therefore breaks construction.
    target.sdvLoginBg = Utils.findRequiredViewAsType(source, R.id.sdv_login_bg, "field 'sdvLoginBg'", SimpleDraweeView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.etLoginVerify = Utils.findRequiredViewAsType(source, R.id.et_login_verify, "field 'etLoginVerify'", EditText.class);
    target.tvGetVerify = Utils.findRequiredViewAsType(source, R.id.tv_get_verify, "field 'tvGetVerify'", TextView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.sdvLoginBack = Utils.findRequiredViewAsType(source, R.id.sdv_login_back, "field 'sdvLoginBack'", SimpleDraweeView.class);
    target.sdvHandLeft = Utils.findRequiredViewAsType(source, R.id.sdv_hand_Left, "field 'sdvHandLeft'", SimpleDraweeView.class);
    target.sdvHandRight = Utils.findRequiredViewAsType(source, R.id.sdv_hand_right, "field 'sdvHandRight'", SimpleDraweeView.class);
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.ivCloseLogin = Utils.findRequiredViewAsType(source, R.id.iv_close_login, "field 'ivCloseLogin'", ImageView.class);
    target.ivCloseVerify = Utils.findRequiredViewAsType(source, R.id.iv_close_verify, "field 'ivCloseVerify'", ImageView.class);
    target.mOneLogin = Utils.findRequiredViewAsType(source, R.id.oneLogin, "field 'mOneLogin'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same object lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the old views, so they are not held
    // after the layout is gone.
    target.sdvLoginBg = null;
    target.btLogin = null;
    target.etLoginVerify = null;
    target.tvGetVerify = null;
    target.etLoginPhone = null;
    target.sdvLoginBack = null;
    target.sdvHandLeft = null;
    target.sdvHandRight = null;
    target.sdvHead = null;
    target.llInput = null;
    target.tvAgreement = null;
    target.ivCloseLogin = null;
    target.ivCloseVerify = null;
    target.mOneLogin = null;
    target.mCheckbox = null;

    // Clearing target arms the already-cleared check above for any later call.
    this.target = null;
  }
}
