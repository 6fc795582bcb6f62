/*
 * Maintains the "instances" table, which holds concrete begin and end times of events along with
 * their start and end minute of the day. EventManager calls updateInstancesForEvent after every
 * insert or update. refreshInstances rebuilds all events at most once per three-day interval,
 * tracked in shared preferences. Both entry points take the same static LOCK, so rebuilds through
 * them run one at a time. Only events with hasAlarm set get rows: recurring ones are expanded from
 * the previous midnight across the next 365 days, and single ones get one row.
 */
package com.hs.calendar.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.database.DatabaseHelperUtils;
import com.hs.calendar.database.InstancesDbHelper;
import com.hs.calendar.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InstanceManager {

    /**
     * Three days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    private static final long UPDATE_INTERVAL_MS = 3 * 24 * 60 * 60 * 1000L;
    private static final Object LOCK = new Object();
    private static final String UPDATE_TIME_KEY = "sp_update_instances_table_time_key";

    // check if event is cyclic
    public static boolean hasRecurrence(String rrule, String rdate) {
        // An event counts as recurring if either string is non-empty.
        return !TextUtils.isEmpty(rrule) || !TextUtils.isEmpty(rdate);
    }

    private static void setLastUpdateTime(Context context, long time) {
        SharedPrefsUtils.putLong(context, UPDATE_TIME_KEY, time);
    }

    private static boolean needsUpdate(Context context) {
        long updateTime = SharedPrefsUtils.getLong(context, UPDATE_TIME_KEY, 0L);
        // A missing timestamp reads as 0 and forces an update. Otherwise an update is due once
        // more than 259,200,000 ms have passed; exactly three days is not enough.
        return updateTime <= 0 || System.currentTimeMillis() - updateTime > UPDATE_INTERVAL_MS;
    }


    /**
     * Skips events that are not yet saved, since instance rows need the event's id.
     */
    private static void updateRecurringInstances(InstancesDbHelper helper, EventEntry event) {
        if (helper == null || event == null || event.isNewEvent()) {
            return;
        }

        // 将开始时间设置为前一天的00:00:00
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DATE, -1);
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        long beginMillis = begin.getTimeInMillis();
        // 结束时间为365天后
        long endMillis = beginMillis + 31536000000L;
        if (beginMillis > endMillis) {
            return;
        }

        try {
            // Expansion failures are printed, so one bad recurrence rule does not abort a full
            // refresh.
            insertInstancesInRange(helper, event, beginMillis, endMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects all rows first and writes them afterwards with replaceInstance. If the build throws
     * partway through, the rows gathered so far are still written.
     */
    private static void insertInstancesInRange(InstancesDbHelper helper, EventEntry event,
                                               long windowBegin, long windowEnd) {
        if (helper == null || event == null) {
            return;
        }

        List<ContentValues> instances = new ArrayList<>();
        try {
            long eventDtstart = event.getDtstart();
            long eventId = event.getId();
            String eventDuration = event.getDuration();
            String eventRrule = event.getRrule();
            String eventRdate = event.getRdate();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(eventDtstart);
            // start minute
            int startMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 +
                    calendar.get(Calendar.MINUTE);

            long duration;
            // Without a duration string, the duration comes from dtend and is written back to the
            // event as seconds. For example, a span of 5,400,000 ms becomes "P5400S". A missing or
            // non-positive span falls back to one hour.
            if (eventDuration == null) {
                long dtEnd = event.getDtend();
                if (dtEnd > eventDtstart) {
                    duration = dtEnd - eventDtstart;
                    eventDuration = "P" + (int)(duration / 1000) + "S";
                } else {
                    duration = 60 * 60 * 1000;
                    eventDuration = "P" + (duration / 1000) + "S";
                }
                event.setDuration(eventDuration);
            } else {
                try {
                    DurationParser dp = new DurationParser();
                    dp.parse(eventDuration);
                    duration = dp.getDurationMillis();
                } catch (Exception e) {
                    // An unparsable duration string also falls back to one hour.
                    duration = 60 * 60 * 1000;
                }
            }

            long endMinute;
            // Each start time returned by the expansion within the window becomes one row, ending
            // at the start plus the duration.
            for (long startMillis : RecurrenceCalculator
                    .expand(eventRrule, eventRdate, eventDtstart, windowBegin, windowEnd)) {
                ContentValues cv = new ContentValues();
                cv.put("eventId", eventId);
                cv.put("begin", startMillis);
                cv.put("end", startMillis + duration);
                cv.put("startMinute", startMinute);
                // The end minute can pass 1440 when an occurrence crosses midnight. For example, a
                // 23:30 start (minute 1410) with a 90-minute duration gives 1500.
                endMinute = startMinute + duration / (60 * 1000);
                cv.put("endMinute", endMinute);
                instances.add(cv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        for (ContentValues values : instances) {
            helper.replaceInstance(values);
        }
    }

    /**
     * For existing events, all old rows are deleted before the alarm check, so an event whose
     * hasAlarm is off ends up with no instance rows.
     */
    private static void updateInstances(Context context, EventEntry event, boolean isNewEvent) {
        if (context == null || event == null) {
            return;
        }

        InstancesDbHelper helper = InstancesDbHelper.getInstance(context);
        if (helper == null) {
            return;
        }

        if (!isNewEvent) {
            deleteInstancesOfEvent(context, event.getId());
        }

        if (!event.isHasAlarm()) {
            return;
        }

        // repeat
        if (hasRecurrence(event.getRrule(), event.getRdate())) {
            updateRecurringInstances(helper, event);
        } else {
            long dtstart = event.getDtstart();
            long dtEnd = event.getDtend();
            // An end earlier than the start is clamped, making the occurrence zero-length with
            // endMinute equal to startMinute.
            if (dtEnd < dtstart) {
                dtEnd = dtstart;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dtstart);
            // start minute
            int startMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 +
                    calendar.get(Calendar.MINUTE);
            // end minute
            int endMinute = startMinute + (int)((dtEnd - dtstart) / (60 * 1000));
            ContentValues cv = new ContentValues();
            cv.put("eventId", event.getId());
            cv.put("begin", dtstart);
            cv.put("end", dtEnd);
            cv.put("startMinute", startMinute);
            cv.put("endMinute", endMinute);
            helper.insertInstance(cv);
        }
    }

    /**
     * Exceptions are printed and never reach the caller, so a failed rebuild never fails the save
     * that triggered it.
     */
    public static void updateInstancesForEvent(Context context, EventEntry event, boolean isNewEvent) {
        synchronized (LOCK) {
            try {
                updateInstances(context, event, isNewEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The timestamp is stored before the rebuild, so even a failing rebuild waits a full interval
     * before the next attempt. Each event is passed as existing, so its rows are deleted and
     * re-expanded, which moves the 365-day window forward.
     */
    public static void refreshInstances(Context context) {
        if (!needsUpdate(context)) {
            return;
        }

        setLastUpdateTime(context, System.currentTimeMillis());

        synchronized (LOCK) {
            try {
                List<EventEntry> events = EventManager.getAllEvents(context);
                if (events != null) {
                    for (EventEntry event : events) {
                        updateInstances(context, event, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteInstancesOfEvent(Context context, long eventId) {
        // Negative ids are ignored, and so is -1.
        if (context == null || eventId < 0) {
            return;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        if (db == null) {
            return;
        }

        try {
            db.delete("instances", "eventId=?",
                    new String[]{String.valueOf(eventId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteInstancesWhere(Context context, String where) {
        // Expects a parenthesised id list such as "(4,9)", as built by EventManager.deleteEvents.
        if (context == null || TextUtils.isEmpty(where)) {
            return;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        if (db == null) {
            return;
        }

        try {
            db.delete("instances", "eventId IN " + where,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // instances whose begin lies in [beginTime, endTime]
    public static Cursor queryInstances(Context context, long beginTime, long endTime) {
        // Both bounds are inclusive and apply to the begin column only. The caller owns the
        // returned cursor and must close it. Returns null when the database is unavailable or the
        // query throws.
        if (context == null) {
            return null;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
        if (db == null) {
            return null;
        }

        String selection = "begin>=" + String.valueOf(beginTime) +
                " AND begin<=" + String.valueOf(endTime);

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM instances WHERE ")
                .append(selection);

        try {
            return db.rawQuery(sb.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
