/*
 * Checks the resident notification the application posts as it starts: it shows today's lunar
 * date, lacks the auto-cancel flag, and is not posted while notifications are off. awaitResident
 * polls the shadow NotificationManager and drains the main looper on each pass. It stops when the
 * notification's lunar text equals the string that LunarConverter and LunarCalendar produce for
 * the current instant. lunarShown inflates the notification's RemoteViews to read that text.
 */
package com.hs.calendar.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ResidentNotificationTest
{
    private static String lunarToday()
    {
        return LunarCalendar.formatLunarDateString(LunarConverter.getLunarDate(Calendar.getInstance()));
    }

    private static String lunarShown(Application app, Notification n)
    {
        // contentView is a RemoteViews, and apply inflates it against the application so that its
        // TextView can be found by id.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) shown.findViewById(R.id.resident_notification_lunar_time)).getText().toString();
    }

    /** The start posts a blank notification at once, then the one whose model is built on an io thread. */
    private static Notification awaitResident(Application app, NotificationManager manager) throws InterruptedException
    {
        Notification n = null;
        // 50 tries 100 ms apart give about five seconds. On timeout the method returns whatever it
        // found last, which may be null or the blank first notification, and the caller's
        // assertions then fail.
        for (int i = 0; i < 50; i++)
        {
            Thread.sleep(100);
            // The io thread's result is posted back through the main looper, so the looper must be
            // drained before the notification can appear.
            shadowOf(Looper.getMainLooper()).idle();
            n = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID_RESIDENT);
            if (n != null && lunarToday().equals(lunarShown(app, n)))
            {
                break;
            }
        }
        return n;
    }

    @Test
    public void theResidentNotificationShowsTodaysLunarDate() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The application's start posts it.
        Notification n = awaitResident(app, manager);
        assertNotNull(n);
        // Zero means FLAG_AUTO_CANCEL is clear, so tapping the notification does not remove it.
        assertEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(lunarToday(), lunarShown(app, n));
    }

    @Test
    public void withNotificationsTurnedOffNothingIsPosted() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the start-up notification first, so that its late post cannot reappear after
        // cancelAll and make the result depend on timing.
        awaitResident(app, manager);
        manager.cancelAll();
        shadowOf(manager).setNotificationsEnabled(false);
        NotificationHelper.updateResidentNotification(app);
        // Here the loop runs all 50 tries, so this test takes about five seconds and passes only
        // if nothing is posted in that time.
        assertNull(awaitResident(app, manager));
    }
}
