/*
 * Binds nine views of the settings screen into fields of its activity, and later releases them.
 * The constructor looks up each view by id in the given root and casts it to the field's type.
 * unbind clears the same fields and drops the activity reference, so each binding can be released
 * only once.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Holds the activity only from construction until unbind; a null target means this binding has
 * already been released.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has another type, so the layout must contain all nine views.
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvBackground = Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'tvBackground'", TextView.class);
    target.btnLogOut = Utils.findRequiredViewAsType(source, R.id.btn_log_out, "field 'btnLogOut'", Button.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.rlclearzf = Utils.findRequiredViewAsType(source, R.id.rl_clear_zf, "field 'rlclearzf'", RelativeLayout.class);
    target.versionnumber = Utils.findRequiredViewAsType(source, R.id.version_number, "field 'versionnumber'", TextView.class);
    target.mUserAgreeItem = Utils.findRequiredViewAsType(source, R.id.userAgreeItem, "field 'mUserAgreeItem'", TextView.class);
    target.mPrivacyAgreeItem = Utils.findRequiredViewAsType(source, R.id.privacyAgreeItem, "field 'mPrivacyAgreeItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAboutUs = null;
    target.tvBackground = null;
    target.btnLogOut = null;
    target.rlClearCache = null;
    target.tvCacheSize = null;
    target.rlclearzf = null;
    target.versionnumber = null;
    target.mUserAgreeItem = null;
    target.mPrivacyAgreeItem = null;

    this.target = null;
  }
}
