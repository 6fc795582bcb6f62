package com.bellerio.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.app.AppWidgetReceiver;
import com.hs.calendar.TestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WidgetTimeTickTest
{
    /** A zone whose clock always reads 00:mm or 12:mm, so the test picks the minute the tick arrives at. */
    private static final class TickZone extends SimpleTimeZone
    {
        static int minute;

        TickZone()
        {
            super(0, "UTC");
        }

        @Override
        public int getOffset(long date)
        {
            return (int) (minute * 60000L - date % (12 * 3600000L));
        }
    }

    private static TimeZone saved;

    /** Set before the application (and its receiver's calendar) is made; Robolectric restores the zone after the test. */
    @BeforeClass
    public static void zone()
    {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(new TickZone());
    }

    @AfterClass
    public static void restore()
    {
        TimeZone.setDefault(saved);
    }

    /** A placed widget whose date text is blanked, then the system's time tick as the application hears it. */
    private static String weekdayAfterTick(int minute) throws InterruptedException
    {
        TickZone.minute = minute;
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MixAppWidget.class, R.layout.appwidget_layout_mix);
        ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_weekday)).setText("");
        TestSupport.waitFor(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof AppWidgetReceiver));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestSupport.idle(100);
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_weekday)).getText().toString();
    }

    /** A tick at another minute leaves the widget as it was; the tick at 00:00 redraws it with today's date. */
    @Test
    public void onlyTheTickAtMidnightRedrawsTheWidget() throws Exception
    {
        assertEquals("", weekdayAfterTick(1));
        assertEquals(new SimpleDateFormat("M/d EEEE", Locale.CHINA).format(Calendar.getInstance().getTime()),
                weekdayAfterTick(0));
    }
}
