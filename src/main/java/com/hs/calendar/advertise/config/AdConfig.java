/*
 * Keeps a persistent launch counter and turns it into the current step of the ad round. init runs
 * once per start, before getRoundTime is read; until then getRoundTime returns 1.
 */
package com.hs.calendar.advertise.config;

import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.utils.SpUtils;
import com.rj.base.BaseApplication;

/**
 * Splash ad rounds: each start moves one step through a round of ConfigPrefs.getAdRoundTime starts.
 */
public class AdConfig {
    private static final String START_COUNT_KEY = "sp_key_ad_start_count";
    private static int roundTime = 1;

    public static void init() {
        int count = SpUtils.getInt(BaseApplication.getAppContext(), START_COUNT_KEY, 0) + 1;
        SpUtils.putInt(BaseApplication.getAppContext(), START_COUNT_KEY, count);
        int round = ConfigPrefs.getAdRoundTime(BaseApplication.getAppContext());
        // Steps run from 1 to round, and a non-positive setting uses 5. Example: count 7 with
        // round 3 gives (6 % 3) + 1 = 1.
        roundTime = (count - 1) % (round > 0 ? round : 5) + 1;
    }

    public static int getRoundTime() {
        return roundTime;
    }
}
