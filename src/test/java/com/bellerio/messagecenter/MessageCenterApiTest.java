/*
 * Opens the message center and posts a MessageEntity of three messages on EventBus, then checks
 * for the unread count "(3)" in the title. It then calls markAllRead and waits for the
 * parenthesised count to leave the title, expecting the all-read toast as well.
 */
package com.bellerio.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.MessageCenterActivity;
import com.hs.calendar.http.entity.messagecenter.MessageEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterApiTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void markAllReadClearsTheUnreadCountInTheTitle() throws Exception
    {
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        ArrayList<MessageEntity.Message> messages = new ArrayList<>();
        for (int i = 1; i <= 3; i++)
        {
            messages.add(new MessageEntity.Message("m" + i, 1, "content " + i, "2026-12-1" + i, "OK", -1));
        }
        // Lets the screen's startup work run before the post, so the posted entity is the last one
        // the title reflects.
        TestSupport.idle(1000);
        EventBus.getDefault().post(new MessageEntity(3, 3, messages, null));
        // Runs what the post queued on the main looper, so the title is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.message_page_title, "(3)"), title.getText().toString());

        MessageCenterApi.INSTANCE.markAllRead();
        // The mark-all-read result arrives asynchronously, so the check waits for the "(" to go
        // instead of reading the title at once.
        TestSupport.waitFor(() -> !title.getText().toString().contains("("));
        assertEquals(screen.getString(R.string.message_page_title, ""), title.getText().toString());
        assertEquals(screen.getString(R.string.dialog_msg_all_read), ShadowToast.getTextOfLatestToast());
    }
}
