/*
 * Connects each annotated view field of ClassDetialsFragment to the view with the matching id in
 * the inflated layout, and registers the fragment as click listener for the button area. unbind
 * clears every field again and may be called only once.
 */
package com.dalnelix.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;
import com.dalnelix.student.view.VoiceView;
import com.dalnelix.student.view.XTextView;

public class ClassDetialsFragment_ViewBinding<T extends ClassDetialsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassDetialsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the layout or the view has a different type.
    target.tvClassPay = Utils.findRequiredViewAsType(source, R.id.tv_class_pay, "field 'tvClassPay'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
    target.tvClassTeacher = Utils.findRequiredViewAsType(source, R.id.tv_class_teacher, "field 'tvClassTeacher'", TextView.class);
    target.tvClassLocation = Utils.findRequiredViewAsType(source, R.id.tv_class_location, "field 'tvClassLocation'", TextView.class);
    target.button_layout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button_layout'", LinearLayout.class);
    // This passes the fragment itself as a View.OnClickListener, so ClassDetialsFragment must
    // implement that interface; the taps reach its onClick.
    target.button_layout.setOnClickListener(target);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.tv_sk, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.tv_pjzt, "field 'text2'", TextView.class);
    target.mButton_iv = Utils.findRequiredViewAsType(source, R.id.button_iv, "field 'mButton_iv'", ImageView.class);
    target.mButton_vov = Utils.findRequiredViewAsType(source, R.id.button_vov, "field 'mButton_vov'", VoiceView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", XTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvClassPay = null;
    target.tvClassTime = null;
    target.tvClassTeacher = null;
    target.tvClassLocation = null;
    target.button_layout = null;
    target.text1 = null;
    target.text2 = null;
    target.mButton_iv = null;
    target.mButton_vov = null;
    target.mButton = null;

    // Clearing the target releases the fragment and makes the check above catch a repeated unbind.
    this.target = null;
  }
}
