package com.hs.calendar.event;

import android.content.Context;

import com.hs.calendar.bean.EventEntry;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The titles of the user's events per day for the month grid. loadEvents drops what was read
 * before, and each day is read again on first use.
 */
public class EventProvider {

    private Context context;
    private final Map<Integer, String> titles = new HashMap<>();

    public synchronized void loadEvents(Context context) {
        this.context = context.getApplicationContext();
        titles.clear();
    }

    public synchronized String getHolidayName(Calendar day) {
        if (context == null || day == null) {
            return null;
        }
        int key = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
        if (!titles.containsKey(key)) {
            List<EventEntry> events = EventManager.getEventsForDay(context, day);
            titles.put(key, events != null && !events.isEmpty() ? events.get(0).getTitle() : null);
        }
        return titles.get(key);
    }
}
