/*
 * Robolectric tests of the calendar tab's title-date picker. pick() clicks the title, takes the
 * latest AlertDialog, collects its NumberPickers and sets the year, month and day wheels. Each
 * test starts home at 2025-01-10 and confirms or cancels the picker. It then reads the title and
 * the lunar date line to see which day is shown.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The calendar tab's title date: tapping it opens a date picker, and the picked day becomes the shown one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarTabDatePickerTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Opens the title's picker and sets its year, month and day wheels. */
    private static AlertDialog pick(HomeActivity home, int year, int month, int day) throws Exception
    {
        // The title date's click opens the picker dialog.
        home.findViewById(R.id.ll_title_date).performClick();
        TestSupport.idle(100);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected in view-tree order and used as year, month and day.
        CalendarTabFragmentTest.collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        // The month wheel is 1-based: 3 stands for March, as the checks below expect.
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        return picker;
    }

    @Test
    public void aPickedDateBecomesTheShownDay() throws Exception
    {
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-01-10").get();
        // The positive button confirms the picked date.
        pick(home, 2026, 3, 15).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(700);
        // The title shows the year and a two-digit month.
        assertEquals("2026年03月", ((TextView) home.findViewById(R.id.tv_title_date)).getText().toString());
        assertEquals(LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(2026, Calendar.MARCH, 15)),
                ((TextView) home.findViewById(R.id.huangli_lunar_date_view)).getText().toString());
    }

    /** A day past the picked month's end (31 February) falls back to the month's last day. */
    @Test
    public void aDayPastTheMonthsEndTakesItsLastDay() throws Exception
    {
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-01-10").get();
        // 2026 is no leap year, so the expected day is 28 February.
        pick(home, 2026, 2, 31).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(700);
        assertEquals("2026年02月", ((TextView) home.findViewById(R.id.tv_title_date)).getText().toString());
        // The lunar line must show 28 February.
        assertEquals(LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(2026, Calendar.FEBRUARY, 28)),
                ((TextView) home.findViewById(R.id.huangli_lunar_date_view)).getText().toString());
    }

    @Test
    public void cancellingKeepsTheShownDay() throws Exception
    {
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-01-10").get();
        // The negative button cancels, so the title keeps the January 2025 month that home opened
        // at.
        pick(home, 2026, 3, 15).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(700);
        assertEquals("2025年01月", ((TextView) home.findViewById(R.id.tv_title_date)).getText().toString());
    }
}
