package com.dalnelix.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's Button used in the live and replay screens; plain Button behaviour.
 */
public class XButton extends Button {
    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
