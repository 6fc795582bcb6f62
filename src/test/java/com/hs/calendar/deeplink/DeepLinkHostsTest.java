/*
 * Opens deep links through HomeActivity as VIEW intents and checks both the screen each link
 * starts and the extras copied from its query. open expands a short "host?query" into the full
 * com.bellerio link with the /android path and builds home with it. It then skips past home
 * intents that are not the routed result.
 */
package com.hs.calendar.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bellerio.activity.FortuneActivity;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.activity.EditEventInfoActivity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.UserInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The hosts that DeepLinkRouterTest leaves out: each opens its screen with what the link carries. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHostsTest
{
    /** Opens the link as the system does (a VIEW intent to home) and returns the screen it starts, checking its class. */
    private static Intent open(String hostAndQuery, Class<?> screen)
    {
        Application app = RuntimeEnvironment.getApplication();
        // Saves a tab config before each home is built.
        TestSupport.saveTabConfig("", 7);
        Uri link = Uri.parse("com.bellerio://" + hostAndQuery.replaceFirst("(\\?|$)", "/android$1"));
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // 500 ms of main-looper time lets home route the link and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Home intents without EXTRA_INDICATOR are skipped; one that carries it is the routed
        // result, as for the huang, main and video links.
        while (next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName()) && !next.hasExtra(HomeActivity.EXTRA_INDICATOR))
        {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(hostAndQuery, next);
        // The link text is the assertion message, so a failure names the link.
        assertEquals(hostAndQuery, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachHostOpensItsScreenWithTheLinksValues()
    {
        Intent huang = open("huang?date=2024-2-3&scrollTo=calculate", HomeActivity.class);
        // huang maps to home tab indicator 8 and passes date and scrollTo through as given.
        assertEquals(8, huang.getIntExtra(HomeActivity.EXTRA_INDICATOR, -1));
        assertEquals("2024-2-3", huang.getStringExtra(HomeActivity.EXTRA_DATE));
        assertEquals("calculate", huang.getStringExtra(HomeActivity.EXTRA_SCROLL_TO));

        assertEquals(5, open("main?indicator=5", HomeActivity.class).getIntExtra(HomeActivity.EXTRA_INDICATOR, -1));
        assertEquals("minivideo", open("video?scrollTo=minivideo", HomeActivity.class).getStringExtra(HomeActivity.EXTRA_SCROLL_TO));
        assertEquals("week", open("fortune?subTab=week", FortuneActivity.class).getStringExtra("fortuneSubTab"));
        // dreamId arrives as an int extra and event_id as a long, so each is read with the
        // matching getter.
        assertEquals(7, open("dreamdetail?dreamId=7", DreamDetailActivity.class).getIntExtra(DreamDetailActivity.EXTRA_DREAM_ID, -1));
        assertEquals(5L, open("eventdetail?event_id=5", EditEventInfoActivity.class).getLongExtra("event_id", -1));
        // userinfo takes no query; only the screen's class is checked.
        open("userinfo", UserInformationActivity.class);
    }

    @Test
    public void aHuangLinkWithABadDateOpensToday()
    {
        Intent huang = open("huang?date=notadate", HomeActivity.class);
        // The expected date has no zero padding and adds one to the zero-based month, so 3
        // February 2024 reads "2024-2-3", the same format the huang link uses.
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals(today.get(java.util.Calendar.YEAR) + "-" + (today.get(java.util.Calendar.MONTH) + 1) + "-" + today.get(java.util.Calendar.DAY_OF_MONTH),
                huang.getStringExtra(HomeActivity.EXTRA_DATE));
        // The link gave no scrollTo, so the extra is expected to be "top".
        assertEquals("top", huang.getStringExtra(HomeActivity.EXTRA_SCROLL_TO));
    }
}
