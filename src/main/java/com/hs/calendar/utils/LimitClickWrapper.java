/*
 * Wraps a click listener and forwards a click only when at least INTERVAL milliseconds have passed
 * since this wrapper last forwarded one.
 */
package com.hs.calendar.utils;

import android.view.View;

/**
 * Drops a click that follows the previous one within a short interval.
 */
public class LimitClickWrapper implements View.OnClickListener {

    private static final long INTERVAL = 500L;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public LimitClickWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime unchanged, so clicks at 0, 300 and 600 ms forward the
        // first and third.
        if (now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
