/*
 * Saves one calendar event, opens home and delivers a second intent with a date extra so the month
 * grid shows that month. It then reads the SimpleWeekView rows directly: the event's day carries
 * its title in festivalNames and the next day carries none. Two taps on the same cell must start
 * AllEventsActivity; that day is also a festival, which SimpleWeekViewTest shows opening the
 * festival detail when no event is saved. rows, cell and tap find the rows in the view tree and
 * turn a column index into a touch point.
 */
package com.bellerio.view;

import static com.hs.calendar.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.AllEventsActivity;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A day with an event carries the event's title in the month grid; tapping that day again opens all events. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDayEventsTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Collects every row depth-first, hidden ones included; cell does the visibility filtering.
     */
    private static void rows(View view, List<SimpleWeekView> out)
    {
        if (view instanceof SimpleWeekView) out.add((SimpleWeekView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            rows(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The shown row holding the given day of October 2020 and its index there, or null. */
    private static Object[] cell(HomeActivity home, int date)
    {
        List<SimpleWeekView> rows = new ArrayList<>();
        rows(home.getWindow().getDecorView(), rows);
        for (SimpleWeekView row : rows)
        {
            // Cloned so stepping through the week leaves the row's own start day untouched.
            Calendar day = (Calendar) row.getWeekStartDay().clone();
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1))
            {
                // inMonth excludes cells that show days of the neighbouring months, so a date
                // matches only in its own month.
                if (row.inMonth[i] && row.isShown() && day.get(Calendar.YEAR) == 2020 && day.get(Calendar.MONTH) == Calendar.OCTOBER
                        && day.get(Calendar.DATE) == date) return new Object[] {row, i};
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    private static void tap(HomeActivity home, int date)
    {
        Object[] cell = cell(home, date);
        SimpleWeekView row = (SimpleWeekView) cell[0];
        // Centre of column i: the padding plus (i + 0.5) cell widths; with width 1080, padding 20
        // and column 2 that is 20 + 2.5 × 1040 / 7 ≈ 391.4.
        float x = row.horizontalPadding + ((int) cell[1] + 0.5f) * (row.getWidth() - 2 * row.horizontalPadding) / 7;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap; y = 10 lies near the row's top.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void theEventDayShowsItsTitleAndASecondTapOpensAllEventsBeforeTheFestival() throws Exception
    {
        Calendar start = Calendar.getInstance();
        // Seconds and milliseconds keep the current time's values; only the day is read back
        // later.
        start.set(2020, Calendar.OCTOBER, 1, 9, 0);
        EventEntry event = new EventEntry();
        event.setTitle("Dentist");
        event.setDtstart(start.getTimeInMillis());
        assertTrue(EventManager.saveEvent(RuntimeEnvironment.getApplication(), event, 0));

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home first settles on its default view, and the new intent then moves it to the date.
        idle(1500);
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("date", "2020-10-01"));
        idle(1500);
        HomeActivity home = controller.get();
        Object[] first = cell(home, 1);
        assertEquals("Dentist", ((SimpleWeekView) first[0]).festivalNames[(int) first[1]]);
        Object[] second = cell(home, 2);
        // The next day has no name, so the title stays on its own day.
        assertNull(((SimpleWeekView) second[0]).festivalNames[(int) second[1]]);

        tap(home, 1);
        // The pause separates the first tap, which selects the day, from the second on the
        // selected day.
        idle(700);
        tap(home, 1);
        idle(300);
        assertEquals(AllEventsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
