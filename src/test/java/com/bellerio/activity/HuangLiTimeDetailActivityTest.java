/*
 * Robolectric tests of the shichen detail screen, each opened through a helper that agrees to
 * privacy and passes a day as epoch milliseconds. They read the hour list through its adapter and
 * check items against HuangLiUtils' luck pattern and organ table. They compare time-text colors to
 * find the highlighted row, follow the share button to the share screen's image file, and follow
 * an organ row to the regimen disk page.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.HuangLiTimeItem;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The shichen page: the twelve two-hour periods of a day, the current one marked today, and each one's organ. */
@RunWith(RobolectricTestRunner.class)
public class HuangLiTimeDetailActivityTest
{
    /**
     * Privacy is agreed first; the whole instant goes in key_time_in_millis, so the hour set on
     * the Calendar travels too.
     */
    private static HuangLiTimeDetailActivity open(Calendar day) throws Exception
    {
        TestSupport.agreePrivacy();
        Intent intent = new Intent().putExtra("key_time_in_millis", day.getTimeInMillis());
        return Robolectric.buildActivity(HuangLiTimeDetailActivity.class, intent).setup().get();
    }

    /**
     * Builds a fresh row from the adapter, not an on-screen child, so any position can be read
     * without layout; the time text's color is what marks the current shichen.
     */
    private static int timeColor(ListView hours, int position)
    {
        View row = hours.getAdapter().getView(position, null, hours);
        return ((TextView) row.findViewById(R.id.huangli_time_item_time_view)).getCurrentTextColor();
    }

    @Test
    public void showsTheTwelveShichenOfTheGivenDay() throws Exception
    {
        Calendar day = Calendar.getInstance();
        // The month is zero-based through Calendar.FEBRUARY, and 14:00 falls in the wei shichen
        // (13:00-14:59), not the zi one checked below.
        day.set(2024, Calendar.FEBRUARY, 10, 14, 0);
        ListView hours = open(day).findViewById(R.id.lv_hour_yiji);
        assertEquals(12, hours.getAdapter().getCount());
        // 2024-02-10 is a jia day, so its first shichen (zi, 23:00-00:59) is jia-zi, which clashes with the horse.
        HuangLiTimeItem zi = (HuangLiTimeItem) hours.getAdapter().getItem(0);
        assertEquals("甲子时", zi.getTimeString());
        assertTrue(zi.getChongShaString(), zi.getChongShaString().contains("冲马(戊午)"));
        // The month is passed zero-based here as well, 1 being February, to match the day opened
        // above; the pattern has one character per shichen.
        String luck = HuangLiUtils.getLuckPattern(LunarCalendar.getSerialDay(2024, 1, 10));
        for (int i = 0; i < 12; i++)
        {
            HuangLiTimeItem item = (HuangLiTimeItem) hours.getAdapter().getItem(i);
            // Position i is checked against character i of the pattern and ORGANS[i], so the list
            // runs in shichen order with zi first.
            assertEquals(luck.charAt(i) == '吉', item.isGoodTime());
            assertEquals(HuangLiUtils.ORGANS[i], item.getOrgan());
        }
        // Another day than today marks no shichen as the current one.
        assertEquals(timeColor(hours, 0), timeColor(hours, 6));
    }

    /** On a phone screen the list shows its rows, each with room to be read. */
    @Test
    @Config(qualifiers = "+w360dp-h720dp")
    public void theHoursShowOnAPhoneScreen() throws Exception
    {
        HuangLiTimeDetailActivity screen = open(Calendar.getInstance());
        TestSupport.idle(300);
        ListView hours = screen.findViewById(R.id.lv_hour_yiji);
        assertTrue(hours.getHeight() > 0 && hours.getChildCount() > 0);
        for (int i = 0; i < hours.getChildCount(); i++)
        {
            assertTrue(hours.getChildAt(i).isShown() && hours.getChildAt(i).getHeight() > 0);
        }
    }

    @Test
    public void todayMarksTheCurrentShichen() throws Exception
    {
        Calendar now = Calendar.getInstance();
        ListView hours = open(now).findViewById(R.id.lv_hour_yiji);
        // Maps the hour to a shichen index with zi at 0: 23 gives (23+1)/2=12 and 12%12=0, while
        // 14 gives 15/2=7 by integer division, wei.
        int current = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
        // The current row's color differs from the next one's while the next two match, so only
        // the current row is marked; indexes wrap mod 12.
        assertNotEquals(timeColor(hours, (current + 1) % 12), timeColor(hours, current));
        assertEquals(timeColor(hours, (current + 1) % 12), timeColor(hours, (current + 2) % 12));
    }

    @Test
    public void sharingSendsAPictureOfTheShichen() throws Exception
    {
        HuangLiTimeDetailActivity screen = open(Calendar.getInstance());
        TestSupport.idle(700);
        screen.findViewById(R.id.iv_share).performClick();
        Intent share = null;
        // Polls up to 100 times, idling 50 ms between checks, until a ShareActivity start is
        // recorded.
        for (int i = 0; i < 100 && share == null; i++)
        {
            TestSupport.idle(50);
            share = TestSupport.started(com.hs.calendar.activity.ShareActivity.class);
        }
        // The path extra must name a file that exists and is not empty.
        assertTrue(new java.io.File(share.getStringExtra("share_image_path")).length() > 0);
    }

    @Test
    public void aShichensOrganOpensTheRegimenDiskOfThatShichen() throws Exception
    {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.FEBRUARY, 10, 14, 0);
        HuangLiTimeDetailActivity screen = open(day);
        ListView hours = screen.findViewById(R.id.lv_hour_yiji);
        // Position 6 is the wu shichen; its organ row is clicked on a row built from the adapter,
        // not on a laid-out child.
        hours.getAdapter().getView(6, null, hours).findViewById(R.id.rl_organ).performClick();
        Intent disk = shadowOf(screen).getNextStartedActivity();
        RegimenDiskActivity page = Robolectric.buildActivity(RegimenDiskActivity.class, disk).setup().get();
        assertEquals("心", ((TextView) page.findViewById(R.id.tv_regimen_organ)).getText().toString());
        // The regimen page shows the same HOUR_RANGES entry, index 6, as the shichen that was
        // clicked.
        assertEquals(HuangLiUtils.HOUR_RANGES[6], ((TextView) page.findViewById(R.id.tv_regimen_time)).getText().toString());
    }
}
