/*
 * Calls onDoubleClick when two clicks land less than 300 ms apart; a lone click does nothing.
 */
package com.dalnelix.student.view;

import android.view.View;

public  abstract class DoubleClickListener implements View.OnClickListener{
            private static final long DOUBLE_TIME = 300;
            private static long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // 如果在短时间内连续点击了两次，则判定为双击
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < DOUBLE_TIME) {
                    onDoubleClick(v);
                }
                // Set on every click, so three quick clicks give two doubles.
                lastClickTime = currentTime;
            }

    public abstract void onDoubleClick(View v);
}
