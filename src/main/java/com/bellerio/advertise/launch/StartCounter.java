/*
 * Counts app launches per calendar day in preferences, keeping the count and the time of the last
 * recorded launch under two keys. recordStart updates both, and recordStartAndGetCount reads the
 * day's count. When the stored time falls on another day, both methods reset the count to 1.
 */
package com.bellerio.advertise.launch;

import com.bellerio.utils.PreferenceUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.rj.base.BaseApplication;

public class StartCounter {
    private static final String recordTimeKey = "key_record_app_stid_time";
    private static final String timesKey = "key_app_start_times_in_day";

    /**
     * On the same day as the stored time it returns the stored count unchanged (1 if none is
     * stored). On a new day it resets the count to 1, stores the current time and returns 1.
     */
    public static int recordStartAndGetCount() {
        long lastTime = PreferenceUtils.getLong(BaseApplication.getAppContext(), recordTimeKey, 0L);
        long currentTime = System.currentTimeMillis();
        if (CalendarUtils.isSameDay(lastTime, currentTime)) {
            int count = PreferenceUtils.getInt(BaseApplication.getAppContext(), timesKey, 1);
            return count;
        } else {
            PreferenceUtils.putInt(BaseApplication.getAppContext(), timesKey, 1);
            PreferenceUtils.putLong(BaseApplication.getAppContext(), recordTimeKey, currentTime);
            return 1;
        }
    }

    public static void recordStart() {
        long lastTime = PreferenceUtils.getLong(BaseApplication.getAppContext(), recordTimeKey, 0L);
        long currentTime = System.currentTimeMillis();
        if (CalendarUtils.isSameDay(lastTime, currentTime)) {
            // A missing count reads as 0, so the first launch recorded on a day stores 1.
            int count = PreferenceUtils.getInt(BaseApplication.getAppContext(), timesKey, 0);
            PreferenceUtils.putInt(BaseApplication.getAppContext(), timesKey, count + 1);
        } else {

            PreferenceUtils.putInt(BaseApplication.getAppContext(), timesKey, 1);
        }
        // Stored in both branches, so the next call compares against this launch's day.
        PreferenceUtils.putLong(BaseApplication.getAppContext(), recordTimeKey, currentTime);
    }

}
