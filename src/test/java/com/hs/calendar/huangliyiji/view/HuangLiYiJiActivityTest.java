/*
 * Opens the yi-ji list for a set day and checks that the list is scrolled to that day and shows
 * its lunar title and real yi and ji content. The list fills in the background, so the test waits
 * for items. It then reads the ItemEntry at the first visible position from the MultiTypeAdapter,
 * and the texts of that row's view.
 */
package com.hs.calendar.huangliyiji.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.entry.ItemEntry;
import com.bellerio.widget.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HuangLiYiJiActivityTest
{

    @Test
    public void listsTheYiJiFromTheGivenDay() throws Exception
    {
        // The almanac tables are filled by the start's work after the privacy agreement.
        TestSupport.agreePrivacy();
        // Only year, month and day are set and the time of day stays at the current time, which is
        // why the checks below compare only day and month.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.FEBRUARY, 10);
        // Calendar is Serializable, so it can travel as an intent extra.
        Intent intent = new Intent().putExtra("key_huangli_yiji_calendar", day);
        HuangLiYiJiActivity screen = Robolectric.buildActivity(HuangLiYiJiActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_yiji);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The list opens at the given day, which is lunar new year's day, with its yi and ji from the almanac table.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        ItemEntry entry = (ItemEntry) ((MultiTypeAdapter) list.getAdapter()).getItems().get(first);
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(entry.getTime());
        assertEquals(10, shown.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.FEBRUARY, shown.get(Calendar.MONTH));
        assertEquals("正月初一", entry.getTitle());
        // The content must not be the "无" marker, which the test treats as a day with no data.
        assertFalse("无".equals(entry.getContent()));
        String texts = String.join("|", TestSupport.texts(list.getLayoutManager().findViewByPosition(first)));
        assertTrue(texts, texts.contains("正月初一"));
    }
}
