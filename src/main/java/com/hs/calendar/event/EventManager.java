/*
 * Stores calendar events in the "events" SQLite table and keeps the data derived from them in step
 * with each write. saveEvent sends new entries to insertEvent and existing ones to updateEvent.
 * After a row changes, both save reminders from a bit mask, broadcast the event-changed intent,
 * rebuild the event's rows in the instances table through InstanceManager, and ask AlertService to
 * recheck alerts. The delete methods remove matching instance rows, cancel alarms and send the
 * same broadcast. Reads turn cursor rows into EventEntry objects, and getEventsForDay filters
 * every stored event in memory against one day using its repeat type.
 */
package com.hs.calendar.event;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bellerio.event.ReminderHelper;
import com.hs.calendar.alerts.AlertService;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.database.DatabaseHelperUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.CloseUtils;
import com.hs.calendar.utils.CollectionUtils;
import com.rj.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Holds no state of its own; each method opens the database through DatabaseHelperUtils on every
 * call and reports failure by returning null or false rather than throwing.
 */
public class EventManager {
    /**
     * Returns false unless the context and event are non-null, event.isValid() passes and a
     * writable database is available.
     */
    private static boolean insertEvent(Context context, EventEntry event, int reminderFlags) {
        if (context != null && event != null && event.isValid()) {
            SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
            if (db == null) {
                return false;
            }

            // Repair event fields
            event.repairEvent(reminderFlags > 0);

            try {
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                long id = db.insert("events", null, event.getContentValues());
                if (id > 0) {
                    // The id must be set before the follow-up steps, because reminders and the
                    // instance rows built by InstanceManager are keyed by event.getId().
                    event.setId(id);
                    ReminderHelper.saveRemindersByMask(context, reminderFlags, id);
                    // broadcast changed event
                    context.sendBroadcast(new Intent("action_event_info_changed_calendar2345"));
                    // Passing true tells InstanceManager to skip deleting old instances, since a
                    // freshly inserted id has none.
                    InstanceManager.updateInstancesForEvent(context, event, true);

                    // request alert check
                    AlertService.requestAlertCheck(context);

                }
                // Success means a row was created; the follow-up steps above ran only when the id
                // was positive.
                return id != -1;

            } catch (Exception e) {
                // Any exception, whether from the insert or from a follow-up step, is printed and
                // the method returns false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The reminderFlags value is a bit mask like the one ReminderHelper.toMask builds in
     * setAllEventAlarms; any value above zero is passed to repairEvent as true. A null context or
     * event returns false without touching the database.
     */
    public static boolean saveEvent(Context context, EventEntry event, int reminderFlags) {
        if (context != null && event != null) {
            boolean isNewEvent = event.isNewEvent();
            if (isNewEvent) {
               return insertEvent(context, event, reminderFlags);
            }

            return updateEvent(context, event, reminderFlags);
        }
        return false;
    }

    /**
     * Reads the row the cursor is currently positioned on, looking up each column by name, so the
     * caller must have moved the cursor onto a row first. The integer columns lunar and hasAlarm
     * become true for any nonzero value.
     */
    private static EventEntry entryFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        EventEntry event = new EventEntry();
        event.setId(cursor.getLong(cursor.getColumnIndex("id")));
        event.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        event.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        event.setDtstart(cursor.getLong(cursor.getColumnIndex("dtstart")));
        event.setDtend(cursor.getLong(cursor.getColumnIndex("dtend")));
        event.setEventTimezone(cursor.getString(cursor.getColumnIndex("eventTimezone")));
        event.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
        event.setLunar(cursor.getInt(cursor.getColumnIndex("lunar")) != 0);
        event.setAccessLevel(cursor.getInt(cursor.getColumnIndex("accessLevel")));
        event.setHasAlarm(cursor.getInt(cursor.getColumnIndex("hasAlarm")) != 0);
        event.setRrule(cursor.getString(cursor.getColumnIndex("rrule")));
        event.setRdate(cursor.getString(cursor.getColumnIndex("rdate")));
        event.setReminderMinutes(cursor.getInt(cursor.getColumnIndex("minutes")));
        event.setMethod(cursor.getInt(cursor.getColumnIndex("method")));
        event.setType(cursor.getInt(cursor.getColumnIndex("type")));
        event.setExtra(cursor.getString(cursor.getColumnIndex("extra")));


        return event;
    }

    // YYYYMMDD
    private static String formatDateKey(@NonNull Calendar calendar) {
        // Produces the eight-digit year-month-day key that getEventsForDay searches for inside a
        // lunar event's rdate string; a new formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * An id of -1 is treated as unset. Returns the first matching row, or null when nothing
     * matches, the database is unavailable or the query throws.
     */
    public static EventEntry getEventById(Context context, long id) {
        if (context == null || id == -1) {
            return null;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
        if (db == null) {
            return null;
        }

        EventEntry event;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM events WHERE id=" + String.valueOf(id), null);

            if (cursor.moveToNext()) {
                event = entryFromCursor(cursor);
                return event;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return from inside the try, so the cursor is
            // always closed.
            CloseUtils.closeQuietly(cursor);
        }

        return null;
    }

    /**
     * Loads every event through getAllEvents and filters them in memory. Returns null for a null
     * context or day, and also null rather than an empty list when the table holds no events or
     * cannot be read.
     */
    public static List<EventEntry> getEventsForDay(Context context, Calendar day) {
        if (context == null || day == null) {
            return null;
        }

        List<EventEntry> events = null;
        List<EventEntry> arrays = getAllEvents(context);
        if (arrays != null && arrays.size() > 0) {
            events = new ArrayList<>();
            for (EventEntry event : arrays) {
                // Despite the name, this calendar holds the event's start time, not the current
                // time.
                Calendar nowTime = Calendar.getInstance();
                nowTime.setTimeInMillis(event.getDtstart());

                // 判断时间是否相同
                if (CalendarUtils.isSameDay(day, nowTime)) {
                    events.add(event);
                } else {
                    int nowYear = day.get(Calendar.YEAR);
                    int nowMonth = day.get(Calendar.MONTH);
                    int nowDate = day.get(Calendar.DATE);
                    int eventYear = nowTime.get(Calendar.YEAR);
                    int eventMonth = nowTime.get(Calendar.MONTH);
                    int eventDate = nowTime.get(Calendar.DATE);

                    // repeat event
                    RepeatHelper.RepeatType repeatType = event.getRepeatType();
                    // The yearly branch matches lunar events through their stored rdate list and
                    // solar events by month and day.
                    if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR) {
                        // 如果设置了指定日期，则只要日期相同，就算有效
                        if (event.isLunar()) {
                            String rdate = event.getRdate();
                            String dateKey = formatDateKey(day);
                            // The rdate must contain the concrete solar date key for this day, so
                            // lunar recurrences only show on dates already written into rdate.
                            if (!TextUtils.isEmpty(rdate) && rdate.contains(dateKey)) {
                                events.add(event);
                            }
                        } else {
                            // For example, an event starting in year Y on some month and day
                            // matches the same month and day in year Y+3, but not in year Y-1.
                            if (nowYear >= eventYear && nowMonth == eventMonth && nowDate == eventDate) {
                                events.add(event);
                            }
                        }

                    } else if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_MONTH) {
                        // The after() call compares full timestamps, so the day must be later than
                        // the event's start instant. The day-of-month test means an event starting
                        // on the 31st has no occurrence in shorter months.
                        if (day.after(nowTime) && nowDate == eventDate) {
                            events.add(event);
                        }

                    } else if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_WEEK) {
                        int nowDayOfWeek = day.get(Calendar.DAY_OF_WEEK);
                        int eventDayOfWeek = nowTime.get(Calendar.DAY_OF_WEEK);

                        // Weekly events match any later day that falls on the same weekday as the
                        // start.
                        if (day.after(nowTime) && nowDayOfWeek == eventDayOfWeek) {
                            events.add(event);
                        }

                    } else if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_DAY) {
                        // Daily events match every day after the start instant.
                        if (day.after(nowTime)) {
                            events.add(event);
                        }
                    }
                }
            }
        }

        return events;
    }

