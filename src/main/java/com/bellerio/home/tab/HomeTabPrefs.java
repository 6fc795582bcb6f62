/*
 * Keeps two kinds of home-tab state in preferences: an app start counter that stops at 7, and a
 * last-shown time for each tab type. incrementStartCount and recordShowTime write the values that
 * isStartCountReached and isShowIntervalElapsed read back.
 */
package com.bellerio.home.tab;

import android.content.Context;

import com.bellerio.utils.PreferenceUtils;

/**
 * @function : the config data of home tab
 */
public class HomeTabPrefs {

    private static final String START_COUNT_KEY = "sp_key_home_tab_app_start_count";
    private static final String SHOW_TIME_KEY_PREFIX = "sp_key_home_tab_show_time_";
    private static final int MAX_START_COUNT = 7;

    public static boolean isStartCountReached(Context context) {
        int startCount = PreferenceUtils.getInt(context, START_COUNT_KEY, 0);
        return startCount >= MAX_START_COUNT;
    }

    public static boolean isShowIntervalElapsed(Context context, int tabType, long interval) {
        String spKey = SHOW_TIME_KEY_PREFIX + tabType;
        // With no recorded show time the default -1 makes dis about the whole current epoch time,
        // so a tab never shown counts as elapsed.
        long dis = System.currentTimeMillis() - PreferenceUtils.getLong(context, spKey, -1);
        // interval is in seconds and the check is strict; e.g. dis 5999 ms gives 5, and 5 > 5 is
        // false.
        return dis / 1000 > interval;
    }

    public static void incrementStartCount(Context context) {
        int startCount = PreferenceUtils.getInt(context, START_COUNT_KEY, 0);
        // Once the stored count reaches 7 nothing more is written.
        if (startCount < MAX_START_COUNT) {
            startCount = startCount + 1;
            PreferenceUtils.putInt(context, START_COUNT_KEY, startCount);
        }
    }

    public static void recordShowTime(Context context, int tabType) {
        String spKey = SHOW_TIME_KEY_PREFIX + tabType;
        PreferenceUtils.putLong(context, spKey, System.currentTimeMillis());
    }
}
