/*
 * Attaches SearchClassActivity's nine view fields to its layout and routes taps on the back, clear
 * and delete-history views to onViewClicked. Those three views are also kept here so that unbind
 * can detach their listeners. unbind nulls the activity's fields, removes the listeners, then
 * drops the target; a second call throws.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dalnelix.student.R;

public class SearchClassActivity_ViewBinding<T extends SearchClassActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View titleBackView;

  private View clearTextView;

  private View deleteHistoryView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public SearchClassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the raw view is also needed for the listener; the quoted
    // text names the field and the method in any lookup error.
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    // Butter Knife's debouncing listener drops taps that follow too quickly, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, since onViewClicked chooses its action by view id.
        target.onViewClicked(p0);
      }
    });
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'mSearchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearText, "field 'mClearText' and method 'onViewClicked'");
    target.mClearText = Utils.castView(view, R.id.clearText, "field 'mClearText'", ImageView.class);
    clearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'mSearchRecyclerView'", RecyclerView.class);
    target.mSearchAfterItem = Utils.findRequiredViewAsType(source, R.id.searchAfterItem, "field 'mSearchAfterItem'", LinearLayout.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.deleteHistory, "field 'mDeleteHistory' and method 'onViewClicked'");
    target.mDeleteHistory = Utils.castView(view, R.id.deleteHistory, "field 'mDeleteHistory'", ImageView.class);
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.historyRecyclerView, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.mSearchBeforeItem = Utils.findRequiredViewAsType(source, R.id.searchBeforeItem, "field 'mSearchBeforeItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when unbind is repeated, as target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBack = null;
    target.mSearchEditText = null;
    target.mClearText = null;
    target.mSearchRecyclerView = null;
    target.mSearchAfterItem = null;
    target.mFlexboxLayout = null;
    target.mDeleteHistory = null;
    target.mHistoryRecyclerView = null;
    target.mSearchBeforeItem = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;

    this.target = null;
  }
}