    /**
     * Returns every row ordered by type: an empty list when the table is empty, and null when the
     * database is unavailable or the query throws.
     */
    public static List<EventEntry> getAllEvents(Context context) {
        if (context == null) {
            return null;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM events ORDER BY type", null);

            List<EventEntry> events = new ArrayList<>();
            while (cursor.moveToNext()) {
                EventEntry event = entryFromCursor(cursor);
                if (event != null) {
                    events.add(event);
                }
            }

            return events;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(cursor);
        }

        return null;
    }

    /**
     * Uses the application context to fetch the events for the given day, then picks the one whose
     * getLatestHappenedDay is the smallest value strictly after now. For example, with now at 1000
     * and values 900, 1500 and 1200, the event with 1200 is returned.
     */
    public static EventEntry getNextEventAfter(Calendar now) {
        List<EventEntry> events = getEventsForDay(BaseApplication.getAppContext(), now);
        // Stops here when getEventsForDay found no events for the day.
        if (CollectionUtils.sizeOf(events) <= 0) {
            return null;
        }

        long nowMillis = now.getTimeInMillis();
        EventEntry nextEvent = null;
        for (int i = 0; i < events.size(); i++) {
            EventEntry event = events.get(i);
            if (event != null && event.getLatestHappenedDay() > nowMillis) {
                if (nextEvent == null ||
                        nextEvent.getLatestHappenedDay() > event.getLatestHappenedDay()) {
                    nextEvent = event;
                }
            }
        }
        return nextEvent;
    }

