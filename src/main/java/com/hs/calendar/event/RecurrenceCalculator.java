/*
 * Turns an event into the start times that fall inside [windowBegin, windowEnd], both ends
 * included. A FREQ repeat adds i units to dtstart for i = 0, 1, 2… until one passes windowEnd.
 * RDATE days then join at dtstart's hour and minute, skipping times already listed. Repeats come
 * first in rising order and RDATE times follow in their list order, with no sort.
 */
package com.hs.calendar.event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Start times of an event's occurrences in a window: the RRULE's FREQ repeats dtstart, and RDATE
 * lists extra days (yyyyMMdd, comma separated) at dtstart's time of day.
 */
public class RecurrenceCalculator {

    public static long[] expand(String rrule, String rdate, long dtstart, long windowBegin, long windowEnd) {
        List<Long> times = new ArrayList<>();
        RepeatHelper.RepeatType type = RepeatHelper.fromRrule(rrule);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dtstart);
        if (type != RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT) {
            // Any type other than daily, weekly or monthly falls through to YEAR, which is where
            // yearly lands.
            int field = type == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_DAY ? Calendar.DATE
                    : type == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_WEEK ? Calendar.WEEK_OF_YEAR
                    : type == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_MONTH ? Calendar.MONTH : Calendar.YEAR;
            for (int i = 0; ; i++) {
                // Adding i units to a fresh clone, rather than one unit to the previous date,
                // keeps month ends: Jan 31 plus 2 months is Mar 31, not the Mar 28 that stepping
                // through Feb 28 would give.
                Calendar o = (Calendar) c.clone();
                o.add(field, i);
                if (o.getTimeInMillis() > windowEnd) {
                    break;
                }
                if (o.getTimeInMillis() >= windowBegin) {
                    times.add(o.getTimeInMillis());
                }
            }
        }
        if (rdate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            for (String day : rdate.split(",")) {
                try {
                    Date d = sdf.parse(day.trim());
                    Calendar o = Calendar.getInstance();
                    o.setTime(d);
                    o.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                    o.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                    if (o.getTimeInMillis() >= windowBegin && o.getTimeInMillis() <= windowEnd && !times.contains(o.getTimeInMillis())) {
                        times.add(o.getTimeInMillis());
                    }
                } catch (Exception ignored) {
                }
            }
        }
        long[] result = new long[times.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = times.get(i);
        }
        return result;
    }
}
