/*
 * Clicks the week-start tab selector on the settings screen and checks the stored week start, the
 * detail text and a refresh broadcast. Child 1 of the selector stores 2 and child 0 stores 1;
 * these values match java.util.Calendar's MONDAY and SUNDAY constants. A second screen then shows
 * the stored choice as soon as it opens.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.data.CalendarSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsWeekStartTest
{
    /**
     * Reads the week-start detail line as plain text, so that callers can compare whole strings.
     */
    private static String detail(SettingsActivity screen)
    {
        return ((TextView) screen.findViewById(R.id.settings_week_start_detail_view)).getText().toString();
    }

    @Test
    public void choosingMondayIsStoredShownAndTellsHomeToRedraw()
    {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Pins the text shown before any choice is made, which is the default week start.
        assertEquals("每周起始日：周日", detail(screen));
        ViewGroup selector = screen.findViewById(R.id.settings_week_start_tab_selector);
        // Clicking child 1 is the Monday choice the test name refers to, and it is stored as 2.
        selector.getChildAt(1).performClick();
        assertEquals(2, CalendarSettings.getWeekStart(screen));
        assertEquals("每周起始日：周一", detail(screen));
        // Any broadcast with this action among those sent on the application counts; this is the
        // signal the test name ties to the home screen redrawing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action_refresh_main_view_calendar2345".equals(i.getAction())));

        // The reopened screen must show the stored Monday choice before child 0 switches it back
        // to 1.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("每周起始日：周一", detail(again));
        ((ViewGroup) again.findViewById(R.id.settings_week_start_tab_selector)).getChildAt(0).performClick();
        assertEquals(1, CalendarSettings.getWeekStart(again));
        assertEquals("每周起始日：周日", detail(again));
    }
}
