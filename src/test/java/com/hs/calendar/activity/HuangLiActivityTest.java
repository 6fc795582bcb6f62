/*
 * Robolectric tests of the almanac page opened with a single_page_date_string extra. open waits
 * for the almanac data after the privacy agreement and then for the yi text to appear, so each
 * test sees a filled page. The tests check the lunar header and yi text for a given date, that an
 * unreadable date falls back to today, and that the next button moves to the following day.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuangLiActivityTest
{
    @After
    public void finishTasks() throws InterruptedException
    {
        TestSupport.finishTasks();
    }

    private static HuangLiActivity open(String date) throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        TestSupport.waitFor(() -> HuangliDataManager.queryHuangli(app, 0, 0) != null);
        Intent intent = new Intent().putExtra("single_page_date_string", date);
        HuangLiActivity screen = Robolectric.buildActivity(HuangLiActivity.class, intent).setup().get();
        // The view is looked up again on every poll, and a missing view or empty text keeps the
        // wait going.
        TestSupport.waitFor(() -> screen.findViewById(R.id.tv_yi) != null && ((TextView) screen.findViewById(R.id.tv_yi)).getText().length() > 0);
        return screen;
    }

    @Test
    public void showsTheAlmanacOfTheGivenDate() throws Exception
    {
        // The date string is not zero-padded, and the page must still read it.
        HuangLiActivity screen = open("2024-2-10");
        // 2024-02-10 is lunar new year's day; its yi comes from the almanac table row of that day.
        assertTrue(((TextView) screen.findViewById(R.id.tv_top_lunar)).getText().toString().contains("初一"));
        // Month 1 is February here, because months are 0-based in these calls.
        int serial = LunarCalendar.getSerialDay(2024, 1, 10);
        // The row index comes from the serial and the month index, both reduced modulo 12; the
        // column is the serial modulo 60.
        String[] yiji = HuangliDataManager.queryHuangli(screen, (serial - (LunarCalendar.getMonthIndex(2024, 1, 10) - 2) % 12) % 12, serial % 60);
        // Each whitespace character or dot in the stored yi text becomes two spaces in the shown
        // text.
        assertEquals(yiji[0].replaceAll("(?:\\s|\\.)", "  "), ((TextView) screen.findViewById(R.id.tv_yi)).getText().toString());
    }

    @Test
    public void anUnreadableDateShowsToday() throws Exception
    {
        // Month 13 and day 40 cannot be read as a date, so the header must show today's lunar
        // date.
        HuangLiActivity screen = open("2024-13-40");
        java.util.Calendar today = java.util.Calendar.getInstance();
        String lunar = LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH)));
        assertEquals(lunar, ((TextView) screen.findViewById(R.id.tv_top_lunar)).getText().toString());
    }

    @Test
    public void theNextButtonShowsTheFollowingDay() throws Exception
    {
        HuangLiActivity screen = open("2024-2-10");
        screen.findViewById(R.id.iv_next).performClick();
        TextView lunar = screen.findViewById(R.id.tv_top_lunar);
        // The header changes after the click, so the test waits for '初二', then compares the whole
        // header with the lunar date of February 11.
        TestSupport.waitFor(() -> lunar.getText().toString().contains("初二"));
        assertEquals(LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(2024, 1, 11)), lunar.getText().toString());
    }
}
