/*
 * Stores an app-start counter capped at 7 and a last-shown timestamp for each tab type in shared
 * preferences, and reports whether each limit has been reached.
 */
package com.hs.calendar.home.policy;

import android.content.Context;

import com.hs.calendar.utils.SpUtils;

public class TabPrefs {

    private static final String START_COUNT_KEY = "sp_key_home_tab_app_start_count";
    private static final String SHOW_TIME_KEY_PREFIX = "sp_key_home_tab_show_time_";

    private static final int START_COUNT_THRESHOLD = 7;

    public static boolean hasEnoughAppStarts(Context context) {
        int value = SpUtils.getInt(context, START_COUNT_KEY, 0);
        return value >= START_COUNT_THRESHOLD;
    }

    /**
     * limit is in seconds. Example: shown 90 s ago with limit 60 gives 90 > 60, so it is expired.
     * With no record, old is -1, so the elapsed value is the full current time and almost any
     * limit reads as expired.
     */
    public static boolean isShowTimeExpired(Context context, int tabType, long limit) {
        String key = SHOW_TIME_KEY_PREFIX + tabType;
        long old = SpUtils.getLong(context, key, -1);
        return (System.currentTimeMillis() - old) / 1000 > limit;
    }

    public static void incrementAppStartCount(Context context) {
        int value = SpUtils.getInt(context, START_COUNT_KEY, 0);
        // Stops counting at 7, so the stored value never passes the threshold and cannot overflow.
        if (value < START_COUNT_THRESHOLD) {
            SpUtils.putInt(context, START_COUNT_KEY, ++value);
        }
    }

    public static void recordShowTime(Context context, int tabType) {
        String key = SHOW_TIME_KEY_PREFIX + tabType;
        SpUtils.putLong(context, key, System.currentTimeMillis());
    }
}
