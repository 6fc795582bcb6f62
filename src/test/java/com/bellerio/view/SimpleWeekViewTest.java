/*
 * Opens home at a given date by delivering a second intent with a date extra. It then reads the
 * month grid's SimpleWeekView rows through their arrays: each in-month cell's day number, the text
 * under it and an optional tag. The tests check lunar days, solar terms and festivals for a month,
 * and page the InfiniteViewPager on by one to check the next month. They also check a day with two
 * festivals and tap a festival day twice to open its detail. collect gathers views of a type, and
 * daysShown also draws the whole window so the rows' drawing code runs.
 */
package com.bellerio.view;

import static com.hs.calendar.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SimpleWeekViewTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Stops at the first match on a branch and does not look inside it, so a view of the type
     * nested in another is not collected.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out)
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

    /** The text under each day of the given month (1-based) that the grid rows hold, with the day's tag after a "|". */
    private static Map<Integer, String> daysShown(HomeActivity home, int year, int month)
    {
        List<SimpleWeekView> rows = new ArrayList<>();
        collect(home.getWindow().getDecorView(), SimpleWeekView.class, rows);
        Map<Integer, String> days = new HashMap<>();
        for (SimpleWeekView row : rows)
        {
            Calendar day = (Calendar) row.getWeekStartDay().clone();
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1))
            {
                // inMonth drops the leading and trailing days of neighbouring months; month is
                // 1-based here, while Calendar.MONTH is 0-based.
                if (row.inMonth[i] && day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) == month - 1)
                {
                    // Each cell's number must equal its date as a string, e.g. "5" for the fifth.
                    assertEquals(Integer.toString(day.get(Calendar.DATE)), row.dayNumbers[i]);
                    // A day seen in more than one row keeps the last value, and a tag is appended
                    // after a bar, as in "中秋节|国庆节".
                    days.put(day.get(Calendar.DATE), row.subTexts[i] + (row.tagTexts[i] == null ? "" : "|" + row.tagTexts[i]));
                }
            }
        }
        // The rows are drawn as well, with the colours of their day styles.
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        return days;
    }

    /** Home on the calendar tab, then opened again at the given date as a notification or widget does. */
    private static HomeActivity homeAt(String date) throws Exception
    {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(1500);
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("date", date));
        idle(1500);
        return controller.get();
    }

    @Test
    public void theGridShowsTheMonthOfTheGivenDateAndPagesToTheNext() throws Exception
    {
        HomeActivity home = homeAt("2025-01-10");
        Map<Integer, String> january = daysShown(home, 2025, 1);
        // 31 keys mean every January day has an in-month cell somewhere in the rows.
        assertEquals(31, january.size());
        assertEquals("元旦", january.get(1));
        assertEquals("初三", january.get(2));
        assertEquals("小寒", january.get(5));
        assertEquals("春节", january.get(29));

        List<InfiniteViewPager> pager = new ArrayList<>();
        collect(home.getWindow().getDecorView(), InfiniteViewPager.class, pager);
        // Passing false skips the smooth scroll, so the next month is current at once.
        pager.get(0).setCurrentItem(pager.get(0).getCurrentItem() + 1, false);
        idle(1000);
        Map<Integer, String> february = daysShown(home, 2025, 2);
        // 2025 is not a leap year, so February has 28 days.
        assertEquals(28, february.size());
        assertEquals("初四", february.get(1));
        assertEquals("立春", february.get(3));
        assertEquals("元宵节", february.get(12));
    }

    @Test
    public void aDayWithTwoFestivalsShowsTheHigherUnderItsDateAndTheOtherAsItsTag() throws Exception
    {
        Map<Integer, String> october = daysShown(homeAt("2020-10-01"), 2020, 10);
        // Both festivals of the day are kept: one as the text under the date and the other after
        // the bar as its tag.
        assertEquals("中秋节|国庆节", october.get(1));
        assertEquals("寒露", october.get(8));
        // The first day of a lunar month names the month.
        assertEquals("九月初一", october.get(17));
        assertEquals("初二", october.get(18));
    }

    /** Taps the grid cell of the given day in the rows that show its month. */
    private static void tap(HomeActivity home, Calendar target)
    {
        List<SimpleWeekView> rows = new ArrayList<>();
        collect(home.getWindow().getDecorView(), SimpleWeekView.class, rows);
        for (SimpleWeekView row : rows)
        {
            Calendar day = (Calendar) row.getWeekStartDay().clone();
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1))
            {
                if (row.inMonth[i] && row.isShown() && day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                        && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR))
                {
                    // Centre of column i; with width 1080, padding 20 and i = 4 that is 20 + 4.5 ×
                    // 1040 / 7 ≈ 688.6.
                    float x = row.horizontalPadding + (i + 0.5f) * (row.getWidth() - 2 * row.horizontalPadding) / 7;
                    long now = SystemClock.uptimeMillis();
                    row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
                    row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
                    return;
                }
            }
        }
        throw new AssertionError("no cell for " + target.getTime());
    }

    @Test
    public void tappingTheSelectedFestivalDayAgainOpensItsDetail() throws Exception
    {
        // No event is saved here, so the second tap on the selected festival day opens the
        // festival detail.
        HomeActivity home = homeAt("2020-10-01");
        Calendar day = Calendar.getInstance();
        // Only the date is set; tap compares year and day of year, so the time of day does not
        // matter.
        day.set(2020, Calendar.OCTOBER, 1);
        tap(home, day);
        // The pause separates the first tap, which selects the day, from the second on the
        // selected day.
        idle(700);
        tap(home, day);
        idle(300);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.hs.calendar.festival.FestivalDetailActivity", next.getComponent().getClassName());
    }
}
