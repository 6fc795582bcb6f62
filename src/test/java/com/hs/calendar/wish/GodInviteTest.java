/*
 * Walks the god list and god detail screens through their deep links, with the rule's backend
 * answering. open routes a link and returns the intent it started, and the tests build the target
 * activity from it; findText searches a view tree for a label. The tests check that the buddhism
 * tab lists its gods and a row opens that god's detail. They also invite a god and then send it
 * away, which returns the detail to its invite state, and open an unknown god id, which closes the
 * screen.
 */
package com.hs.calendar.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GodInviteTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the next started intent and removes it from the application's queue, so later checks
     * don't see it again.
     */
    private Intent open(String link)
    {
        DeepLinkRouter.navigate(app, Uri.parse(link));
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the string; a view
     * is tested before its children, children go in index order, and null means no match.
     */
    private static TextView findText(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theBuddhismTabListsItsGodsAndATapOpensTheGodsDetail() throws Exception
    {
        WishPrayGodActivity screen = Robolectric.buildActivity(WishPrayGodActivity.class, open("com.bellerio://godinvite/android?tab=buddhism")).setup().get();
        TestSupport.idle(300);
        ViewPager pager = screen.findViewById(R.id.wish_pray_god_view_pager);
        // tab=buddhism puts the pager on page 1 and marks the buddhism tab selected.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(screen.findViewById(R.id.wish_pray_god_tab_buddhism).isSelected());
        ListView gods = (ListView) pager.getChildAt(0);
        assertEquals(2, gods.getAdapter().getCount());
        // getView with no convertView builds a fresh row, which is then clicked directly.
        View first = gods.getAdapter().getView(0, null, gods);
        assertTrue(findText(first, "观音菩萨") != null);
        assertTrue(findText(gods.getAdapter().getView(1, null, gods), "药师佛") != null);
        first.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WishGodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row's god is passed on as id "4" in extra_god_id.
        assertEquals("4", detail.getStringExtra("extra_god_id"));
    }

    @Test
    public void invitingAGodOpensTheWishPageAndSendingItAwayOffersTheInviteAgain() throws Exception
    {
        // The invite and send-away steps below all run under this saved login.
        CalendarUserCenterHelper.saveLoginInfo(app, "god-user", "13500000000", "cookie");
        WishGodDetailActivity detail = Robolectric.buildActivity(WishGodDetailActivity.class, open("com.bellerio://goddetail/android?godid=5")).setup().get();
        TestSupport.idle(500);
        TextView button = detail.findViewById(R.id.wish_pray_god_detail_button);
        assertEquals("药师佛", ((TextView) detail.findViewById(R.id.activity_title_bar_title)).getText().toString());
        // Before any invite, god 5's detail offers the invite text and hides send-away.
        assertEquals(app.getString(R.string.wish_god_detail_invite), button.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.wish_pray_god_detail_send_god_away).getVisibility());
        TestSupport.idle(700);
        button.performClick();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent write = shadowOf(app).getNextStartedActivity();
        assertEquals(WriteWishActivity.class.getName(), write.getComponent().getClassName());

        // Opening god 5 again shows the state the invite left: the button offers a wish and
        // send-away is visible.
        WishGodDetailActivity again = Robolectric.buildActivity(WishGodDetailActivity.class, open("com.bellerio://goddetail/android?godid=5")).setup().get();
        TestSupport.idle(500);
        TextView againButton = again.findViewById(R.id.wish_pray_god_detail_button);
        assertEquals(app.getString(R.string.wish_god_detail_wish), againButton.getText().toString());
        View sendAway = again.findViewById(R.id.wish_pray_god_detail_send_god_away);
        assertEquals(View.VISIBLE, sendAway.getVisibility());
        TestSupport.idle(700);
        sendAway.performClick();
        // The confirm dialog's OK label is found by its text anywhere in the dialog's decor view,
        // then clicked.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.wish_pray_send_god_away_confirm_ok)).performClick();
        // The send-away result lands after the click returns, so the test waits until the view
        // leaves the visible state.
        TestSupport.waitFor(() -> sendAway.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, sendAway.getVisibility());
        // After sending the god away, the same button is back to the invite text.
        assertEquals(app.getString(R.string.wish_god_detail_invite), againButton.getText().toString());
    }

    @Test
    public void aGodNotInTheTableClosesTheDetail() throws Exception
    {
        // Id 99 has no god, so the detail is already finishing once setup returns.
        WishGodDetailActivity detail = Robolectric.buildActivity(WishGodDetailActivity.class, open("com.bellerio://goddetail/android?godid=99")).setup().get();
        assertTrue(detail.isFinishing());
    }
}
