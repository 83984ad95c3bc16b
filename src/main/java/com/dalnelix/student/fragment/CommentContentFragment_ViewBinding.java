/*
 * Binds the ten views of the comment-content layout to fields of a CommentContentFragment and
 * later clears them. The constructor finds each id under the given source view and assigns the
 * result to the target field. unbind nulls the same fields and drops the target, so each binding
 * can be undone only once.
 */
package com.dalnelix.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hhl.library.FlowTagLayout;
import com.dalnelix.student.R;

public class CommentContentFragment_ViewBinding<T extends CommentContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommentContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if the id is not under
    // source or the view is of another class, so all ten views must exist in the inflated layout.
    target.mIvAngry = Utils.findRequiredViewAsType(source, R.id.iv_angry, "field 'mIvAngry'", ImageView.class);
    target.mIvSoSo = Utils.findRequiredViewAsType(source, R.id.iv_so_so, "field 'mIvSoSo'", ImageView.class);
    target.mIvGreat = Utils.findRequiredViewAsType(source, R.id.iv_great, "field 'mIvGreat'", ImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mFtContent = Utils.findRequiredViewAsType(source, R.id.ft_content, "field 'mFtContent'", FlowTagLayout.class);
    target.mTvCommentHint = Utils.findRequiredViewAsType(source, R.id.tv_comment_hint, "field 'mTvCommentHint'", TextView.class);
    target.mEtCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'mEtCommentContent'", EditText.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit_comment, "field 'mBtnCommit'", Button.class);
    target.mIvNoSign = Utils.findRequiredViewAsType(source, R.id.iv_no_sign, "field 'mIvNoSign'", ImageView.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step nulls the target, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field keeps the fragment from holding views of a destroyed layout.
    target.mIvAngry = null;
    target.mIvSoSo = null;
    target.mIvGreat = null;
    target.mLlContent = null;
    target.mFtContent = null;
    target.mTvCommentHint = null;
    target.mEtCommentContent = null;
    target.mBtnCommit = null;
    target.mIvNoSign = null;
    target.mIvSign = null;

    this.target = null;
  }
}
