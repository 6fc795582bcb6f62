package com.hs.calendar.bean;

import java.io.Serializable;

/**
 * A year, month and day triple: a solar date, or the sexagenary year, month and day indices.
 */
public class DateInfo implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public DateInfo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The solar date as the share text shows it, e.g. "2026年12月15日" (month is 0-based). */
    @Override
    public String toString() {
        return String.format("%d年%02d月%02d日", year, month + 1, day);
    }
}
