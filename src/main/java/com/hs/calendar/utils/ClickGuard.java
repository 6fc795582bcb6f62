package com.hs.calendar.utils;

/**
 * Reports a click that follows the previous one within a short interval.
 */
public class ClickGuard {

    private static final long INTERVAL = 500L;

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isLimited() {
        return isFastClick();
    }
}
