/*
 * Saves notes through the event editor screen, then hosts AllEventsTabFragment alone in a plain
 * FragmentActivity and checks what it lists. Notes are saved before showTab is called, so the
 * store already holds them when the tab loads. One test checks that both titles appear in save
 * order and that tapping one opens its info screen with the matching id. The other checks that a
 * blank title is refused, nothing is stored, and the empty state's add control opens the editor.
 */
package com.bellerio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.EditEventInfoActivity;
import com.hs.calendar.activity.EditEventMainActivity;
import com.hs.calendar.adapter.EventListAdapter;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllEventsTabFragmentTest
{
    /**
     * Builds a new editor on each call, enters the title, confirms and idles a second. The editor
     * is returned so a caller can see whether it closed.
     */
    private static EditEventMainActivity saveNote(String title) throws Exception
    {
        EditEventMainActivity editor = Robolectric.buildActivity(EditEventMainActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.edit_event_normal_name_edit_view)).setText(title);
        editor.findViewById(R.id.edit_event_normal_confirm_view).performClick();
        TestSupport.idle(1000);
        return editor;
    }

    /** Hosts the tab as the all-events page does: alone, with its back control shown. */
    private static FragmentActivity showTab() throws Exception
    {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllEventsTabFragment tab = new AllEventsTabFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_back", true);
        tab.setArguments(args);
        // commitNow attaches the tab into the content view at once, before the idle lets it load.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TestSupport.idle(1000);
        return host;
    }

    @Test
    public void listsTheEventsSavedInTheEditorAndOpensOne() throws Exception
    {
        saveNote("Pay the rent");
        Thread.sleep(700);
        saveNote("Call grandma");
        FragmentActivity host = showTab();

        // Reads the texts under the window's decor view; the first title must appear there, not
        // only in the adapter.
        List<String> shown = TestSupport.texts(host.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Pay the rent"));
        assertEquals(View.GONE, host.findViewById(R.id.all_events_empty_view).getVisibility());

        ListView list = host.findViewById(R.id.all_events_list_view);
        List<String> listed = new ArrayList<>();
        int row = -1;
        // Walks the adapter, skipping items with no event entry, to collect titles in list order
        // and find the row of the second note.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            EventListAdapter.EventItem item = (EventListAdapter.EventItem) list.getAdapter().getItem(i);
            if (item == null || item.entry == null) continue;
            listed.add(item.entry.getTitle());
            if ("Call grandma".equals(item.entry.getTitle())) row = i;
        }
        // Both notes appear once each, in the order they were saved.
        assertEquals(Arrays.asList("Pay the rent", "Call grandma"), listed);
        Thread.sleep(700);
        // No row view is passed, only the position and id; row was found above, as the list
        // assertion shows the title is present.
        list.performItemClick(null, row, row);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(EditEventInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The info screen receives the event by its long id extra; -1 is the default when the
        // extra is missing.
        long id = opened.getLongExtra("event_id", -1);
        assertEquals("Call grandma", EventManager.getEventById(host, id).getTitle());
    }

    @Test
    public void anEmptyTitleIsRefusedAndTheTabStaysEmpty() throws Exception
    {
        EditEventMainActivity editor = saveNote("");
        // A blank title keeps the editor open with the prompt toast instead of saving.
        assertFalse(editor.isFinishing());
        assertEquals("请输入记事内容", ShadowToast.getTextOfLatestToast());
        List<EventEntry> stored = EventManager.getAllEvents(RuntimeEnvironment.getApplication());
        // getAllEvents may give null or an empty list for an empty store; both count as nothing
        // stored.
        assertTrue(stored == null || stored.isEmpty());

        FragmentActivity host = showTab();
        assertEquals(View.VISIBLE, host.findViewById(R.id.all_events_empty_view).getVisibility());
        // The empty state's add control must start the editor.
        host.findViewById(R.id.event_empty_data_add_view).performClick();
        assertEquals(EditEventMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