    /**
     * Returns the first row whose type column equals 1001, or null when there is none or the read
     * fails.
     */
    public static EventEntry findSpecialEvent(Context context) {
        if (context == null) {
            return null;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
        if (db == null) {
            return null;
        }

        EventEntry event;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM events WHERE type=" + String.valueOf(1001), null);

            if (cursor.moveToNext()) {
                event = entryFromCursor(cursor);
                return event;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            CloseUtils.closeQuietly(cursor);
        }

        return null;
    }

    /**
     * Follow-up cleanup runs only when a row was actually deleted: its instance rows are removed,
     * an alert check is requested, its alarm is cancelled and views are told to refresh.
     */
    public static boolean deleteEventById(Context context, long id) {
        if (context == null || id == -1) {
            return false;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        if (db == null) {
            return false;
        }

        try {
            int rows = db.delete("events", "id=?", new String[]{String.valueOf(id)});
            if (rows > 0) {
                InstanceManager.deleteInstancesOfEvent(context, id);

                // request alert check
                AlertService.requestAlertCheck(context);

                // clear alarms
                AlarmCleaner.cancelAlarm(context, id);

                // broadcast to update view
                context.sendBroadcast(new Intent("action_event_info_changed_calendar2345"));
            }
            return rows > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Deletes all ids in one statement. Returns false for a null or empty set, and true only if at
     * least one row was removed.
     */
    public static boolean deleteEvents(Context context, Set<Long> ids) {
        if (context == null || ids == null || ids.size() <= 0) {
            return false;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
        if (db == null) {
            return false;
        }

        try {
            // Builds a parenthesised id list; for example, ids {4, 9} become "(4,9)".
            StringBuilder where = new StringBuilder();
            where.append("(");
            // build the id list
            for (Long id : ids) {
                where.append(id);
                where.append(",");
            }

            // Because the set is non-empty, the loop always leaves a trailing comma, which is
            // dropped here.
            if (where.charAt(where.length() - 1) == ',') {
                where.deleteCharAt(where.length() - 1);
            }

            where.append(')');

            int rows = db.delete("events", "id IN " + where.toString() , null);
            if (rows > 0) {
                // The same parenthesised list is reused as the IN clause for the instances table,
                // so both tables drop the same ids.
                InstanceManager.deleteInstancesWhere(context, where.toString());
                // request alert check
                AlertService.requestAlertCheck(context);

                // clear alarms
                AlarmCleaner.cancelAlarms(context, ids);

                // broadcast to update view
                context.sendBroadcast(new Intent("action_event_info_changed_calendar2345"));
            }
            return rows > 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true only when the row exists and its method column is 0. setEventMethod writes 0 to
     * enable and -1 to disable, and setAllEventAlarms writes -1.
     */
    public static boolean isDefaultMethod(Context context, long eventId) {
        if (context == null || eventId == -1) {
            return false;
        }

        SQLiteDatabase db = DatabaseHelperUtils.getReadableDb(context);
        if (db == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM events WHERE id="
                    + String.valueOf(eventId), null);

            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("method"))
                        == 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(cursor);
        }

        return false;
    }


    /**
     * Turns on an alarm for each event that lacks one, setting method to -1 and saving with a mask
     * holding only RT_EVENT_HAPPEN. Events that already have an alarm are left untouched. Each
     * update runs its own broadcast, instance rebuild and alert check.
     */
    public static void setAllEventAlarms(Context context) {
        List<EventEntry> events = EventManager.getAllEvents(context);
        if (events != null && events.size() > 0) {
            List<ReminderHelper.ReminderType> reminderTypes = new ArrayList<>();
            reminderTypes.add(ReminderHelper.ReminderType.RT_EVENT_HAPPEN);
            int reminderFlags = ReminderHelper.toMask(reminderTypes);

            for (EventEntry event : events) {
                if (!event.isHasAlarm()) {
                    event.setHasAlarm(true);
                    event.setMethod(-1);
                    updateEvent(context, event, reminderFlags);
                }
            }
        }
    }

    /**
     * The row is matched by event.getId(); if that id does not exist, zero rows change, the method
     * returns false and no follow-up step runs.
     */
    private static boolean updateEvent(Context context, EventEntry event, int reminderFlags) {
        if (context != null && event != null) {
            SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
            if (db == null) {
                return false;
            }

            event.repairEvent(reminderFlags > 0);

            try {
                int rows = db.update("events", event.getContentValues(), "id=?",
                        new String[]{String.valueOf(event.getId())});

                if (rows > 0) {
                    ReminderHelper.saveRemindersByMask(context, reminderFlags, event.getId());
                    // broadcast changed event
                    context.sendBroadcast(new Intent("action_event_info_changed_calendar2345"));

                    // delete first ,then insert
                    InstanceManager.updateInstancesForEvent(context, event, false);

                    // cancel old alarm
                    AlarmCleaner.cancelAlarm(context, event.getId());

                    // request alert check
                    AlertService.requestAlertCheck(context);

                }
                return rows > 0;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Writes only the method column: 0 when enabling and -1 when disabling. Unlike updateEvent, it
     * sends no broadcast and leaves instances, reminders and alarms unchanged.
     */
    public static boolean setEventMethod(Context context, long id, boolean enable) {
        if (context != null && id != -1) {
            SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(context);
            if (db == null) {
                return false;
            }

            try {
                ContentValues values = new ContentValues();
                values.put("method", enable ? 0 : -1);
                int rows = db.update("events", values, "id=?",
                        new String[]{String.valueOf(id)});

                return rows > 0;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
