/*
 * Saves events straight through EventManager at day offsets from now, opens home on the all-events
 * tab through TestSupport.homeOnTab and inspects that tab's list. With a past event, the list
 * leaves that event out and ends in a footer row whose button opens the past events page, which
 * lists the past event but not the upcoming one. With upcoming events alone, no footer row is
 * found. footer measures and lays out the list itself before reading rows.
 */
package com.bellerio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HistoryEventsActivity;
import com.hs.calendar.adapter.EventListAdapter;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** An event whose day has passed leaves the all-events tab for the past events page, which its footer opens. */
@RunWith(RobolectricTestRunner.class)
public class PastEventsFooterTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static void save(Application app, String title, int daysFromNow)
    {
        EventEntry event = new EventEntry();
        event.setTitle(title);
        // The long literal keeps the product in long arithmetic. -7 moves the start back
        // 604,800,000 ms, and +7 moves it forward by the same.
        event.setDtstart(System.currentTimeMillis() + daysFromNow * 86_400_000L);
        // The save must report success, or the test stops here.
        assertTrue(EventManager.saveEvent(app, event, 0));
    }

    /** The list's last row when it is the footer (a row with no event and no day), else null. */
    private static View footer(ListView list)
    {
        // A fixed 1080x1920 layout makes the ListView create its row views, so getChildAt can
        // return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        EventListAdapter.EventItem last = (EventListAdapter.EventItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        // Takes the last child view as the last item's row, which holds when every row fits in the
        // 1920 px height.
        View row = list.getChildAt(list.getChildCount() - 1);
        // The footer is the item with no entry and a dayMillis of 0. Its history button is
        // returned for that item, and null for any other last item.
        return last.entry == null && last.dayMillis == 0 ? row.findViewById(R.id.event_show_history_view) : null;
    }

    @Test
    public void aPastEventIsListedUnderPastEventsReachedByTheFooter() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        save(app, "Dentist last week", -7);
        save(app, "Concert next week", 7);
        ActivityController<HomeActivity> home = TestSupport.homeOnTab(backend.base, 1, 0, 11);
        ListView list = home.get().findViewById(R.id.all_events_list_view);
        // The list fills asynchronously; polling waits until its adapter has rows.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> upcoming = TestSupport.texts(list);
        assertTrue(upcoming.toString(), upcoming.contains("Concert next week"));
        assertFalse(upcoming.toString(), upcoming.contains("Dentist last week"));

        View more = footer(list);
        assertNotNull(more);
        more.performClick();
        // The footer click starts the history page; its intent is captured and used to build that
        // activity.
        Intent next = TestSupport.started(HistoryEventsActivity.class);
        assertNotNull(next);
        HistoryEventsActivity past = Robolectric.buildActivity(HistoryEventsActivity.class, next).setup().get();
        TestSupport.idle(1000);
        List<String> shown = TestSupport.texts(past.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Dentist last week"));
        assertFalse(shown.toString(), shown.contains("Concert next week"));
    }

    @Test
    public void withOnlyUpcomingEventsTheTabHasNoFooter() throws Exception
    {
        save(RuntimeEnvironment.getApplication(), "Concert next week", 7);
        ActivityController<HomeActivity> home = TestSupport.homeOnTab(backend.base, 1, 0, 11);
        ListView list = home.get().findViewById(R.id.all_events_list_view);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // With no past event the last item is not the footer, so footer returns null.
        assertEquals(null, footer(list));
    }
}
