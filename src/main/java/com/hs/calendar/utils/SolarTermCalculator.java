package com.hs.calendar.utils;

import com.hs.calendar.lunar.LunarCalendar;

import java.util.Calendar;

/**
 * The moment of a named solar term in a year; null for a name that is no solar term.
 */
public class SolarTermCalculator {

    public Calendar getSolarTermTime(int year, String name) {
        int index = LunarCalendar.getSolarTermIndex(name);
        if (index < 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(LunarCalendar.getSolarTermMillis(year, index));
        return calendar;
    }
}
