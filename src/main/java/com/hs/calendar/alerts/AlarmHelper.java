/*
 * Wraps the system AlarmManager behind AlarmMgrInterface so callers can set and cancel exact
 * alarms without handling failures, and posts local reminder notifications. setExactAlarm builds a
 * fresh wrapper on each call and passes the alarm through. Every path swallows Throwables, so a
 * failure silently leaves the alarm unset instead of crashing the caller.
 */
package com.hs.calendar.alerts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.utils.prefs.LocalPushPrefs;

public class AlarmHelper {

    /**
     * Returns null only if looking up the alarm service throws; a null AlarmManager still yields a
     * wrapper whose calls do nothing.
     */
    public static AlarmMgrInterface createAlarmManager(Context mContext) {
        try {
            final AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            return new AlarmMgrInterface() {

                @Override
                public void set(int type, long triggerAtMillis, PendingIntent operation) {
                    try {
                        // 设置精准提醒
                        if (operation != null && alarmManager != null) {
                            // setExact asks for delivery at the given time instead of letting the
                            // system batch it with nearby alarms, so reminders fire on time.
                            alarmManager.setExact(type, triggerAtMillis, operation);
                        }
                    } catch (Throwable t) {
                    }
                }

                @Override
                public void cancel(PendingIntent operation) {
                    try {
                        if (alarmManager != null) {
                            alarmManager.cancel(operation);
                        }
                    } catch (Throwable t) {
                    }
                }

            };
        } catch (Throwable e) {
        }
        return null;
    }

    public static void showNotification(int requestId, PendingIntent pendingIntent, String title, String content) {
        // Returns early when notifications can't be shown, so suppressed pushes are not recorded
        // either.
        if (!NotificationHelper.canShowNotification()) {
            return;
        }

        // The channel is created before posting because notifications on Android 8 and later need
        // an existing channel.
        NotificationHelper.createChannel();
        NotificationHelper.showNotification(requestId, null, title, content, pendingIntent);
        LocalPushPrefs.INSTANCE.recordLocalPush(0, System.currentTimeMillis());
    }

    public static void setExactAlarm(Context context, int type, long at, PendingIntent operation) {
        try {
            if (context == null || operation == null) {
                return;
            }

            AlarmMgrInterface alarmManager = AlarmHelper.createAlarmManager(context);
            if (alarmManager != null) {
                alarmManager.set(type, at, operation);
            }
        } catch (Throwable e) {
        }
    }

}
