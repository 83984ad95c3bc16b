package com.dalnelix.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView used for state buttons (enter room, retry, clear brush); plain TextView behaviour.
 */
public class XTextView extends TextView {
    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
