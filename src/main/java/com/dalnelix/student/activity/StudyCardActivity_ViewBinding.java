/*
 * Connects StudyCardActivity's layout to its fields: the back arrow, title, sort label and list.
 * The constructor wires the back arrow and the card-sort label to the target's single
 * onViewClicked, which must distinguish them by the view passed in. unbind() clears the fields and
 * both listeners once; a second call throws.
 */
package com.dalnelix.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

/**
 * Binds StudyCardActivity's views; clicks on titleBack and cardSort go to onViewClicked.
 */
public class StudyCardActivity_ViewBinding<T extends StudyCardActivity> implements Unbinder {
  /**
   * Non-null until unbind(), which uses a null value to detect a repeated call.
   */
  protected T target;

  /**
   * The two clickable views are held so that their listeners can be removed in unbind.
   */
  private View titleBackView;
  private View cardSortView;

  @UiThread
  public StudyCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if titleBack is missing from source or cannot be cast to ImageView.
    view = Utils.findRequiredView(source, R.id.titleBack, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    // Debounced, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardSort, "field 'mCardSort' and method 'onViewClicked'");
    // The sort label is a TextView that acts as a button through onViewClicked.
    target.mCardSort = Utils.castView(view, R.id.cardSort, "field 'mCardSort'", TextView.class);
    cardSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as a field only; its adapter is set by the activity.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBack = null;
    target.mTitleText = null;
    target.mCardSort = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their reference to the activity along with the views.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    cardSortView.setOnClickListener(null);
    cardSortView = null;

    this.target = null;
  }
}
