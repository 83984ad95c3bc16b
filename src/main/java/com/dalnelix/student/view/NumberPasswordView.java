/*
 * Builds the six-digit entry entirely in code. A row of six bordered boxes sits above a
 * four-by-three keypad, and every key is a TextView sharing one click handler. Each click edits
 * the StringBuilder buffer and then redraws a dot in each box up to the buffer's length. When a
 * digit fills the sixth place, the subclass hook onInputFinish receives the buffer's text.
 * Subclasses only decide where that text goes, and getStrPassword reads the buffer at any time.
 */
package com.dalnelix.student.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit password entry: a row of six boxes (shown as dots) above a 0-9 keypad with a delete
 * key. When the sixth digit is typed, onInputFinish gets the password.
 */
public abstract class NumberPasswordView extends LinearLayout implements View.OnClickListener {
    /**
     * Sets the box count, the buffer's maximum length and the length that fires onInputFinish.
     */
    private static final int LENGTH = 6;
    /**
     * The delete key is recognised by this exact label, in both the key array and onClick.
     */
    private static final String DELETE = "删除";
    private final TextView[] mBoxes = new TextView[LENGTH];
    /**
     * Holds the typed digits. It only grows by one key label or shrinks by one character per
     * click.
     */
    private final StringBuilder mPassword = new StringBuilder();

    public NumberPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout boxes = new LinearLayout(context);
        // Padding in dp around the box row, converted by dp().
        boxes.setPadding(dp(16), dp(16), dp(16), dp(16));
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.GRAY);
            mBoxes[i] = new TextView(context);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextSize(20);
            mBoxes[i].setTextColor(Color.BLACK);
            mBoxes[i].setBackground(border);
            // Width 0 with weight 1 gives each of the six boxes an equal share of the row.
            boxes.addView(mBoxes[i], new LayoutParams(0, dp(44), 1));
        }
        addView(boxes, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // There are twelve labels for four rows of three. The blank label sits left of 0 and does
        // nothing when clicked.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        // The label index is row * 3 + col. For example row 3, col 2 gives index 11, the delete
        // key.
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                TextView key = new TextView(context);
                key.setText(keys[row * 3 + col]);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(22);
                key.setTextColor(Color.BLACK);
                key.setOnClickListener(this);
                line.addView(key, new LayoutParams(0, dp(52), 1));
            }
            addView(line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and rounds to nearest. At density 1.5, 16 dp gives 24.0 + 0.5,
        // cast to 24 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The key's own label tells which key it is, so the handler needs no view ids.
        String key = ((TextView) v).getText().toString();
        if (DELETE.equals(key)) {
            // Delete on an empty buffer removes nothing but still falls through to the redraw.
            if (mPassword.length() > 0) mPassword.deleteCharAt(mPassword.length() - 1);
        } else if (!key.isEmpty() && mPassword.length() < LENGTH) {
            mPassword.append(key);
        } else {
            // Returns without redrawing or reporting, so a full buffer stays as it is until delete
            // is pressed.
            return;
        }
        for (int i = 0; i < LENGTH; i++) {
            // Boxes show a dot for each typed digit and are emptied beyond it. For example a
            // length of 2 fills boxes 0 and 1.
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
        // Fires only when a digit brings the length to six. Deleting back to five and typing again
        // fires once more.
        if (mPassword.length() == LENGTH && !DELETE.equals(key)) {
            onInputFinish(mPassword.toString());
        }
    }

    /**
     * Returns the buffer's current text, which is anywhere from empty to six digits.
     */
    public String getStrPassword() {
        return mPassword.toString();
    }

    /**
     * Called on the main thread with exactly six digit characters.
     */
    protected abstract void onInputFinish(String password);
}
