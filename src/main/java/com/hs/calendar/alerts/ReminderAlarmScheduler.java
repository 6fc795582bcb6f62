/*
 * Finds the next reminder alerts for event instances in the coming two weeks and sets exact
 * wake-up alarms for them, plus an alarm at the next midnight for the resident notification. It
 * walks the instances in batches of BATCH_SIZE, queries each batch's reminders and computes alert
 * times as instance start minus reminder minutes. A future alert is kept when it lies within two
 * minutes after the earliest future alert seen so far. Earlier alarms are cancelled first, and
 * each kept alert gets a request id cycling through five values stored in shared preferences.
 */
package com.hs.calendar.alerts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.event.InstanceManager;
import com.bellerio.event.ReminderHelper;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.SpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ReminderAlarmScheduler {

    /**
     * Ids 20170001 to 20170005 form the cycle for reminder broadcasts; nextRequestId hands them
     * out and cancelPendingAlerts clears the same range.
     */
    private static final int MIN_REQUEST_ID = 20170001;
    private static final int REQUEST_ID_2 = 20170002;
    private static final int REQUEST_ID_3 = 20170003;
    private static final int REQUEST_ID_4 = 20170004;
    private static final int MAX_REQUEST_ID = 20170005;
    private static final String REQUEST_ID_KEY = "SP_EVENT_REQUEST_ID_KEY";
    private static final int REQUEST_ID_11 = 20170011;
    private static final int REQUEST_ID_21 = 20170021;

    /**
     * Kept outside the reminder range so the resident alarm's PendingIntent stays separate.
     */
    private static final int RESIDENT_REQUEST_ID = 3;

    private static final int MISC_CODE_4 = 4;
    /**
     * Added to each alert time, so the broadcast fires one second after the computed moment.
     */
    private static final int ALERT_DELAY_MS = 1000;

    private static final long QUERY_WINDOW_MS = 1209600000L;    // 14 days
    private static final long ONE_DAY_MS = 86400000L;     // 1 day
    private static final int BATCH_SIZE = 50;

    private static void queryAndSchedule(Context context, AlarmMgrInterface alarmManager, int batchSize, long now) {
        Cursor cursor = null;
        try {
            cursor = queryEvents(context, now);
            if (cursor != null) {
                scheduleUpcoming(cursor, context, alarmManager, batchSize, now);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the instance cursor is released even when scheduling throws.
            FileUtils.closeQuietly(cursor);
        }
    }

    private static void cancelPendingAlerts(Context context, AlarmMgrInterface alarmManager) {
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(AlertReceiver.REMINDER_ACTION);
        // The package must match the intent built in scheduleAlarm so the lookup finds it; extras
        // are ignored when PendingIntents are matched.
        intent.setPackage("com.hs.calendar");
        for (int requestId = MIN_REQUEST_ID; requestId <= MAX_REQUEST_ID; ++requestId) {
            // FLAG_NO_CREATE returns null when no such broadcast exists, so only ids in use are
            // cancelled and none is created.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    private static Calendar startOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Returns the stored id and saves the next one, wrapping to the minimum after the maximum; an
     * out-of-range stored value restarts at the minimum. Example: stored 20170005 returns 20170005
     * and saves 20170001.
     */
    private static int nextRequestId(Context context) {
        int requestId = SpUtils.getInt(context, REQUEST_ID_KEY, MIN_REQUEST_ID);
        if (requestId < MIN_REQUEST_ID || requestId > MAX_REQUEST_ID) {
            requestId = MIN_REQUEST_ID;
        }
        int idToSave = requestId + 1;
        idToSave = idToSave < MIN_REQUEST_ID || idToSave > MAX_REQUEST_ID ? MIN_REQUEST_ID : idToSave;
        SpUtils.putInt(context, REQUEST_ID_KEY, idToSave);
        return requestId;
    }

    private static void scheduleUpcoming(Cursor instances, Context context, AlarmMgrInterface alarmManager, int batchSize, long now) {
        if (instances == null) {
            return;
        }
        HashMap<Integer, List<Long>> eventMap = new HashMap<>();
        ArrayList<Integer> eventIds = new ArrayList<>();
        ArrayList<Long> alertTimes = new ArrayList<>();
        long firstUpcoming = Long.MAX_VALUE;
        instances.moveToPosition(-1);
        int eventIdColumn = instances.getColumnIndex("eventId");
        int beginColumn = instances.getColumnIndex("begin");
        // Each pass consumes up to batchSize instance rows into a map from event id to that
        // batch's start times; eventIds, alertTimes and firstUpcoming carry over between passes.
        do {
            if (instances.isAfterLast()) {
                break;
            }
            eventMap.clear();
            StringBuilder builder = new StringBuilder();
            builder.append('(');
            int count = 0;
            // count is tested before moveToNext, so a full batch stops without advancing past a
            // row it would not read.
            while (count++ < batchSize && instances.moveToNext()) {
                int eventId = instances.getInt(eventIdColumn);
                long begin = instances.getLong(beginColumn);
                List<Long> times = eventMap.get(eventId);
                if (times == null) {
                    times = new ArrayList<>();
                    eventMap.put(eventId, times);
                    // An event id joins the "(id,id,...)" reminder query once, however many
                    // instances it has in the batch.
                    builder.append(eventId).append(",");
                }
                times.add(begin);
            }
            // Drops the separator left after the last id.
            if (builder.charAt(builder.length() - 1) == 44) {
                builder.deleteCharAt(builder.length() - 1);
            }
            builder.append(')');
            Cursor reminders = null;
            try {
                reminders = ReminderHelper.queryRemindersByEventIds(context, builder.toString());
                if (reminders != null) {
                    reminders.moveToPosition(-1);
                    int eventIdColumn1 = reminders.getColumnIndex("eventId");
                    int minutesColumn = reminders.getColumnIndex("minutes");
                    while (reminders.moveToNext()) {
                        int eventId = reminders.getInt(eventIdColumn1);
                        int minutes = reminders.getInt(minutesColumn);
                        List<Long> times = eventMap.get(eventId);
                        if (times != null) {
                            for (Long l : times) {
                                long begin = l;
                                // Example: an instance starting at 10:00 with a 15-minute reminder
                                // gives 9:45; alerts at or before now are ignored.
                                long alertTime = begin - (minutes * 60000L);
                                if (alertTime > now && alertTime < firstUpcoming) {
                                    firstUpcoming = alertTime;
                                }
                            }
                        }
                    }
                    // Second pass, only when some future alert exists: keeps each future alert at
                    // most 120000 ms after the earliest; with earliest 9:45, 9:46 is kept and 9:50
                    // is not.
                    if (firstUpcoming < Long.MAX_VALUE) {
                        reminders.moveToPosition(-1);
                        while (reminders.moveToNext()) {
                            int eventId = reminders.getInt(eventIdColumn1);
                            int minutes = reminders.getInt(minutesColumn);
                            List<Long> times = eventMap.get(eventId);
                            if (times != null) {
                                for (Long l : times) {
                                    long begin = l;
                                    long alertTime = begin - (minutes * 60000L);
                                    if (alertTime > now && alertTime - firstUpcoming <= 120000) {
                                        alertTimes.add(alertTime);
                                        eventIds.add(eventId);
                                    }
                                }
                            }
                        }
                    }
                }
            } finally {
                FileUtils.closeQuietly(reminders);
            }
        } while (!instances.isAfterLast());
        // With no future alerts nothing is cancelled, so previously set alarms stay in place.
        if (alertTimes.size() > 0) {
            scheduleAll(context, eventIds, alertTimes, now, alarmManager);
        }
    }

    private static void scheduleAlarm(Context context, long eventId, long alertTime, long windowEnd, int requestID, AlarmMgrInterface alarmManager) {
        if (alarmManager == null) {
            return;
        }
        long atTimeWithDelay = ALERT_DELAY_MS + alertTime;
        Intent intent = new Intent(AlertReceiver.REMINDER_ACTION);
        intent.setPackage("com.hs.calendar");
        intent.putExtra("alert_time", atTimeWithDelay);
        intent.putExtra("event_id", eventId);
        intent.putExtra("request_id", requestID);
        EventEntry event = EventManager.getEventById(context, eventId);
        // The event's next occurrence, or -1 if the event is missing, travels as event_time and
        // later feeds the notification title.
        intent.putExtra("event_time", event == null ? -1L : event.getNextComingDay());
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request id and replaces its
        // extras, so setting it again overrides the earlier alarm for that id.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, atTimeWithDelay, pi);
    }

    private static Cursor queryEvents(Context context, long now) {
        return InstanceManager.queryInstances(context, now, now + QUERY_WINDOW_MS);
    }

    private static void scheduleAll(Context context, ArrayList<Integer> eventIds, ArrayList<Long> alertTimes, long now, AlarmMgrInterface alarmManager) {
        // The lists are parallel, index i pairing an event with its alert time; mismatched sizes
        // abort before anything is cancelled.
        if (eventIds == null || alertTimes == null || eventIds.size() != alertTimes.size()) {
            return;
        }
        // Cancelling the whole id cycle first keeps stale reminders from earlier checks from
        // firing.
        cancelPendingAlerts(context, alarmManager);
        for (int i = 0; i < eventIds.size(); ++i) {
            int requestID = nextRequestId(context);
            scheduleAlarm(context, eventIds.get(i), alertTimes.get(i), now, requestID, alarmManager);
        }
    }

    public static void checkReminders(Context context) {
        AlarmMgrInterface alarmManager = AlarmHelper.createAlarmManager(context);
        queryAndSchedule(context, alarmManager, BATCH_SIZE, System.currentTimeMillis());
        scheduleResidentAlarm(context);
    }

    private static void scheduleResidentAlarm(Context context) {
        try {
            long now = System.currentTimeMillis();

            Calendar calendar = startOfToday();
            // Midnight at the start of today is before now except at that exact instant, so the
            // alarm moves to the next midnight; at 15:30 it is set for 00:00 tomorrow.
            if (calendar.getTimeInMillis() < now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            long next = calendar.getTimeInMillis();
            Intent intent = new Intent(AlertReceiver.RESIDENT_ACTION);
            intent.setPackage("com.hs.calendar");

            // Same request code and intent each time, so the existing PendingIntent is reused and
            // the single daily alarm is rescheduled, not duplicated.
            PendingIntent residentIntent = PendingIntent.getBroadcast(context, RESIDENT_REQUEST_ID, intent, 0);
            AlarmHelper.setExactAlarm(context, AlarmManager.RTC_WAKEUP, next, residentIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
