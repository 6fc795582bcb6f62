/*
 * Pins two CalendarUtils rules: formatCount shortens counts to 万 with two decimals kept, and
 * isInCurrentWeek ends the current week, when weeks start on Monday, before the next Monday.
 */
package com.hs.calendar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The rules behind the shown merit counts and the resident notification's weekly fortune reminder. */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest
{
    @Test
    public void countsAreShortenedFromTheExactValue()
    {
        assertEquals("1.10万", CalendarUtils.formatCount(11000));
        assertEquals("1.24万", CalendarUtils.formatCount(12345));
    }

    @Test
    public void theCurrentWeekEndsBeforeTheNextWeekStarts()
    {
        // dayType 2: weeks start on Monday
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        assertTrue(CalendarUtils.isInCurrentWeek(day.getTimeInMillis(), 2));
        // Days since Monday: DAY_OF_WEEK is 2 on Monday, so (2+5)%7 = 0 and the day moves 7 days;
        // on Sunday it is 1, so 6 and a move of 1 day. Either way the day lands on next Monday.
        int sinceMonday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(Calendar.DAY_OF_MONTH, 7 - sinceMonday);
        assertFalse(CalendarUtils.isInCurrentWeek(day.getTimeInMillis(), 2));
    }
}
