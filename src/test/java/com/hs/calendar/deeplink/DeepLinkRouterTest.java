package com.hs.calendar.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.AboutUsActivity;
import com.hs.calendar.activity.AllEventsActivity;
import com.hs.calendar.activity.ChooseCityActivity;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.bellerio.activity.HuangLiTimeDetailActivity;
import com.hs.calendar.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest
{
    /** Opens the link the way the system does (a VIEW intent to the home screen) and returns the screen it starts. */
    private static Intent open(String link)
    {
        Application app = RuntimeEnvironment.getApplication();
        // Saves a tab config before each home is built.
        TestSupport.saveTabConfig("", 7);
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // 500 ms of main-looper time lets home route the link and queue the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity())
        {
            // A home intent counts only when it carries EXTRA_INDICATOR, so plain home starts are
            // skipped while a tab switch such as weather is kept.
            if (!HomeActivity.class.getName().equals(next.getComponent().getClassName()) || next.hasExtra(HomeActivity.EXTRA_INDICATOR))
            {
                return next;
            }
        }
        // Null means nothing but plain home was started, which is the expected result for a link
        // that is not routed.
        return null;
    }

    private static void assertOpens(Class<?> screen, String host)
    {
        Intent started = open("com.bellerio://" + host + "/android");
        // A null intent becomes a null class name, so a missing screen fails with the host as the
        // message instead of a NullPointerException.
        assertEquals(host, screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void eachHostOpensItsScreen()
    {
        assertOpens(SettingsActivity.class, "setting");
        assertOpens(AboutUsActivity.class, "about");
        assertOpens(HolidayOfficialActivity.class, "holiday");
        assertOpens(AllEventsActivity.class, "eventAll");
        assertOpens(ChooseCityActivity.class, "city");
        assertOpens(HuangLiTimeDetailActivity.class, "shichen");
        assertOpens(com.hs.calendar.activity.DreamMainActivity.class, "dream");
        assertOpens(com.bellerio.activity.LuckyDayInquiryActivity.class, "lucky");
        assertOpens(com.hs.calendar.activity.EditEventMainActivity.class, "note");
        assertOpens(com.hs.calendar.activity.MemberCenterActivity.class, "membercenter");
        assertOpens(com.hs.calendar.activity.ActivityCenterActivity.class, "activitycenter");
        assertOpens(com.bellerio.activity.FreeToolsActivity.class, "freetools");
        assertOpens(com.hs.calendar.wish.UserWishListActivity.class, "wishList");
        assertOpens(com.hs.calendar.task.view.TaskCenterActivity.class, "task");
    }

    @Test
    public void theWeatherLinkOpensTheWeatherTab()
    {
        Intent started = open("com.bellerio://weather/android");
        // weather has no screen of its own; it returns an intent for home on tab indicator 10.
        assertEquals(10, started.getIntExtra(HomeActivity.EXTRA_INDICATOR, -1));
    }

    @Test
    public void aLinkWithAnotherPathOrAnUnknownHostOpensNothing()
    {
        // The path must be /android; the same host with /ios is not routed.
        assertNull(open("com.bellerio://setting/ios"));
        assertNull(open("com.bellerio://nosuchscreen/android"));
    }
}
