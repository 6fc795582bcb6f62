/*
 * Tests a reminder made in the editor, from picking its time to opening it from its notification.
 * The editor is reached through the note deep link, a name is typed, and a time two days ahead at
 * 10:30 is set on the picker's five wheels before saving. alarmFor then runs the started
 * AlertService until the event's reminder alarm is scheduled, and the trigger time is checked
 * against the picked time. Delivering the alarm posts a notification, whose tap intent must open
 * the event with its name. The steps depend on each other in this order, since each uses what the
 * previous one produced.
 */
package com.hs.calendar.alerts;

import static com.hs.calendar.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.EditEventInfoActivity;
import com.hs.calendar.activity.EditEventMainActivity;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** A reminder written in the editor at a picked time: its alarm is set for that time, and its notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFromEditorTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects NumberPickers depth first in child order. The test relies on that order giving
     * year, month, day, hour and minute.
     */
    private static void pickers(View view, List<NumberPicker> out)
    {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            pickers(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Runs the alert check the app started until an alarm for the event is set. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(long eventId) throws Exception
    {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 100; i++)
        {
            for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService())
            {
                Robolectric.buildService(AlertService.class, service).create().startCommand(0, 1);
            }
            TestSupport.idle(100);
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            {
                Intent fired = shadowOf(alarm.operation).getSavedIntent();
                if (AlertReceiver.REMINDER_ACTION.equals(fired.getAction()) && fired.getLongExtra("event_id", -1) == eventId) return alarm;
            }
        }
        return null;
    }

    @Test
    public void thePickedTimeSetsTheAlarmAndTheNotificationOpensTheEvent() throws Exception
    {
        // The note deep link must start the editor, whose intent is then used to build it.
        assertTrue(DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://note/android")));
        EditEventMainActivity editor = Robolectric.buildActivity(EditEventMainActivity.class, started(EditEventMainActivity.class)).setup().get();
        ((EditText) editor.findViewById(R.id.edit_event_normal_name_edit_view)).setText("Team meeting");

        // The target is two days from now at exactly 10:30. Seconds and milliseconds are zeroed so
        // the time can equal the saved start exactly.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, 2);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Lets the editor finish setting up before the date row is clicked.
        TestSupport.idle(700);
        editor.findViewById(R.id.edit_event_normal_pick_date_layout).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(at.get(Calendar.YEAR));
        // Calendar months count from 0, so the wheel takes month + 1, e.g. March is 2 in Calendar
        // but 3 on the wheel.
        wheels.get(1).setValue(at.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(at.get(Calendar.DAY_OF_MONTH));
        wheels.get(3).setValue(10);
        wheels.get(4).setValue(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(700);
        // The date row must show the picked time in the format yyyy年MM月dd日EE HH:mm of the default
        // locale, ending in 10:30.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日EE HH:mm", Locale.getDefault()).format(at.getTime()),
                ((TextView) editor.findViewById(R.id.edit_event_normal_date_view)).getText().toString());
        editor.findViewById(R.id.edit_event_normal_confirm_view).performClick();
        TestSupport.idle(1000);
        // Confirming saves the event and closes the editor.
        assertTrue(editor.isFinishing());

        // The only event saved in this test is taken as the first stored one.
        EventEntry saved = EventManager.getAllEvents(app).get(0);
        assertEquals(at.getTimeInMillis(), saved.getDtstart());
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(saved.getId());
        assertNotNull("no reminder alarm was set", alarm);
        // The scheduler sets it a second after the event's time.
        assertEquals(at.getTimeInMillis() + 1000, alarm.getTriggerAtMs());

        // Delivers the alarm's saved intent to the receiver, then runs the service it started,
        // using start id 2.
        new AlertReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Robolectric.buildService(AlertService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        // Polls for up to 30 rounds of 100 ms for a notification with the event's name.
        // String.valueOf turns a missing title into "null", so a notification without a title
        // simply does not match.
        for (int i = 0; i < 30 && posted == null; i++)
        {
            TestSupport.idle(100);
            for (Notification n : shadowOf(nm).getAllNotifications())
            {
                if ("Team meeting".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) posted = n;
            }
        }
        assertNotNull(posted);
        // The notification's content intent, built into the event screen, must show the event's
        // name.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        EditEventInfoActivity page = Robolectric.buildActivity(EditEventInfoActivity.class, tapped).setup().get();
        TestSupport.idle(700);
        assertEquals("Team meeting", ((EditText) page.findViewById(R.id.edit_event_info_name_normal_edit_view)).getText().toString());
    }
}
