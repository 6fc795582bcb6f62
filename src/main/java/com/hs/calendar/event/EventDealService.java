/*
 * save, saveEntry, addEvent and handle all pass their arguments unchanged to
 * EventManager.saveEvent and return its result. handleEvents rebuilds occurrences through
 * InstanceManager before asking AlertService to check alerts.
 */
package com.hs.calendar.event;

import android.content.Context;

import com.hs.calendar.alerts.AlertService;
import com.hs.calendar.bean.EventEntry;

/**
 * Saves events from the editors, and at start rebuilds the occurrence table and re-arms reminders.
 */
public class EventDealService {

    public static boolean save(Context context, EventEntry entry, int reminderFlags) {
        return EventManager.saveEvent(context, entry, reminderFlags);
    }

    public static boolean saveEntry(Context context, EventEntry entry, int reminderFlags) {
        return save(context, entry, reminderFlags);
    }

    public static boolean addEvent(Context context, EventEntry entry, int reminderFlags) {
        return save(context, entry, reminderFlags);
    }

    public static boolean handle(Context context, EventEntry entry, int reminderFlags) {
        return save(context, entry, reminderFlags);
    }

    public static void handleEvents(Context context) {
        InstanceManager.refreshInstances(context);
        // Requested only after refreshInstances has returned.
        AlertService.requestAlertCheck(context);
    }
}
