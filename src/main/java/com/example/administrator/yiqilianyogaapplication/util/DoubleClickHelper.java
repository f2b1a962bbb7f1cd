/*
 * Reports a second call that arrives within time milliseconds of the first. One static timestamp
 * is shared by all callers.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.os.SystemClock;

/**
 * 双击判断
 */
public class DoubleClickHelper {
    private static long lastClickTime;

    public static boolean isOnDoubleClick(int time) {
        long now = SystemClock.uptimeMillis();
        boolean isDouble = lastClickTime != 0 && now - lastClickTime < time;
        // Resetting to 0 after a double click makes a third quick call start a new pair.
        lastClickTime = isDouble ? 0 : now;
        return isDouble;
    }
}
