/*
 * Tells single clicks from double clicks: a first click schedules onSingleClick for 310 ms later,
 * and a second click within 300 ms runs onDoubleClick and cancels that pending call. All timing
 * state is static, so every instance of every subclass shares one click clock and one pending
 * callback.
 */
package com.dalnelix.student.view;

import android.os.Handler;
import android.view.View;

public abstract class DoubleAndSingleClickListener implements View.OnClickListener {
    private static long lastClickTime = 0;
    private static boolean isDoubleClick;// 是否是双击
    private static Handler mHandler = new Handler();
    private static Runnable mRunnable;
    private static final long DOUBLE_TIME = 300;

    @Override
    public void onClick(final View v) {
        // 如果在短时间内连续点击了两次，则判定为双击
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < DOUBLE_TIME) {
            onDoubleClick(v);
            if (mRunnable !=null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
        } else {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    onSingleClick(v);
                }
            };
            // The extra 10 ms makes the single-click callback run only after the double-click
            // window has closed; clicks at 0 and 250 ms give a double.
            mHandler.postDelayed(mRunnable,DOUBLE_TIME+10);
            // Only set here, not after a double, so a third click within 300 ms of the first also
            // counts as a double.
            lastClickTime = currentTime;
        }
    }

    public abstract void onSingleClick(View view);
    public abstract void onDoubleClick(View view);
}
