/*
 * Binds the nickname EditText of EditNicknameActivity to etNickname on construction and clears it
 * on unbind(); no clicks are wired.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Binds the nickname field of EditNicknameActivity.
 */
public class EditNicknameActivity_ViewBinding<T extends EditNicknameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditNicknameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if et_nickname is missing from source or is not an EditText.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNickname = null;

    this.target = null;
  }
}
