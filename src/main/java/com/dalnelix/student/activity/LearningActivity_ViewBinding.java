/*
 * Binds the two views of LearningActivity to its fields from a view tree and clears those fields
 * again in unbind.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class LearningActivity_ViewBinding<T extends LearningActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LearningActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.mLearning = Utils.findRequiredViewAsType(source, R.id.learning, "field 'mLearning'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLearning = null;
    target.mToolbar = null;

    this.target = null;
  }
}
