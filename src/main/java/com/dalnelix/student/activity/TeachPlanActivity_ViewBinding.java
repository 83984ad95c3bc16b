/*
 * Binds the learningImage view of TeachPlanActivity to mLearningImage on construction and clears
 * it on unbind(). No click handling is wired.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Binds the teaching-plan image of TeachPlanActivity.
 */
public class TeachPlanActivity_ViewBinding<T extends TeachPlanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeachPlanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if learningImage is missing from source or is not an ImageView.
    target.mLearningImage = Utils.findRequiredViewAsType(source, R.id.learningImage, "field 'mLearningImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; after that target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLearningImage = null;

    this.target = null;
  }
}
