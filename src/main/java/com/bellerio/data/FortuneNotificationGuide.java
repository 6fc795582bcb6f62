/*
 * Decides when to remind the user with a fortune notification, and shows it. Preferences store
 * whether the reminder has ever been shown and when it was last shown. shouldShowGuide stays false
 * while no display time is stored (the default is 0). Once a time is stored, it turns true after
 * one day if the reminder was never shown, or after seven days if it was. showNotification posts
 * the notification, reports an event, sets the shown flag and records the current time, so the
 * next reminder waits seven days.
 */
package com.bellerio.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hs.calendar.deeplink.DeepLinkRouter;
import com.bellerio.notification.ResidentNotificationHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.PreferenceUtils;
import com.rj.util.statistic.StatisticHelper;

public class FortuneNotificationGuide {

    private final static String KEY_GUIDE_DISPLAYED = "sp_key_is_fortune_notifaction_guide_displayed";
    private final static String KEY_DISPLAY_TIME = "sp_key_fortune_guide_display_time";


    private static boolean isGuideDisplayed(Context context) {
        return PreferenceUtils.getBoolean(context, KEY_GUIDE_DISPLAYED, false);
    }

    private static void setGuideDisplayed(Context context, boolean isDisplayed) {
        PreferenceUtils.putBoolean(context, KEY_GUIDE_DISPLAYED, isDisplayed);
    }

    public static boolean shouldShowGuide(Context context) {
        long timeInMillis = getDisplayTime(context);
        int gap = 1;
        if (isGuideDisplayed(context)) {
            gap = 7;
        } else {
            gap = 1;
        }
        // Example: if the reminder was shown at time T, it is due again only when
        // daysBetweenMillis(T, now) reaches 7.
        if (timeInMillis > 0 && CalendarUtils.daysBetweenMillis(timeInMillis, System.currentTimeMillis()) >= gap) {
            return true;
        }
        return false;
    }

    public static long getDisplayTime(Context context) {
        return PreferenceUtils.getLong(context, KEY_DISPLAY_TIME, 0L);
    }

    public static void setDisplayTime(Context context, long timeInMillis) {
        PreferenceUtils.putLong(context, KEY_DISPLAY_TIME, timeInMillis);
    }

    private static PendingIntent createClickIntent(Context context) {
        Intent intent = new Intent("action_notification_click_calendar2345");
        intent.putExtra("click", DeepLinkRouter.buildUri("fortune", null));
        intent.putExtra("code", "通知栏-未开启运势-点击");
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent that has the same
        // request code. The same number is also used as the notification id in showNotification.
        return PendingIntent.getBroadcast(context, 10022020, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void showNotification(Context context, String title, String content) {
        ResidentNotificationHelper.showNotification(10022020, null, title, content, createClickIntent(context));
        StatisticHelper.reportEvent("通知栏-未开启运势-展示");
        setGuideDisplayed(context, true);
        setDisplayTime(context, System.currentTimeMillis());
    }

}
