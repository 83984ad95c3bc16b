/*
 * Sets the four view fields of SuggestionFeedbackActivity from a source view and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws if a view is
 * missing or has a different type.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class SuggestionFeedbackActivity_ViewBinding<T extends SuggestionFeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SuggestionFeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etSuggestionFeedback = Utils.findRequiredViewAsType(source, R.id.et_suggestion_feedback, "field 'etSuggestionFeedback'", EditText.class);
    target.btnSendSuggestion = Utils.findRequiredViewAsType(source, R.id.btn_send_suggestion, "field 'btnSendSuggestion'", Button.class);
    target.tvComplaintsHotline = Utils.findRequiredViewAsType(source, R.id.tv_complaints_hotline, "field 'tvComplaintsHotline'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSuggestionFeedback = null;
    target.btnSendSuggestion = null;
    target.tvComplaintsHotline = null;
    target.tvExplain = null;

    this.target = null;
  }
}
