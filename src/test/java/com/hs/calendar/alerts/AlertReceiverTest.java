/*
 * Tests event reminders from saving an event to the posted notification. save stores an event ten
 * minutes ahead that has a reminder at its start time. runAlertServiceUntilReminderAlarm runs each
 * AlertService the app started until a reminder alarm for that event is scheduled. fire then
 * delivers that alarm's intent to AlertReceiver, runs the service it starts and collects the
 * notification titles. Services only run when the test builds them, so each step has to drain the
 * started-service queue itself.
 */
package com.hs.calendar.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bellerio.event.ReminderHelper;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventDealService;
import com.hs.calendar.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertReceiverTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the services the app started (the alert check) until the reminder alarm for the event is set. */
    private Intent runAlertServiceUntilReminderAlarm(long eventId) throws Exception
    {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 200; i++)
        {
            // getNextStartedService removes each intent as it is read, so this loop drains the
            // queue, including services started by services run in this round.
            for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService())
            {
                Robolectric.buildService(AlertService.class, started).create().startCommand(0, 1);
            }
            // Sleeps in real time as well as idling the main looper, so work done off the main
            // thread has time to finish.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            {
                Intent fired = shadowOf(alarm.operation).getSavedIntent();
                // -1 as the default keeps an alarm with no event_id from matching.
                if (AlertReceiver.REMINDER_ACTION.equals(fired.getAction()) && fired.getLongExtra("event_id", -1) == eventId) return fired;
            }
        }
        return null;
    }

    /** The titles of the notifications posted once the alarm has gone off (the resident notification has none). */
    private List<String> fire(Intent alarm) throws Exception
    {
        // The receiver must start AlertService to post, and the service's start id of 2 differs
        // from the one used while scheduling.
        new AlertReceiver().onReceive(app, alarm);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlertService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AlertService.class, service).create().startCommand(0, 2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        // Polls for up to 30 rounds of 100 ms and stops at the first round that finds a titled
        // notification. An empty result therefore means nothing titled appeared in about 3
        // seconds.
        for (int i = 0; i < 30 && titles.isEmpty(); i++)
        {
            Thread.sleep(100);
            for (Notification n : shadowOf(nm).getAllNotifications())
            {
                CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
                // Notifications without a title are skipped, so the resident notification is not
                // counted.
                if (title != null) titles.add(title.toString());
            }
        }
        return titles;
    }

    private EventEntry save(String title) throws Exception
    {
        EventEntry entry = new EventEntry();
        entry.setType(0);
        entry.setTitle(title);
        // A start ten minutes from now keeps the reminder in the future.
        entry.setDtstart(System.currentTimeMillis() + 10 * 60000L);
        // The reminder mask holds a single reminder, at the event's start.
        assertTrue(EventDealService.addEvent(app, entry, ReminderHelper.toMask(Collections.singletonList(ReminderHelper.ReminderType.RT_EVENT_HAPPEN))));
        // Reads the event back by title, because its id is only known once it is stored.
        for (EventEntry stored : EventManager.getAllEvents(app))
        {
            if (title.equals(stored.getTitle())) return stored;
        }
        throw new AssertionError(title + " not stored");
    }

    @Test
    public void aDueReminderPostsANotificationWithTheEventTitle() throws Exception
    {
        EventEntry saved = save("Take the medicine");
        Intent alarm = runAlertServiceUntilReminderAlarm(saved.getId());
        assertNotNull("no reminder alarm was set", alarm);

        assertEquals(Collections.singletonList("Take the medicine"), fire(alarm));
    }

    @Test
    public void anEventWithItsReminderSwitchedOffPostsNothing() throws Exception
    {
        EventEntry saved = save("Water the plants");
        Intent alarm = runAlertServiceUntilReminderAlarm(saved.getId());
        assertNotNull(alarm);
        // The reminder is switched off after its alarm is already set, so the service must check
        // the switch when the alarm fires.
        EventManager.setEventMethod(app, saved.getId(), false);
        assertTrue(fire(alarm).isEmpty());
    }
}
