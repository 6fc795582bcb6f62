/*
 * Runs the festival list screen under Robolectric for each of its two tab types and checks the
 * lists against values computed directly from LunarCalendar. The solar-term test expects exactly
 * 24 rows and requires the next upcoming term to be among the shown texts. The hot-festival test
 * checks that dated rows never go back in time, starting from today's midnight. It then taps the
 * earliest row and reads the extras of the detail screen it started.
 */
package com.hs.calendar.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FestivalActivityTest
{
    @Test
    public void solarTermsTabListsTheComingTwentyFourTerms() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FestivalActivity.class)
                .putExtra(FestivalActivity.EXTRA_FESTIVAL_TYPE, FestivalActivity.TYPE_SOLAR_TERMS);
        FestivalActivity screen = Robolectric.buildActivity(FestivalActivity.class, intent).setup().get();
        // The lists may be filled by queued work, so the looper runs for up to a second before the
        // adapter is read.
        TestSupport.idle(1000);
        ListView list = screen.findViewById(R.id.lv_solar_terms);
        assertEquals(24, list.getAdapter().getCount());
        Calendar now = Calendar.getInstance();
        List<FestivalSolarTermItem> coming = LunarCalendar.getUpcomingSolarTerms(now.get(Calendar.YEAR), now);
        // When getUpcomingSolarTerms returns nothing for the current year, the first term of next
        // year's list is expected instead, so the check still holds after the year's last term has
        // passed.
        String next = coming.isEmpty() ? LunarCalendar.buildSolarTerms(now.get(Calendar.YEAR) + 1, 1).get(0).getName() : coming.get(0).getName();
        List<String> shown = TestSupport.texts(list);
        assertTrue(next + " in " + shown, shown.contains(next));
    }

    @Test
    public void hotFestivalsTabListsTheComingFestivalsInDateOrderAndOpensOne() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FestivalActivity.class)
                .putExtra(FestivalActivity.EXTRA_FESTIVAL_TYPE, FestivalActivity.TYPE_HOT_FESTIVAL);
        FestivalActivity screen = Robolectric.buildActivity(FestivalActivity.class, intent).setup().get();
        TestSupport.idle(1000);
        ListView list = screen.findViewById(R.id.lv_hot_festival);
        assertTrue(list.getAdapter().getCount() > 1);
        Calendar today = Calendar.getInstance();
        // Clearing the time to midnight lets a festival dated today pass the first >= check even
        // if its calendar carries an earlier hour than now.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long last = today.getTimeInMillis();
        FestivalSolarTermItem first = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // Entries that are not FestivalSolarTermItem are skipped, so only dated items take
            // part in the order check.
            if (list.getAdapter().getItem(i) instanceof FestivalSolarTermItem)
            {
                FestivalSolarTermItem item = (FestivalSolarTermItem) list.getAdapter().getItem(i);
                assertTrue(item.getName(), item.getCalendar().getTimeInMillis() >= last);
                last = item.getCalendar().getTimeInMillis();
                // Keeps the first dated item met, which the order check just made proves is the
                // earliest.
                first = first == null ? item : first;
            }
        }
        assertTrue(first != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // Compares by identity to find the position of that very object. The click with a null
            // view at that position fires the list's item-click listener as a tap would.
            if (list.getAdapter().getItem(i) == first)
            {
                list.performItemClick(null, i, i);
            }
        }
        Intent detail = TestSupport.started(FestivalDetailActivity.class);
        // A missing extra reads back as -1 and fails both checks, so the detail intent must carry
        // the id and the day of month under these keys.
        assertEquals(first.getId(), detail.getIntExtra("festival_id", -1));
        assertEquals(first.getCalendar().get(Calendar.DAY_OF_MONTH), detail.getIntExtra("day", -1));
    }
}
