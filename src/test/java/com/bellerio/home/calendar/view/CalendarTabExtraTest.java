package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The calendar tab's floating week header: it stays pinned while the month's rows scroll under it, then leaves with the last row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarTabExtraTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theWeekHeaderFollowsTheLastWeekRowOfTheShownMonth() throws Exception
    {
        // March 2025 spans 6 week rows (Sunday or Monday first); the header stays until 5 rows have passed under it
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-03-10").get();
        RecyclerView list = home.findViewById(R.id.rv_tab_calendar_main);
        View header = home.findViewById(R.id.calendar_main_week_header_layout);
        View card = list.getLayoutManager().findViewByPosition(0);
        int headerOffset = home.getResources().getDimensionPixelSize(R.dimen.calendar_main_week_header_height);
        int maxScroll = 5 * Math.round(60 * home.getResources().getDisplayMetrics().density) - headerOffset;

        list.scrollBy(0, maxScroll / 2);
        assertEquals(0f, header.getTranslationY(), 0f);

        list.scrollBy(0, maxScroll);
        int scrolled = -card.getTop();
        assertTrue("scrolled " + scrolled, scrolled > maxScroll);
        assertEquals(maxScroll - scrolled, header.getTranslationY(), 0f);

        // once the calendar has left the list, the header hides by its full height
        list.scrollBy(0, 1500);
        assertEquals(-headerOffset, header.getTranslationY(), 0f);
    }
}
