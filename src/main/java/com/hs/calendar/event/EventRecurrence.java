/*
 * Keeps one FREQ value, set only by setYearly to the yearly FREQ, and prints it as FREQ=YEARLY, or
 * as an empty string when unset.
 */
package com.hs.calendar.event;

/**
 * Builds an event's RRULE text.
 */
public class EventRecurrence {

    private String freq;

    public void setYearly() {
        freq = RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR.getFreq();
    }

    @Override
    public String toString() {
        return freq == null ? "" : "FREQ=" + freq;
    }
}
