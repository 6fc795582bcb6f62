/*
 * Decides when the fortune guide notification is due and shows it. The last display time and a
 * shown flag are persisted through SpUtils. Showing the notification sets the flag and records the
 * current time, and shouldShowGuide reads both.
 */
package com.hs.calendar.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.SpUtils;
import com.rj.util.log.StatisticReporter;

public class FortuneGuideHelper {

    private static final String PREF_DISPLAY_TIME_KEY = "sp_key_fortune_guide_display_time";
    private static final String PREF_NOTIFICATION_SHOWN_KEY = "sp_key_is_fortune_notifaction_guide_displayed";

    /**
     * Uses the notification id as the PendingIntent request code. FLAG_UPDATE_CURRENT refreshes
     * the extras of an existing intent with that code instead of creating a new one.
     */
    private static PendingIntent buildClickIntent(Context context) {
        Intent intent = new Intent("action_notification_click_calendar2345");
        intent.putExtra("click", DeepLinkRouter.buildUri("fortune", null));
        intent.putExtra("code", "");
        return PendingIntent.getBroadcast(context,
                10022020,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static long getDisplayTime(Context context) {
        return SpUtils.getLong(context, PREF_DISPLAY_TIME_KEY, 0L);
    }

    private static boolean isNotificationGuideShown(Context context) {
        return SpUtils.getBoolean(context, PREF_NOTIFICATION_SHOWN_KEY, false);
    }

    /**
     * Returns false while no display time is stored (0). The interval is 1 day before the flag is
     * set and 7 after. Example: a time two days old passes before the flag is set, but fails after
     * it.
     */
    public static boolean shouldShowGuide(Context context) {
        long lastTime = getDisplayTime(context);
        boolean isFirstTime = !isNotificationGuideShown(context);
        int MAGIC_NUMBER_SEVEN = 7;
        int intervalDays = isFirstTime ? 1 : MAGIC_NUMBER_SEVEN;
        return lastTime > 0 && CalendarUtils.diffDays(lastTime, System.currentTimeMillis()) >= intervalDays;
    }

    private static void setNotificationGuideShown(Context context, boolean shown) {
        SpUtils.putBoolean(context, PREF_NOTIFICATION_SHOWN_KEY, shown);
    }

    public static void setDisplayTime(Context context, long displayTime) {
        SpUtils.putLong(context, PREF_DISPLAY_TIME_KEY, displayTime);
    }

    /**
     * Sets the shown flag and the display time after posting, so the next check uses the 7-day
     * interval.
     */
    public static void showNotification(Context context, String title, String description) {
        NotificationHelper.showNotification(10022020,
                null,
                title,
                description,
                buildClickIntent(context));

        StatisticReporter.reportEvent("");
        setNotificationGuideShown(context, true);
        setDisplayTime(context, System.currentTimeMillis());
    }
}
