/*
 * Checks that the bless tab reached through its deep link shows the logged-in user's merit total,
 * and that its incense entry opens WishMainActivity. The link goes through DeepLinkRouter, and the
 * activity it queued is built by class name from that intent. The helper waits until the merit
 * text equals CalendarUtils.formatCount of the expected merit. openByDeepLinkShowing is public so
 * other tests can open the tab the same way.
 */
package com.hs.calendar.home.bless.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.wish.WishMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewBlessTabFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Opens the bless tab by its deep link, as a shell screen, and waits until its merit total shows the given merit. */
    public static Activity openByDeepLinkShowing(int merit) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://bless/android"));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The activity class is read from the queued intent, so the test builds whichever screen
        // the router chose. The cast is unchecked.
        Activity shell = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        // The null check runs first, so a view not yet inflated makes the poll return false
        // instead of throwing.
        TestSupport.waitFor(() -> shell.findViewById(R.id.tv_bless_tab_merit_total) != null
                && CalendarUtils.formatCount(merit).equals(((TextView) shell.findViewById(R.id.tv_bless_tab_merit_total)).getText().toString()));
        return shell;
    }

    @Test
    public void blessDeepLinkShowsTheUsersMeritAndTheIncenseEntryOpensTheWishPage() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The login is saved first, so the merit reports below and the tab both work with this
        // user id.
        CalendarUserCenterHelper.saveLoginInfo(app, "bless-user", "13700000000", "cookie");
        // Two reported tasks earn 20 merit at the stand-in.
        for (int i = 0; i < 2; i++)
        {
            // The two reports use task ids t0 and t1, and each request is executed before the tab
            // is opened, so the total the tab loads already counts both.
            ApiProvider.Companion.getApiList().reportTaskMerit("bless-user", "t" + i, ApiList.Companion.getIndexUrl() + "?c=reportTaskMerit&m=reportTaskMerit").execute();
        }
        Activity shell = openByDeepLinkShowing(20);
        TextView merit = shell.findViewById(R.id.tv_bless_tab_merit_total);
        assertNotNull(merit);
        assertEquals(CalendarUtils.formatCount(20), merit.getText().toString());

        Thread.sleep(700);
        shell.findViewById(R.id.ll_bless_tab_incense_entry).performClick();
        // The entry starts the wish page through the application, so the intent is read from the
        // application's queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WishMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
