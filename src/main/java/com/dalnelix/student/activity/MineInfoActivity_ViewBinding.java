/*
 * Links MineInfoActivity's nine view fields to the views with matching ids under a given root
 * view, and clears them on unbind. Each lookup uses Butter Knife's findRequiredViewAsType, which
 * fails during construction, naming the field in its message, if an id is absent or the view is
 * not of the stated type, such as the SimpleDraweeView for the avatar. unbind nulls each field and
 * then the stored target, so the activity keeps no view references afterwards.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnelix.student.R;

public class MineInfoActivity_ViewBinding<T extends MineInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", SimpleDraweeView.class);
    target.rlPortrait = Utils.findRequiredViewAsType(source, R.id.rl_portrait, "field 'rlPortrait'", RelativeLayout.class);
    target.tvMyNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tvMyNickname'", TextView.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.tvMySex = Utils.findRequiredViewAsType(source, R.id.tv_my_sex, "field 'tvMySex'", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.rlPhoneNum = Utils.findRequiredViewAsType(source, R.id.rl_phone_num, "field 'rlPhoneNum'", RelativeLayout.class);
    target.llMineInfo = Utils.findRequiredViewAsType(source, R.id.ll_mine_info, "field 'llMineInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so this check turns a repeat call into an error
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserLogo = null;
    target.rlPortrait = null;
    target.tvMyNickname = null;
    target.rlNickname = null;
    target.tvMySex = null;
    target.rlSex = null;
    target.tvPhoneNum = null;
    target.rlPhoneNum = null;
    target.llMineInfo = null;

    this.target = null;
  }
}
