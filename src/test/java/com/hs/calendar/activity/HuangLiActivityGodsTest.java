/*
 * Robolectric test of the almanac page for 2025-03-08. After the privacy agreement it waits for
 * almanac data, then waits for the ji shen text to appear. It works out the expected row of
 * JiXiongDatabase from LunarCalendar's month index and day serial and compares both god lists with
 * the page.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.database.JiXiongDatabase;
import com.hs.calendar.database.entity.JiXiongEntity;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The almanac of a given date shows the ji shen and xiong shen that the bundled ji/xiong database holds for that day. */
@RunWith(RobolectricTestRunner.class)
public class HuangLiActivityGodsTest
{
    @After
    public void finishTasks() throws InterruptedException
    {
        TestSupport.finishTasks();
    }

    @Test
    public void theAlmanacShowsTheGodsOfTheDay() throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        // Data returned for indices 0 and 0 is taken as the sign that the almanac table is ready.
        TestSupport.waitFor(() -> HuangliDataManager.queryHuangli(app, 0, 0) != null);
        HuangLiActivity screen = Robolectric.buildActivity(HuangLiActivity.class,
                new Intent().putExtra("single_page_date_string", "2025-03-08")).setup().get();
        TextView ji = screen.findViewById(R.id.tv_jishen);
        TestSupport.waitFor(() -> ji.getText().length() > 0);

        // Calendar.MARCH is 2, so months are 0-based in these LunarCalendar calls.
        int day = LunarCalendar.getSerialDay(2025, Calendar.MARCH, 8);
        JiXiongEntity gods = JiXiongDatabase.Companion.getDatabase().jiXiongDao()
                .queryJiXiong((LunarCalendar.getMonthIndex(2025, Calendar.MARCH, 8) - 2) % 12, day % 60);
        // Shown two names a line.
        assertEquals(gods.getJs().replaceAll("(\\S+) (\\S+)( |$)", "$1 $2\n").trim(), ji.getText().toString());
        assertEquals(gods.getXs().replaceAll("(\\S+) (\\S+)( |$)", "$1 $2\n").trim(),
                ((TextView) screen.findViewById(R.id.tv_xiongshen)).getText().toString());
    }
}
