/*
 * Exercises the dream search panel on the dream main screen. The tests type into the search box
 * and check which of the result list, the history layout and the no-result layout is visible. The
 * first test opens a result and clears the text to bring the history back, checks that the history
 * holds that one dream, then deletes it. The second test checks the no-result notice, and that a
 * lone percent sign does not leave the result list visible.
 */
package com.hs.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.activity.DreamMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DreamSearchFragmentTest
{
    /** Agrees to the privacy terms (which unpacks the dream database), opens the dream page and its search. */
    private static DreamMainActivity openSearch() throws Exception
    {
        DreamMainActivityTest.agreePrivacyAndWaitForDreams();
        DreamMainActivity screen = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        TestSupport.idle(1000);
        screen.findViewById(R.id.dream_main_search_layout).performClick();
        TestSupport.idle(500);
        return screen;
    }

    private static void type(DreamMainActivity screen, String text) throws Exception
    {
        ((EditText) screen.findViewById(R.id.dream_search_edit_view)).setText(text);
        // The search runs in response to the new text, and one second of looper time lets any
        // posted or delayed work finish before the panels are checked.
        TestSupport.idle(1000);
    }

    @Test
    public void aDreamOpenedFromTheResultsIsKeptInTheSearchHistory() throws Exception
    {
        DreamMainActivity screen = openSearch();
        type(screen, "梦见");

        ListView results = screen.findViewById(R.id.dream_home_search_result_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        // getChildAt(0) is the first laid-out row, so the results must be laid out by now or this
        // throws.
        TextView first = results.getChildAt(0).findViewById(R.id.dream_list_textview_1);
        String dream = first.getText().toString();
        assertTrue(dream, dream.contains("梦见"));

        // Waits on the wall clock, not the looper, before the tap.
        Thread.sleep(700);
        first.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DreamDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Clearing the text switches the panel from results back to the search history.
        type(screen, "");
        View history = screen.findViewById(R.id.dream_home_search_history_layout);
        assertEquals(View.VISIBLE, history.getVisibility());
        List<String> tags = TestSupport.texts(screen.findViewById(R.id.dream_home_search_history_tagview));
        // The history holds exactly one tag, and it is the name of the dream opened from the
        // results.
        assertEquals(1, tags.size());
        assertEquals(dream, tags.get(0));

        Thread.sleep(700);
        screen.findViewById(R.id.dream_home_search_history_delete).performClick();
        TestSupport.idle(200);
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aNameNoDreamHasShowsTheNoResultNotice() throws Exception
    {
        DreamMainActivity screen = openSearch();
        // Before anything is searched, the history layout is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.dream_home_search_history_layout).getVisibility());
        type(screen, "zzqx");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dream_home_search_no_result_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.dream_home_search_result_list).getVisibility());
        type(screen, "%");
        // Only requires the result list not to be visible, so either a hidden list or any other
        // non-visible state passes.
        assertFalse(screen.findViewById(R.id.dream_home_search_result_list).getVisibility() == View.VISIBLE);
    }
}
