/*
 * Holds one festival or solar term with its date kept as a Calendar. The millisecond accessors
 * read and replace that Calendar, and getLeftDays compares it with the current day.
 */
package com.hs.calendar.bean;

import java.util.Calendar;

/**
 * A festival or solar term on a date; type tells which list it belongs to.
 */
public class FestivalSolarTermItem {

    private int id;
    private String name;
    private int type;
    private Calendar calendar;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public long getTimeInMillis() {
        return calendar == null ? 0L : calendar.getTimeInMillis();
    }

    public void setTimeInMillis(long timeInMillis) {
        // Replaces the reference with a new Calendar in the default zone, so a Calendar passed
        // earlier to setCalendar is not changed.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
    }

    /**
     * Whole days from today to the item's date; negative once it has passed.
     */
    public long getLeftDays() {
        if (calendar == null) {
            // No date yields -1, the same value as a date one day past.
            return -1;
        }
        Calendar today = Calendar.getInstance();
        // Cloned so that truncating to midnight leaves the stored date unchanged.
        Calendar day = (Calendar) calendar.clone();
        for (Calendar c : new Calendar[]{today, day}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Both ends are at midnight, so rounding absorbs a 23 or 25 hour day at a daylight saving
        // change. Example: today at 15:00 and an item on the day after tomorrow at 08:00 give 2.
        return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }
}
