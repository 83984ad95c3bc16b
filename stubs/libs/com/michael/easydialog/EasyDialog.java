// Stand-in for EasyDialog (com.michael.easydialog.EasyDialog): a full-screen translucent Dialog in the outside
// colour holding the given layout at the chosen screen side; show/dismiss play the set scale/alpha animators,
// a tap outside the layout dismisses when allowed.
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;
    private static final int[] SIDES = {Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL};

    private final Dialog mDialog;
    private final FrameLayout mOutside, mContent;
    private final List<Animator> mShowAnimators = new ArrayList<>(), mDismissAnimators = new ArrayList<>();
    private boolean mTouchOutsideDismiss = true, mMatchParent = true;
    private int mGravity = GRAVITY_BOTTOM;

    public EasyDialog(Context context) {
        mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        mOutside = new FrameLayout(context);
        mContent = new FrameLayout(context);
        mContent.setClickable(true);
        mOutside.addView(mContent);
        mOutside.setOnClickListener(v -> {
            if (mTouchOutsideDismiss) dismiss();
        });
        mDialog.setContentView(mOutside);
    }

    public EasyDialog setLayout(View layout) {
        mContent.removeAllViews();
        mContent.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        mContent.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        mOutside.setBackgroundColor(color);
        return this;
    }

    /**
     * The gravity here picks a side of the screen. In EasyDialog it places the dialog on that side
     * of its attached location, with a triangle pointing at it.
     */
    public EasyDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        mMatchParent = matchParent;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        mTouchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public EasyDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public EasyDialog setScaleShow(long duration, float... values) {
        mShowAnimators.add(ObjectAnimator.ofFloat(mContent, "scaleX", values).setDuration(duration));
        mShowAnimators.add(ObjectAnimator.ofFloat(mContent, "scaleY", values).setDuration(duration));
        return this;
    }

    public EasyDialog setAnimationAlphaShow(long duration, float... values) {
        mShowAnimators.add(ObjectAnimator.ofFloat(mContent, "alpha", values).setDuration(duration));
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(long duration, float... values) {
        mDismissAnimators.add(ObjectAnimator.ofFloat(mContent, "alpha", values).setDuration(duration));
        return this;
    }

    public void clearShowAnimator() {
        mShowAnimators.clear();
    }

    public void clearDismissAnimator() {
        mDismissAnimators.clear();
    }

    public EasyDialog show() {
        mContent.setLayoutParams(new FrameLayout.LayoutParams(mMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, SIDES[mGravity]));
        mContent.setAlpha(1f);
        mDialog.show();
        play(mShowAnimators).start();
        return this;
    }

    public void dismiss() {
        if (!mDialog.isShowing()) return;
        if (mDismissAnimators.isEmpty()) {
            mDialog.dismiss();
            return;
        }
        AnimatorSet set = play(mDismissAnimators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDialog.dismiss();
            }
        });
        set.start();
    }

    private static AnimatorSet play(List<Animator> animators) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> copies = new ArrayList<>();
        for (Animator animator : animators) copies.add(animator.clone());
        set.playTogether(copies);
        return set;
    }
}
