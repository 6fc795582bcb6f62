/*
 * Robolectric tests of the event detail page, opened with an event_id extra for an event saved
 * beforehand through EventDealService. The tests change the repeat through the grid picker dialog,
 * delete through the confirmation popup, try to save an empty name, and send a second intent
 * without an id to the page already running. Each outcome is checked against EventManager as well
 * as on screen, so both the shown fields and the stored event are covered.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bellerio.event.ReminderHelper;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventDealService;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.event.RepeatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EditEventInfoActivityTest
{

    /**
     * Adds a type 0 event starting an hour (3600000 ms) from now, with one reminder at the event
     * time, then finds its id by title; the first stored event with that title is returned, so
     * titles must be unique within a test.
     */
    private static long save(String title)
    {
        EventEntry entry = new EventEntry();
        entry.setType(0);
        entry.setTitle(title);
        entry.setDtstart(System.currentTimeMillis() + 3600000L);
        // ReminderHelper.toMask turns the reminder list into the mask that addEvent takes, and
        // addEvent must report success.
        assertTrue(EventDealService.addEvent(RuntimeEnvironment.getApplication(), entry,
                ReminderHelper.toMask(Collections.singletonList(ReminderHelper.ReminderType.RT_EVENT_HAPPEN))));
        for (EventEntry stored : EventManager.getAllEvents(RuntimeEnvironment.getApplication()))
        {
            if (title.equals(stored.getTitle())) return stored.getId();
        }
        // Reached only when no stored event has the title.
        throw new AssertionError(title + " not stored");
    }

    /** Opens the detail page as the all-events list does for a tapped row. */
    private static EditEventInfoActivity open(long id) throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEventInfoActivity.class).putExtra("event_id", id);
        EditEventInfoActivity page = Robolectric.buildActivity(EditEventInfoActivity.class, intent).setup().get();
        TestSupport.idle(700);
        return page;
    }

    @Test
    public void theDetailShowsTheEventAndSavesANewRepeat() throws Exception
    {
        long id = save("Yoga class");
        EditEventInfoActivity page = open(id);
        assertEquals("Yoga class", ((EditText) page.findViewById(R.id.edit_event_info_name_normal_edit_view)).getText().toString());
        // A freshly saved event shows the no-repeat label.
        assertEquals("不重复", ((TextView) page.findViewById(R.id.edit_event_info_repeat_text_view)).getText().toString());

        page.findViewById(R.id.edit_event_info_repeat_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.grid_picker_grid_view);
        int weekly = -1;
        // The weekly option is found by its label rather than a fixed position, so the order of
        // the options does not matter; if the label is missing, weekly stays -1.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
        {
            if ("每周".equals(grid.getAdapter().getItem(i))) weekly = i;
        }
        // A null view is enough, since AbsListView hands the position to the grid's item click
        // listener.
        grid.performItemClick(null, weekly, weekly);
        picker.findViewById(R.id.grid_picker_button_confirm).performClick();
        // The label changes as soon as the picker is confirmed, before the event is saved.
        assertEquals("每周", ((TextView) page.findViewById(R.id.edit_event_info_repeat_text_view)).getText().toString());
        TestSupport.idle(700);
        page.findViewById(R.id.edit_event_info_confirm_view).performClick();
        TestSupport.idle(500);

        assertTrue(page.isFinishing());
        // The new repeat reaches storage only through the page's confirm button.
        assertEquals(RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_WEEK, EventManager.getEventById(page, id).getRepeatType());
    }

    @Test
    public void deletingAfterConfirmationRemovesTheEvent() throws Exception
    {
        long id = save("Dentist");
        EditEventInfoActivity page = open(id);
        page.findViewById(R.id.title_delete).performClick();
        // The event is removed only after the popup's confirm button, not by the delete button
        // alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_button_confirm).performClick();
        TestSupport.idle(300);

        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // getEventById returns null for the removed id.
        assertNull(EventManager.getEventById(page, id));
    }

    @Test
    public void anEmptyNameIsRefusedAndTheOldTitleKept() throws Exception
    {
        long id = save("Dinner");
        EditEventInfoActivity page = open(id);
        ((EditText) page.findViewById(R.id.edit_event_info_name_normal_edit_view)).setText("");
        page.findViewById(R.id.edit_event_info_confirm_view).performClick();

        assertEquals("请输入记事内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The refused save leaves the stored title as it was.
        assertEquals("Dinner", EventManager.getEventById(page, id).getTitle());
    }

    @Test
    public void aNewIntentWithoutAnIdSavesANewEventAndKeepsTheShownOne() throws Exception
    {
        long id = save("Dinner");
        Intent first = new Intent(RuntimeEnvironment.getApplication(), EditEventInfoActivity.class).putExtra("event_id", id);
        ActivityController<EditEventInfoActivity> controller = Robolectric.buildActivity(EditEventInfoActivity.class, first).setup();
        TestSupport.idle(700);
        // newIntent delivers a second intent to the same activity; it carries event_time, two
        // hours (7200000 ms) from now, and no event_id.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), EditEventInfoActivity.class)
                .putExtra("event_time", System.currentTimeMillis() + 7200000L));
        TestSupport.idle(700);
        EditEventInfoActivity page = controller.get();
        ((EditText) page.findViewById(R.id.edit_event_info_name_normal_edit_view)).setText("Lunch");
        page.findViewById(R.id.edit_event_info_confirm_view).performClick();
        TestSupport.idle(500);

        // The first event keeps its title, so the save made a new event instead of overwriting the
        // one shown first.
        assertEquals("Dinner", EventManager.getEventById(page, id).getTitle());
        int lunches = 0;
        for (EventEntry stored : EventManager.getAllEvents(page))
        {
            if ("Lunch".equals(stored.getTitle())) lunches++;
        }
        // Exactly one Lunch event means the save inserted once.
        assertEquals(1, lunches);
    }
}
