/*
 * Follows a signed-in user's unread messages across the mine tab badge and the message center
 * title. The test opens home on the mine tab and checks a badge of two. It taps the message icon
 * and reads the first message, after which both the title and the badge show one. It reopens the
 * center to check the unread dots kept by the backend, then reads the last unread message so the
 * title loses its count and the badge hides. openMessages is shared by both openings: it waits for
 * rows and lays the list out so rows can be read and tapped.
 */
package com.hs.calendar.home.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.MessageCenterActivity;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A signed-in user's unread messages show on the mine tab and in the message center; reading them lowers and clears both. */
@RunWith(RobolectricTestRunner.class)
public class MineMessagesUnreadTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static MessageCenterActivity openMessages(Intent intent) throws Exception
    {
        // The intent decides how the screen opens. The first call passes the one the mine tab
        // started, and the second builds a fresh one.
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_message_center);
        // Rows arrive after a load, so the wait comes before the layout. Laid out too early, the
        // list would have no children.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // A RecyclerView only creates child rows once measured and laid out. The 1080x1920 phone
        // size makes getChildAt(0) and getChildAt(1) return real rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return screen;
    }

    @Test
    public void unreadCountShowsOnTheMineTabAndReadingTheMessagesClearsIt() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // A new user name on every run means unread or read state kept by the backend for other
        // users cannot leak into these counts.
        String user = "msg-user-" + System.nanoTime();
        CalendarUserCenterHelper.saveLoginInfo(app, user, "13800000003", "cookie");
        HomeActivity.startWithIndicator(app, 7, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestSupport.idle(2000);
        // The tab is looked up among the home's fragments. If several matched, the last would win.
        MineTabFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
        {
            if (f instanceof MineTabFragment) tab = (MineTabFragment) f;
        }
        assertNotNull(tab);
        TextView badge = tab.getView().findViewById(R.id.tv_minetab_header_messages);
        // The badge only becomes visible once the unread count has loaded, so the wait must come
        // before its text is read.
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        tab.getView().findViewById(R.id.iv_minetab_header_messages).performClick();
        // The click only fires an intent, which is taken here and built by openMessages.
        Intent next = TestSupport.started(MessageCenterActivity.class);
        assertNotNull(next);
        MessageCenterActivity screen = openMessages(next);
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals(screen.getString(R.string.message_page_title, "(2)"), title.getText().toString());
        RecyclerView rv = screen.findViewById(R.id.rv_message_center);
        View first = rv.getChildAt(0);
        // The first message begins with the user name, a full-width comma and three more
        // characters, hence the prefix length of user.length() + 4. For example, a 20-character
        // name is checked over its first 24 characters.
        assertEquals(user + "，今天是", ((TextView) first.findViewById(R.id.tv_message_content)).getText().toString().substring(0, user.length() + 4));
        first.performClick();
        // Marking a message read finishes asynchronously, so the test waits for the title to
        // change before asserting.
        TestSupport.waitFor(() -> title.getText().toString().contains("(1)"));
        assertEquals(screen.getString(R.string.message_page_title, "(1)"), title.getText().toString());
        // The badge belongs to the mine tab, which is still alive behind the message center. It
        // drops to 1 without being reopened.
        assertEquals("1", badge.getText().toString());

        // The stand-in kept the read state: opened again, the first message has no unread dot.
        MessageCenterActivity again = openMessages(new Intent(app, MessageCenterActivity.class));
        // The reopened center reads the count back from the backend, so it still shows (1).
        assertEquals(again.getString(R.string.message_page_title, "(1)"), ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = again.findViewById(R.id.rv_message_center);
        // Row 0 was read in the first screen and loses its dot. Row 1 is still unread.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.v_unread_dot).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.v_unread_dot).getVisibility());

        // Reading the last unread message clears the count in the title and on the mine tab.
        TestSupport.idle(700);
        // Tapping the only unread row should take the count to zero.
        list.getChildAt(1).performClick();
        TextView againTitle = again.findViewById(R.id.tv_title);
        // With no unread left, the title is formatted with an empty count, so no parenthesis
        // remains.
        TestSupport.waitFor(() -> !againTitle.getText().toString().contains("("));
        assertEquals(again.getString(R.string.message_page_title, ""), againTitle.getText().toString());
        // The badge hides rather than showing 0.
        assertEquals(View.GONE, badge.getVisibility());
    }
}
