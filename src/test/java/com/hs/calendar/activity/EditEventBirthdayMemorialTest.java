/*
 * Robolectric tests of the birthday and anniversary tabs of EditEventMainActivity, driven through
 * the real tab strip, the date picker dialog and the confirm buttons. After saving, the tests read
 * EventManager.getAllEvents to check the stored entry's type, repeat and fields. For the birthday
 * they also open AllEventsActivity to find the day the event is listed on. The birthday uses a
 * year before 1970, whose start time is a negative millisecond value, and must repeat every year.
 * The anniversary test first confirms with no name and expects a toast and nothing stored.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.adapter.EventListAdapter;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.event.RepeatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The birthday and anniversary editors, reached by their tabs in the add-event screen. */
@RunWith(RobolectricTestRunner.class)
public class EditEventBirthdayMemorialTest
{

    /**
     * Builds the add-event screen and clicks a tab by its index; the tests pass the TYPE_
     * constants as that index, so those constants must match the order of the tabs.
     */
    private static EditEventMainActivity openTab(int index) throws Exception
    {
        EditEventMainActivity editor = Robolectric.buildActivity(EditEventMainActivity.class).setup().get();
        // The tabs are the children of the first child of the title tab view, not of that view
        // itself.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.edit_event_main_title_tabs)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        TestSupport.idle(700);
        return editor;
    }

    /**
     * Collects every NumberPicker under the view depth-first, so the list follows the layout order
     * of the wheels.
     */
    private static void pickers(View view, List<NumberPicker> out)
    {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        // The loop condition fails at once for a view that is not a group, so a leaf adds nothing
        // further.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            pickers(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aBirthdayBefore1970RepeatsYearlyAndIsListedOnItsNextDay() throws Exception
    {
        EditEventMainActivity editor = openTab(EditEventMainActivity.TYPE_BIRTHDAY);
        assertEquals("添加生日", ((TextView) editor.findViewById(R.id.title_text_view)).getText().toString());
        ((EditText) editor.findViewById(R.id.edit_event_birthday_name_edit_view)).setText("Mom");
        editor.findViewById(R.id.edit_event_birthday_pick_date_layout).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        // The wheels are taken as year, month, day; the month wheel counts from 1, since 3 must
        // show as 03 and be stored as March.
        wheels.get(0).setValue(1946);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(700);
        // The date view shows month and day only, not the year.
        assertEquals("03月08日", ((TextView) editor.findViewById(R.id.edit_event_birthday_date_view)).getText().toString());
        editor.findViewById(R.id.edit_event_birthday_confirm_view).performClick();
        TestSupport.idle(1000);
        assertTrue(editor.isFinishing());

        List<EventEntry> stored = EventManager.getAllEvents(RuntimeEnvironment.getApplication());
        assertEquals(1, stored.size());
        EventEntry birthday = stored.get(0);
        // A birthday is stored as type 1; the anniversary test expects 2.
        assertEquals(1, birthday.getType());
        assertEquals(RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR, birthday.getRepeatType());
        Calendar born = Calendar.getInstance();
        // The start time keeps the birth date itself, in 1946, not its next occurrence.
        born.setTimeInMillis(birthday.getDtstart());
        assertEquals(1946, born.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, born.get(Calendar.MONTH));
        assertEquals(8, born.get(Calendar.DAY_OF_MONTH));

        // The expected listed day is this year's March 8, or next year's if that day of the year
        // has already passed; on 10 May, for example, March 8's day of year (67, or 68 in a leap
        // year) is lower, so next year is expected, while today's own date counts as not passed.
        Calendar today = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        next.set(today.get(Calendar.YEAR), Calendar.MARCH, 8);
        if (next.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)) next.add(Calendar.YEAR, 1);
        AllEventsActivity list = Robolectric.buildActivity(AllEventsActivity.class).setup().get();
        TestSupport.idle(1000);
        ListView rows = list.findViewById(R.id.all_events_list_view);
        Calendar listed = null;
        // Rows are scanned for the entry titled Mom and its dayMillis taken; rows with no entry
        // are skipped, and if several match the last one wins.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
        {
            EventListAdapter.EventItem item = (EventListAdapter.EventItem) rows.getAdapter().getItem(i);
            if (item != null && item.entry != null && "Mom".equals(item.entry.getTitle()))
            {
                listed = Calendar.getInstance();
                listed.setTimeInMillis(item.dayMillis);
            }
        }
        assertEquals(next.get(Calendar.YEAR), listed.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, listed.get(Calendar.MONTH));
        assertEquals(8, listed.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void anAnniversaryWithoutANameIsRefusedThenSavedWithItsNote() throws Exception
    {
        EditEventMainActivity editor = openTab(EditEventMainActivity.TYPE_MEMORIAL);
        // Confirming with an empty name must show the toast and leave the activity open.
        editor.findViewById(R.id.edit_event_memorise_confirm_view).performClick();
        TestSupport.idle(700);
        assertEquals("请输入纪念日名称", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        List<EventEntry> none = EventManager.getAllEvents(RuntimeEnvironment.getApplication());
        // Either null or an empty list is accepted as nothing stored.
        assertTrue(none == null || none.isEmpty());

        ((EditText) editor.findViewById(R.id.edit_event_memorise_name_edit_view)).setText("Wedding day");
        ((EditText) editor.findViewById(R.id.edit_event_memorise_desc_view)).setText("Book the restaurant");
        editor.findViewById(R.id.edit_event_memorise_confirm_view).performClick();
        TestSupport.idle(1000);
        assertTrue(editor.isFinishing());
        List<EventEntry> stored = EventManager.getAllEvents(RuntimeEnvironment.getApplication());
        assertEquals(1, stored.size());
        assertEquals("Wedding day", stored.get(0).getTitle());
        // An anniversary is stored as type 2, and its note is saved as the description.
        assertEquals(2, stored.get(0).getType());
        assertEquals("Book the restaurant", stored.get(0).getDescription());
    }
}
