/*
 * Robolectric test of adding a plain event: typing a name in EditEventMainActivity and confirming
 * must close the editor, store one event with that title through EventManager, and make the title
 * appear among the texts of AllEventsActivity.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditEventMainActivityTest
{
    @Test
    public void aSavedEventIsStoredAndListed() throws Exception
    {
        EditEventMainActivity editor = Robolectric.buildActivity(EditEventMainActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.edit_event_normal_name_edit_view)).setText("Dentist visit");
        editor.findViewById(R.id.edit_event_normal_confirm_view).performClick();
        TestSupport.idle(1000);
        assertTrue(editor.isFinishing());

        List<EventEntry> stored = EventManager.getAllEvents(RuntimeEnvironment.getApplication());
        // A count of one assumes storage starts empty for this test.
        assertEquals(1, stored.size());
        assertEquals("Dentist visit", stored.get(0).getTitle());

        AllEventsActivity list = Robolectric.buildActivity(AllEventsActivity.class).setup().get();
        TestSupport.idle(1000);
        List<String> shown = TestSupport.texts(list.getWindow().getDecorView());
        // On failure the message lists every shown text.
        assertTrue(shown.toString(), shown.contains("Dentist visit"));
    }
}
