/*
 * Static helpers around reminders. onNotified records a shown reminder as a row in the alarmed
 * table, and cancelAlarm and cancelAlarms delete those rows by event id. buildContentIntent makes
 * the tap intent that opens EditEventInfoActivity for an event.
 */
package com.hs.calendar.event;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.hs.calendar.activity.EditEventInfoActivity;
import com.hs.calendar.alerts.ReminderAlarmScheduler;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.database.DatabaseHelperUtils;

import java.util.Set;

/**
 * Book-keeping of shown reminders in the alarmed table, and the intent a reminder opens.
 */
public class AlarmCleaner {

    public static void refresh(Context context) {
        ReminderAlarmScheduler.checkReminders(context);
    }

    public static void cancelAlarm(Context context, long eventId) {
        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        // Without a writable database, the call does nothing.
        if (db != null) {
            db.delete("alarmed", "eventId=?", new String[]{String.valueOf(eventId)});
        }
    }

    public static void cancelAlarms(Context context, Set<Long> ids) {
        for (Long id : ids) {
            cancelAlarm(context, id);
        }
    }

    public static PendingIntent buildContentIntent(Context context, long eventId, int requestId) {
        Intent intent = new Intent(context, EditEventInfoActivity.class);
        intent.putExtra("event_id", eventId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // requestId sets the PendingIntent's identity, since intents that differ only in extras
        // count as equal; FLAG_UPDATE_CURRENT then swaps in the new event_id for an existing one.
        return PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void onNotified(Context context, EventEntry event, long coming) {
        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        if (db == null || event == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("eventId", event.getId());
        // time is when the reminder was shown, in epoch milliseconds; expiry stores the caller's
        // coming value as given.
        cv.put("time", System.currentTimeMillis());
        cv.put("expiry", coming);
        db.insert("alarmed", null, cv);
    }
}
