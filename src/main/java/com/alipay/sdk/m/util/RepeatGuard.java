/*
 * Flags calls made within 3000 ms of the last accepted call, timed with the boot clock.
 */
package com.alipay.sdk.m.util;

import android.os.SystemClock;

public class RepeatGuard {

    public static final long MIN_INTERVAL_MS = 3000L;
    public static long lastClickTime = -1;

    /**
     * 判断是否是重复请求（距上次记录不足 3 秒）
     */
    public static boolean isRepeatedCall() {
        long now = SystemClock.elapsedRealtime();

        // Rejected calls keep the old time, so calls at 10000, 12000 and 13500 ms return false,
        // true and false.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        } else {
            lastClickTime = now;
        }

        return false;
    }
}
