/*
 * Opens home and waits until the calendar tab's backend answer has filled its keyword list. It
 * then moves the grid by date intents, first to next year's national day and then to the first day
 * of that year HolidayManager reports with status 1. At each day it reads SimpleWeekView.iconTypes
 * for the day's cell. mark returns -2 for a subtree with no matching shown cell, kept apart from
 * the -1 of a cell without a mark.
 */
package com.bellerio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.holiday.HolidayManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The month grid's 休 (rest) and 班 (make-up work) marks, from the holidays in the calendar tab's backend answer. */
@RunWith(RobolectricTestRunner.class)
public class HolidayMarksTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** The mark of the day's cell in the shown month's rows: 0 休, 1 班, -1 none. */
    private static int mark(View view, Calendar target)
    {
        // Only shown rows count; the descent below still visits children of hidden groups, but
        // rows inside them fail isShown.
        if (view instanceof SimpleWeekView && view.isShown())
        {
            SimpleWeekView row = (SimpleWeekView) view;
            Calendar day = (Calendar) row.getWeekStartDay().clone();
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1))
            {
                // Year plus day of year identifies the date whatever its month, so a target's
                // fields need no other match.
                if (row.inMonth[i] && day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                        && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR))
                {
                    return row.iconTypes[i];
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            int mark = mark(((ViewGroup) view).getChildAt(i), target);
            // -2 means this subtree had no cell for the day, so the search goes on with the next
            // child.
            if (mark != -2)
            {
                return mark;
            }
        }
        return -2;
    }

    private static int markShownAt(ActivityController<HomeActivity> home, Calendar day) throws Exception
    {
        // Locale.US keeps the date extra in ASCII digits in the yyyy-MM-dd form.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        home.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("date", date));
        TestSupport.idle(1500);
        return mark(home.get().getWindow().getDecorView(), day);
    }

    @Test
    public void theGridMarksNextYearsNationalDayAsRestAndAMakeUpDayAsWork() throws Exception
    {
        Calendar nationalDay = Calendar.getInstance();
        // Only year, month and day are set, and the time of day stays as now.
        nationalDay.set(nationalDay.get(Calendar.YEAR) + 1, Calendar.OCTOBER, 1);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // the tab's backend answer (its keywords, and the holidays) resets the shown day: wait for it before opening a date
        TestSupport.waitFor(() ->
        {
            RecyclerView keywords = home.get().findViewById(R.id.sv_tab_calendar_appropriate);
            return keywords != null && keywords.getAdapter() != null && keywords.getAdapter().getItemCount() > 0;
        });
        TestSupport.idle(300);
        assertEquals(0, markShownAt(home, nationalDay));

        Calendar workDay = (Calendar) nationalDay.clone();
        workDay.set(Calendar.DAY_OF_YEAR, 1);
        // Scans from the first of January for the first day with status 1 (班), and stops if it
        // runs into the next year.
        while (HolidayManager.getDayStatus(workDay) != 1 && workDay.get(Calendar.YEAR) == nationalDay.get(Calendar.YEAR))
        {
            workDay.add(Calendar.DATE, 1);
        }
        // A make-up work day falls on a weekend, which sets it apart from an ordinary weekday.
        assertTrue(workDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || workDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        assertEquals(1, markShownAt(home, workDay));
    }
}
