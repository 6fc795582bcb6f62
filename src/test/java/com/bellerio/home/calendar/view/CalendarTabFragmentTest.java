/*
 * Drives the home activity under Robolectric to check the calendar tab's day card and its date and
 * permission links. homeAt builds and sets up the activity and waits for the tab's keyword list to
 * fill from the backend. It then sends a new intent carrying the date, so the backend's reset
 * cannot overwrite that date afterwards. Other test classes in the package reuse homeAt and tap.
 * tap walks the view tree through collect to find the week row holding a day, then sends a
 * synthetic down and up at that cell's centre. Expected card texts are computed through
 * LunarCalendar rather than written out, so they follow that class's conversion.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.home.HomeActivity;
import com.bellerio.view.SimpleWeekView;
import com.galdetix.epermission.PermissionActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The calendar home tab (type 0): the almanac card below the month grid follows the day the user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarTabFragmentTest
{
    /**
     * JUnit applies this rule around every test method, and the home screen's backend calls go
     * through TestSupport.Backend.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Depth-first search that appends every view of the given type under view, in child order.
     * Once a view matches, its own children are not searched, so matches nested below it are
     * skipped.
     */
    static <T extends View> void collect(View view, Class<T> type, List<T> out)
    {
        if (type.isInstance(view))
        {
            out.add(type.cast(view));
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    static ActivityController<HomeActivity> homeAt(String date) throws Exception
    {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // tab is attached before the wait starts.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // the tab's backend answer resets the mode (and the shown day): wait for it before opening the date
        TestSupport.waitFor(() ->
        {
            // Ready means the keyword list exists, has an adapter and holds at least one item. A
            // null view or adapter counts as not ready rather than throwing.
            RecyclerView keywords = controller.get().findViewById(R.id.sv_tab_calendar_appropriate);
            return keywords != null && keywords.getAdapter() != null && keywords.getAdapter().getItemCount() > 0;
        });
        // Lets main-looper work queued behind the answer run first, so the reset lands before the
        // new date and not after it.
        TestSupport.idle(300);
        // newIntent hands the date extra, in the form 2025-01-10, to the running activity instead
        // of building a new one.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("date", date));
        // Callers read the card straight after this returns, so the page change and card refresh
        // that the date causes must finish within this wait.
        TestSupport.idle(1500);
        return controller;
    }

    /** Taps the cell of a day that only the shown month's page holds (not one of the neighbour pages' spill-over days). */
    static void tap(HomeActivity home, int year, int month, int date)
    {
        List<SimpleWeekView> rows = new ArrayList<>();
        collect(home.getWindow().getDecorView(), SimpleWeekView.class, rows);
        for (SimpleWeekView row : rows)
        {
            // Cloned so that advancing day in the loop cannot change the Calendar object the row
            // handed back.
            Calendar day = (Calendar) row.getWeekStartDay().clone();
            // i is the column, 0 to 6, and day moves one date per column, so column i holds the
            // week's start day plus i days.
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1))
            {
                // isShown requires the row and all its ancestors to be visible, so rows in hidden
                // containers are passed over. month is zero-based, as in Calendar.
                if (row.isShown() && day.get(Calendar.YEAR) == year
                        && day.get(Calendar.MONTH) == month && day.get(Calendar.DATE) == date)
                {
                    int padding = home.getResources().getDimensionPixelOffset(R.dimen.month_week_view_padding);
                    // The row's width less the padding on both sides is split into 7 equal cells,
                    // and x is the middle of cell i. With padding 10 and width 700, cell 2 gives
                    // 10 + 2.5 * 680 / 7 ≈ 252.9.
                    float x = padding + (i + 0.5f) * (row.getWidth() - 2 * padding) / 7;
                    long now = SystemClock.uptimeMillis();
                    // y 10 is in the row's own coordinates, just below its top, because the event
                    // goes straight to the row and not through the window.
                    row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
                    row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
                    return;
                }
            }
        }
        // Reached only when no shown row holds the day. The message gives the month one-based, so
        // Calendar.JANUARY and day 16 print as 2025-1-16.
        throw new AssertionError("no cell for " + year + "-" + (month + 1) + "-" + date);
    }

    private static String lunar(int year, int month, int date)
    {
        // The expected text runs through the same solar-to-lunar conversion and formatting that
        // the card's text is compared with.
        return LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(year, month, date));
    }

    @Test
    public void theAlmanacCardFollowsATappedDay() throws Exception
    {
        HomeActivity home = homeAt("2025-01-10").get();
        TextView lunarDate = home.findViewById(R.id.huangli_lunar_date_view);
        // The day passed to homeAt is the one shown first, so the card starts on its lunar date.
        assertEquals(lunar(2025, Calendar.JANUARY, 10), lunarDate.getText().toString());

        tap(home, 2025, Calendar.JANUARY, 16);
        // Gives the tap's selection time to reach the card before it is read.
        TestSupport.idle(700);
        assertEquals(lunar(2025, Calendar.JANUARY, 16), lunarDate.getText().toString());
        String extra = ((TextView) home.findViewById(R.id.huangli_lunar_extra_view)).getText().toString();
        // The extra line must contain the year name that getYearGanZhi gives for the tapped day's
        // serial day.
        assertTrue(extra, extra.contains(LunarCalendar.getYearGanZhi(LunarCalendar.getSerialDay(2025, Calendar.JANUARY, 16))));
    }

    /** The title names the selected day's month; back-to-today selects today again, and the card follows. */
    @Test
    public void backToTodayReturnsTheCardToToday() throws Exception
    {
        HomeActivity home = homeAt("2025-01-10").get();
        tap(home, 2025, Calendar.JANUARY, 16);
        TestSupport.idle(700);
        // The title reads the selected day's year and two-digit month, here January 2025 after the
        // tap.
        assertEquals("2025年01月", ((TextView) home.findViewById(R.id.tv_title_date)).getText().toString());

        home.findViewById(R.id.iv_title_back_today).performClick();
        TestSupport.idle(700);
        // Today comes from the clock at run time, so the expected lunar date changes with the day
        // the test runs.
        Calendar today = Calendar.getInstance();
        assertEquals(lunar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE)),
                ((TextView) home.findViewById(R.id.huangli_lunar_date_view)).getText().toString());
    }

    @Test
    public void aPermissionLinkAsksForLocationWhenOnlyStorageIsGranted() throws Exception
    {
        ActivityController<HomeActivity> home = homeAt("2025-01-10");
        Application app = RuntimeEnvironment.getApplication();
        // Only the two storage permissions are granted. Location stays ungranted, and that is what
        // the link is expected to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.started(PermissionActivity.class);
        // The boolean permission extra reaches the running home screen as a new intent.
        home.newIntent(new Intent(app, HomeActivity.class).putExtra("permission", true));
        TestSupport.idle(500);
        // Passes when a start of PermissionActivity is recorded after the permission intent.
        assertNotNull(TestSupport.started(PermissionActivity.class));
    }
}
