/*
 * Checks the message center screen. For a signed-out user the backend returns no messages, so the
 * empty view replaces the list. A MessageEntity posted on the EventBus then shows two unread
 * messages, with the unread count in the title. Tapping the first message marks it read and lowers
 * the count by one.
 */
package com.hs.calendar.activity;

import static com.hs.calendar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.entity.messagecenter.MessageEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend rule answers the screen's list and read requests.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void showsTheServersEmptyListThenMarksAMessageRead() throws Exception
    {
        // With no login info saved, the screen loads as a signed-out user.
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View noData = screen.findViewById(R.id.rl_no_data);
        View list = screen.findViewById(R.id.srl_messageCenter);
        TextView title = screen.findViewById(R.id.tv_title);
        // The stand-in has no messages for a signed-out user: the empty view replaces the list.
        waitFor(() -> noData.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // An empty count argument is the title with no unread count.
        assertEquals(screen.getString(R.string.message_page_title, ""), title.getText().toString());

        // A page with two unread messages, as MinePresenter posts it; reading one is confirmed by the stand-in.
        List<MessageEntity.Message> messages = new ArrayList<>();
        // Two messages, m1 and m2.
        for (int i = 1; i <= 2; i++)
        {
            // The last argument, -1, is the read status; 471 shows it stays -1 for a message that
            // was not read.
            MessageEntity.Message message = new MessageEntity.Message("m" + i, 1, "content " + i, "2026-12-1" + i, "OK", -1);
            // The title is long enough to be shortened in the row.
            message.setTitle("A very long title " + i);
            messages.add(message);
        }
        // The list is copied, but the Message objects are shared, so a read status the screen sets
        // on them is seen through messages below.
        EventBus.getDefault().post(new MessageEntity(2, 2, new ArrayList<>(messages), null));
        // Idling the main looper delivers the event and refreshes the list and title.
        shadowOf(Looper.getMainLooper()).idle();
        // "(2)" is the count of unread messages.
        assertEquals(screen.getString(R.string.message_page_title, "(2)"), title.getText().toString());
        RecyclerView rv = screen.findViewById(R.id.rv_message_center);
        // The list is measured and laid out so its rows exist as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Both rows fit on the 1920 px height.
        assertEquals(2, rv.getChildCount());
        View first = rv.getChildAt(0);
        // "A very l" is the first 8 characters of the title, followed by "...".
        assertEquals("A very l...", ((TextView) first.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_unread_dot).getVisibility());
        // Tapping the row asks the backend to mark that message read.
        first.performClick();
        // The status changes only after the backend replies, so the test waits for it.
        waitFor(() -> messages.get(0).getReadStatus() == 1);
        assertEquals(1, messages.get(0).getReadStatus());
        assertEquals(-1, messages.get(1).getReadStatus());
        // The count in the title drops from 2 to 1.
        assertEquals(screen.getString(R.string.message_page_title, "(1)"), title.getText().toString());
    }
}
