/*
 * Binds the DebugActivity views. The constructor looks up each required view in the source tree,
 * casts it to its field type and stores it on the target. For the id row and the four radio
 * buttons it also attaches a debounced click listener that calls onViewClicked. unbind must run
 * only once: it nulls the target's view fields, removes the five listeners and drops the target,
 * and a second call throws IllegalStateException.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class DebugActivity_ViewBinding<T extends DebugActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which checks it for null to detect a repeated
   * call.
   */
  protected T target;

  /**
   * These five fields hold the views that got click listeners, so unbind can remove them: the id
   * row, then the Intranet, Extranet, formal and local buttons, in that order.
   */
  private View view2131296602;

  private View view2131296295;

  private View view2131296289;

  private View view2131296574;

  private View view2131296799;

  @UiThread
  public DebugActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mUserId = Utils.findRequiredViewAsType(source, com.dalnelix.student.R.id.userId, "field 'mUserId'", EditText.class);
    // findRequiredView fails with the given description if the view is missing, and castView then
    // checks its type, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, com.dalnelix.student.R.id.idItem, "field 'mIdItem' and method 'onViewClicked'");
    target.mIdItem = Utils.castView(view, com.dalnelix.student.R.id.idItem, "field 'mIdItem'", RelativeLayout.class);
    view2131296602 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mDebuguserId = Utils.findRequiredViewAsType(source, com.dalnelix.student.R.id.debuguserId, "field 'mDebuguserId'", TextView.class);
    target.mSelectRadioItem = Utils.findRequiredViewAsType(source, com.dalnelix.student.R.id.selectRadioItem, "field 'mSelectRadioItem'", RadioGroup.class);
    view = Utils.findRequiredView(source, com.dalnelix.student.R.id.Intranet, "field 'mIntranet' and method 'onViewClicked'");
    target.mIntranet = Utils.castView(view, com.dalnelix.student.R.id.Intranet, "field 'mIntranet'", RadioButton.class);
    view2131296295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, com.dalnelix.student.R.id.Extranet, "field 'mExtranet' and method 'onViewClicked'");
    target.mExtranet = Utils.castView(view, com.dalnelix.student.R.id.Extranet, "field 'mExtranet'", RadioButton.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, com.dalnelix.student.R.id.formal, "field 'mFormal' and method 'onViewClicked'");
    target.mFormal = Utils.castView(view, com.dalnelix.student.R.id.formal, "field 'mFormal'", RadioButton.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, com.dalnelix.student.R.id.local, "field 'mLocal' and method 'onViewClicked'");
    target.mLocal = Utils.castView(view, com.dalnelix.student.R.id.local, "field 'mLocal'", RadioButton.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // A plain lookup with no listener, so this view is not kept in a private field.
    target.mBugbutton = Utils.findRequiredViewAsType(source, com.dalnelix.student.R.id.BUGbutton, "field 'mBugbutton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each view field so the activity no longer holds its views after unbinding.
    target.mToolbar = null;
    target.mUserId = null;
    target.mIdItem = null;
    target.mDebuguserId = null;
    target.mSelectRadioItem = null;
    target.mIntranet = null;
    target.mExtranet = null;
    target.mFormal = null;
    target.mLocal = null;
    target.mBugbutton = null;

    // Each listener is removed before the stored reference to its view is dropped.
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;

    this.target = null;
  }
}
