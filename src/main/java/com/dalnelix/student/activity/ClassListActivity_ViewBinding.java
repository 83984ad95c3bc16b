/*
 * Binds ClassListActivity's views to its fields and routes clicks on three of them to
 * onViewClicked. For the back arrow and the two class items, the constructor finds the view, casts
 * it into the field, keeps the view in a private field and attaches a debouncing listener. The
 * other views are plain lookups. unbind nulls the activity's fields, then detaches the three
 * listeners through the kept views and forgets them, and finally drops target, so a second call
 * throws.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class ClassListActivity_ViewBinding<T extends ClassListActivity> implements Unbinder {
  protected T target;

  /**
   * One of three views holding a click listener, kept here so unbind can remove the listener after
   * the activity's fields are nulled.
   */
  private View view2131297470;

  private View view2131296866;

  private View view2131296861;

  @UiThread
  public ClassListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, because the raw view is needed both for the cast into the
    // field and for attaching the listener.
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // both of its users.
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    view2131297470 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Found without a type argument because the field is a plain View.
    target.mOnlineTextBg = Utils.findRequiredView(source, R.id.onlineTextBg, "field 'mOnlineTextBg'");
    target.mOnlineText = Utils.findRequiredViewAsType(source, R.id.onlineText, "field 'mOnlineText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onlineClassItem, "field 'mOnlineClassItem' and method 'onViewClicked'");
    target.mOnlineClassItem = Utils.castView(view, R.id.onlineClassItem, "field 'mOnlineClassItem'", RelativeLayout.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mOfflineTextBg = Utils.findRequiredView(source, R.id.offlineTextBg, "field 'mOfflineTextBg'");
    target.mOfflineText = Utils.findRequiredViewAsType(source, R.id.offlineText, "field 'mOfflineText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offlineClassItem, "field 'mOfflineClassItem' and method 'onViewClicked'");
    target.mOfflineClassItem = Utils.castView(view, R.id.offlineClassItem, "field 'mOfflineClassItem'", RelativeLayout.class);
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mOnlineClassLayout = Utils.findRequiredViewAsType(source, R.id.onlineClassLayout, "field 'mOnlineClassLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBack = null;
    target.mOnlineTextBg = null;
    target.mOnlineText = null;
    target.mOnlineClassItem = null;
    target.mOfflineTextBg = null;
    target.mOfflineText = null;
    target.mOfflineClassItem = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mOnlineClassLayout = null;

    // Removing each listener drops the view's reference to the activity held through that
    // listener.
    view2131297470.setOnClickListener(null);
    view2131297470 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296861.setOnClickListener(null);
    view2131296861 = null;

    // Clearing target last means a repeated unbind fails at the guard above instead of partway
    // through.
    this.target = null;
  }
}
