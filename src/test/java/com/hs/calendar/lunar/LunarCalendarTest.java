/*
 * Checks LunarCalendar against known dates. solarToLunar returns an int array of lunar year,
 * month, day and a leap flag (1 inside the leap month, 0 otherwise), and lunarToSolar turns a
 * lunar date back into a Calendar. getLeapMonth gives a year's leap month, and
 * getSolarTermNameOnDay gives a term's name or an empty string. The tests share no state and run
 * under Robolectric.
 */
package com.hs.calendar.lunar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest
{
    @Test
    public void solarToLunarAndBack()
    {
        // 2024-02-10 is the lunar new year; the day before is the 30th of the 12th month of 2023.
        assertArrayEquals(new int[]{2024, 1, 1, 0}, LunarCalendar.solarToLunar(2024, Calendar.FEBRUARY, 10));
        // Day 30 shows that the twelfth month of 2023 is a long month, so the year boundary falls
        // exactly between these two solar days.
        assertArrayEquals(new int[]{2023, 12, 30, 0}, LunarCalendar.solarToLunar(2024, Calendar.FEBRUARY, 9));
        Calendar newYear = LunarCalendar.lunarToSolar(2024, 1, 1, false);
        assertEquals(2024, newYear.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, newYear.get(Calendar.MONTH));
        assertEquals(10, newYear.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void leapMonth()
    {
        // 2023 has a leap second month, starting on 2023-03-22.
        assertEquals(2, LunarCalendar.getLeapMonth(2023));
        // The fourth element 1 marks the leap copy of month 2. The day before is day 30 of the
        // ordinary second month with flag 0, so the month number 2 appears twice in a row.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarCalendar.solarToLunar(2023, Calendar.MARCH, 22));
        assertArrayEquals(new int[]{2023, 2, 30, 0}, LunarCalendar.solarToLunar(2023, Calendar.MARCH, 21));
        // Passing true selects the leap copy of month 2; false would select the ordinary second
        // month instead.
        Calendar leap = LunarCalendar.lunarToSolar(2023, 2, 1, true);
        assertEquals(Calendar.MARCH, leap.get(Calendar.MONTH));
        assertEquals(22, leap.get(Calendar.DAY_OF_MONTH));
        // The ordinary third month starts only after the leap month ends. From 2023-03-22 to
        // 2023-04-20 is 29 days (9 days left in March plus 20), so the leap month has 29 days.
        Calendar afterLeap = LunarCalendar.lunarToSolar(2023, 3, 1, false);
        assertEquals(Calendar.APRIL, afterLeap.get(Calendar.MONTH));
        assertEquals(20, afterLeap.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void solarTerms()
    {
        assertEquals("清明", LunarCalendar.getSolarTermNameOnDay(2024, Calendar.APRIL, 4));
        assertEquals("冬至", LunarCalendar.getSolarTermNameOnDay(2023, Calendar.DECEMBER, 22));
        // A term falls on exactly one day, so the next day gives an empty string rather than the
        // previous term's name.
        assertEquals("", LunarCalendar.getSolarTermNameOnDay(2024, Calendar.APRIL, 5));
        // 12 is one past Calendar.DECEMBER (11), so this checks that an out-of-range month yields
        // an empty string instead of an exception.
        assertEquals("", LunarCalendar.getSolarTermNameOnDay(2024, 12, 1));
    }
}
