/*
 * Holds one event as stored and computes derived values from it. repairEvent fills the derived
 * fields, which getContentValues then writes into the row to save. The repeat type is read back
 * from rrule, except that a lunar event with rdate counts as yearly. getNextComingDay and
 * getLatestHappenedDay expand the rule or the date list through RecurrenceCalculator, within a
 * window of just over a year on either side of today. The notification text uses the next
 * occurrence.
 */
package com.hs.calendar.bean;

import android.content.ContentValues;
import android.text.TextUtils;

import com.hs.calendar.event.RecurrenceCalculator;
import com.hs.calendar.event.RepeatHelper;
import com.hs.calendar.lunar.LunarCalendar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A row of the events table. Type 0 is a plain event, 1 a birthday, 2 a memorial day and 1001 the
 * user's own birthday. method 0 means its reminder is on, -1 off. A lunar yearly event keeps the
 * solar days it falls on in rdate (yyyyMMdd, comma separated) instead of an RRULE.
 */
public class EventEntry implements Serializable {

    private static final long DAY_MILLIS = 86400000L;
    /**
     * Last lunar year for which repairEvent lists solar dates in rdate.
     */
    private static final int LUNAR_LAST_YEAR = 2099;

    /**
     * -1 marks an unsaved event; isNewEvent treats any id of 0 or below as new.
     */
    private long id = -1;
    private String title;
    private String description;
    /**
     * Defaults to the moment the object is created.
     */
    private long dtstart = System.currentTimeMillis();
    private long dtend;
    private String eventTimezone;
    private String duration;
    private boolean lunar;
    private int accessLevel;
    private boolean hasAlarm;
    private String rrule;
    private String rdate;
    private int reminderMinutes;
    private int method;
    private int type;
    private String extra;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public long getDtstart() { return dtstart; }
    public void setDtstart(long dtstart) { this.dtstart = dtstart; }
    public long getDtend() { return dtend; }
    public void setDtend(long dtend) { this.dtend = dtend; }
    public void setEventTimezone(String eventTimezone) { this.eventTimezone = eventTimezone; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public boolean isLunar() { return lunar; }
    public void setLunar(boolean lunar) { this.lunar = lunar; }
    public void setAccessLevel(int accessLevel) { this.accessLevel = accessLevel; }
    public boolean isHasAlarm() { return hasAlarm; }
    public void setHasAlarm(boolean hasAlarm) { this.hasAlarm = hasAlarm; }
    public String getRrule() { return rrule; }
    public void setRrule(String rrule) { this.rrule = rrule; }
    public String getRdate() { return rdate; }
    public void setRdate(String rdate) { this.rdate = rdate; }
    public void setReminderMinutes(int reminderMinutes) { this.reminderMinutes = reminderMinutes; }
    public int getMethod() { return method; }
    public void setMethod(int method) { this.method = method; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setExtra(String extra) { this.extra = extra; }

    public boolean isNewEvent() {
        return id <= 0;
    }

    public boolean isValid() {
        return title != null;
    }

    public boolean shouldNotify() {
        return method == 0;
    }

    public String getTag() {
        // Types 1 and 1001 share the birthday tag. Type 2 gets the memorial tag, and every other
        // type gets an empty string.
        if (type == 1 || type == 1001) {
            return "生日";
        }
        return type == 2 ? "纪念日" : "";
    }

    public RepeatHelper.RepeatType getRepeatType() {
        // A lunar event with rdate counts as yearly whatever rrule holds, since repairEvent clears
        // rrule for such events.
        if (lunar && !TextUtils.isEmpty(rdate)) {
            return RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR;
        }
        return RepeatHelper.fromRrule(rrule);
    }

    public void setRepeatType(RepeatHelper.RepeatType repeatType) {
        // Only FREQ is written, so any other parts of an earlier rule are dropped. Clearing rdate
        // makes a lunar event fall back to rrule until repairEvent runs again.
        rrule = repeatType == null || repeatType.getFreq() == null ? null : "FREQ=" + repeatType.getFreq();
        rdate = null;
    }

    /**
     * Completes the fields before a save: end, time zone and alarm flag, and for a lunar yearly
     * event the solar day of each year from its start through 2099 in rdate.
     */
    public void repairEvent(boolean hasReminder) {
        // An end before the start is raised to the start, so the span is never negative.
        if (dtend < dtstart) {
            dtend = dtstart;
        }
        if (TextUtils.isEmpty(eventTimezone)) {
            eventTimezone = TimeZone.getDefault().getID();
        }
        hasAlarm = hasReminder;
        // After a repair, rrule is null but rdate still makes the event yearly, so repairing it
        // again rebuilds the list from dtstart.
        if (lunar && (getRepeatType() == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR)) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(dtstart);
            // l holds the lunar year, month and day of the start date. The month passed in is
            // Calendar's 0-based month.
            int[] l = LunarCalendar.solarToLunar(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            StringBuilder days = new StringBuilder();
            // Adds one date per lunar year, from the start's lunar year through 2099. A start in
            // lunar year 2024 yields 76 entries.
            for (int year = l[0]; year <= LUNAR_LAST_YEAR; year++) {
                // The day is clamped to the month's length in that year. A 30th in a year where
                // that month has 29 days falls on the 29th.
                int day = Math.min(l[2], LunarCalendar.getLunarMonthDays(year, l[1]));
                Calendar c = LunarCalendar.lunarToSolar(year, l[1], day, false);
                // Dates are written as yyyyMMdd and joined by commas, with no leading or trailing
                // separator.
                days.append(days.length() > 0 ? "," : "").append(sdf.format(c.getTime()));
            }
            // rrule is cleared so that the date list alone defines the repeats.
            rrule = null;
            rdate = days.toString();
        }
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("description", description);
        cv.put("dtstart", dtstart);
        cv.put("dtend", dtend);
        cv.put("eventTimezone", eventTimezone);
        cv.put("duration", duration);
        // Booleans are stored as 1 or 0.
        cv.put("lunar", lunar ? 1 : 0);
        cv.put("accessLevel", accessLevel);
        cv.put("hasAlarm", hasAlarm ? 1 : 0);
        cv.put("rrule", rrule);
        cv.put("rdate", rdate);
        cv.put("minutes", reminderMinutes);
        cv.put("method", method);
        cv.put("type", type);
        cv.put("extra", extra);
        return cv;
    }

    /**
     * Midnight at the start of today, in the default time zone.
     */
    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private boolean repeats() {
        return getRepeatType() != RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
    }

    /**
     * The start of the first occurrence on today or later; a one-off event gives its start.
     */
    public long getNextComingDay() {
        if (!repeats()) {
            return dtstart;
        }
        long today = startOfToday();
        // Expands occurrences from today, or from the start if that is later, up to 367 days
        // ahead. The window is longer than any year, leap years included.
        long[] times = RecurrenceCalculator.expand(rrule, rdate, dtstart, Math.max(today, dtstart), today + 367 * DAY_MILLIS);
        long next = Long.MAX_VALUE;
        for (long t : times) {
            next = Math.min(next, t);
        }
        // With no occurrence in the window, the event's start is returned.
        return next == Long.MAX_VALUE ? dtstart : next;
    }

    /**
     * The start of the last occurrence before today; a one-off event gives its start.
     */
    public long getLatestHappenedDay() {
        if (!repeats()) {
            return dtstart;
        }
        long today = startOfToday();
        // Looks back at most 367 days, never before the start, and ends 1 ms before today's
        // midnight.
        long[] times = RecurrenceCalculator.expand(rrule, rdate, dtstart, Math.max(dtstart, today - 367 * DAY_MILLIS), today - 1);
        // Starting from dtstart keeps the result no earlier than the start; with nothing in the
        // window, the start itself is returned.
        long last = dtstart;
        for (long t : times) {
            last = Math.max(last, t);
        }
        return last;
    }

    public String getNotificationTitle(long coming) {
        // A null or empty title shows a placeholder.
        return TextUtils.isEmpty(title) ? "（无标题）" : title;
    }

    public String getNotificationContent() {
        // The time shown comes from getNextComingDay, so a repeating event shows its next
        // occurrence. For example, a yearly event next due on March 5 at 9:00 shows 3月5日 09:00,
        // followed by the description if there is one.
        long time = getNextComingDay();
        String text = new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(time);
        return TextUtils.isEmpty(description) ? text : text + " " + description;
    }
}
