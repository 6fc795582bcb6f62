package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.hs.calendar.R;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.database.CalendarDatabaseHelper;
import com.hs.calendar.event.EventManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditEventMainActivityTest
{
    @Before
    public void closeDatabase()
    {
        CalendarDatabaseHelper.closeInstance();
    }

    private static void settle() throws Exception
    {
        for (int i = 0; i < 10; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSavedEventIsStoredAndListed() throws Exception
    {
        EditEventMainActivity editor = Robolectric.buildActivity(EditEventMainActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.edit_event_normal_name_edit_view)).setText("Dentist visit");
        editor.findViewById(R.id.edit_event_normal_confirm_view).performClick();
        settle();
        assertTrue(editor.isFinishing());

        List<EventEntry> stored = EventManager.getAllEvents(RuntimeEnvironment.getApplication());
        assertEquals(1, stored.size());
        assertEquals("Dentist visit", stored.get(0).getTitle());

        AllEventsActivity list = Robolectric.buildActivity(AllEventsActivity.class).setup().get();
        settle();
        List<String> shown = new ArrayList<>();
        DreamMainActivityTest.visibleTexts(list.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("Dentist visit"));
    }
}
