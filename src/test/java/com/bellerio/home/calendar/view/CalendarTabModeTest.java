/*
 * Switches the calendar tab into its second mode through the mode picker dialog, then checks the
 * keyword list and the saved preferences. keywordMode opens home on a fixed date and taps the
 * first child of the tab container to open the picker. It then clicks the grid item at position 1,
 * and both tests start from that state. The keywords and their order come from the backend. The
 * selection is read back from CalendarTabPrefs.INSTANCE, so a saved value shows up without reading
 * the views.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.home.HomeActivity;
import com.bellerio.utils.preferences.CalendarTabPrefs;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Switching the calendar tab's mode: tapping its tab again offers the lucky-day keyword mode, whose keywords come from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarTabModeTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static HomeActivity keywordMode() throws Exception
    {
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-01-10").get();
        ((ViewGroup) home.findViewById(R.id.home_tab_view_container)).getChildAt(0).performClick();
        TestSupport.idle(100);
        // Robolectric keeps the most recently shown dialog, and the tab tap is expected to have
        // made the picker that dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((GridView) picker.findViewById(R.id.gv_calendar_mode_grid)).performItemClick(null, 1, 1);
        // Waits for the mode change and the keyword list's redraw.
        TestSupport.idle(700);
        return home;
    }

    @Test
    public void theKeywordModeShowsTheBackendsKeywordsWithTheFirstSelected() throws Exception
    {
        HomeActivity home = keywordMode();
        // Mode 1 matches the grid position clicked in keywordMode.
        assertEquals(1, CalendarTabPrefs.INSTANCE.getCalendarMode());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_tab_calendar_appropriate_layout).getVisibility());
        RecyclerView keywords = home.findViewById(R.id.sv_tab_calendar_appropriate);
        // The backend supplies four keywords. Child 0 is the first, and it is saved as the
        // selection with no tap at all.
        assertEquals(4, keywords.getAdapter().getItemCount());
        assertEquals("嫁娶", ((TextView) keywords.getChildAt(0)).getText().toString());
        assertEquals("嫁娶", CalendarTabPrefs.INSTANCE.getCalendarAppropriateKeyword());
    }

    /** Tapping another keyword selects it; tapping it again leaves none selected (saved as "null", so the first is not picked again). */
    @Test
    public void aTappedKeywordIsSavedAndASecondTapClearsIt() throws Exception
    {
        HomeActivity home = keywordMode();
        RecyclerView keywords = home.findViewById(R.id.sv_tab_calendar_appropriate);
        // Child 2 is the third keyword. Tapping it saves that keyword at once, before any idle.
        keywords.getChildAt(2).performClick();
        assertEquals("开市", CalendarTabPrefs.INSTANCE.getCalendarAppropriateKeyword());
        // Lets the first click's redraw finish before the second click on the same child.
        TestSupport.idle(100);
        keywords.getChildAt(2).performClick();
        // The cleared state is stored as the NULL_KEYWORD constant, compared here instead of an
        // empty value.
        assertEquals(CalendarTabFragment.NULL_KEYWORD, CalendarTabPrefs.INSTANCE.getCalendarAppropriateKeyword());
    }
}
