/*
 * Tests the backend's own splash ads. With ApiServer.ownAds on, HomeActivity fetches them into
 * AdDataManager. A CalendarActivity built afterwards shows the ad as an image in its
 * layout_container. The helper runs that order of steps, home first and then the splash, and the
 * tests check what a tap opens and that a used-up ad is not offered again. The static flag is
 * shared with the test server, so it is cleared after each test.
 */
package com.hs.calendar.advertise.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.CalendarActivity;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.config.SplashAdHelper;
import com.hs.calendar.data.AdDataManager;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The backend's own splash ads, fetched by home: the next start shows the one for its place in the round, up to its show count. */
@RunWith(RobolectricTestRunner.class)
public class SelfRunSplashTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @After
    public void noSelfRunSplash()
    {
        // ownAds is static, so leaving it on would give later tests the backend's splash ads too.
        ApiServer.ownAds = false;
    }

    /** Home fetches the backend's splash ads (each shows once); then the app starts again and its splash shows the first start's ad. */
    private static CalendarActivity startAfterHomeFetchedTheAds() throws Exception
    {
        // Turned on before home is built, so home's fetch gets the backend's ads.
        ApiServer.ownAds = true;
        SwitchPrefs.INSTANCE.markPermissionRequested();
        TestSupport.agreePrivacy();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The splash may only be built once home's fetch has stored the ads.
        TestSupport.waitFor(() -> AdDataManager.getOpenSelfAds() != null);
        CalendarActivity splash = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.layout_container);
        // The ad counts as shown only once its image has a drawable.
        TestSupport.waitFor(() -> container.getChildCount() > 0 && ((ImageView) container.getChildAt(0)).getDrawable() != null);
        // The splash stays open while it shows the ad.
        assertFalse(splash.isFinishing());
        return splash;
    }

    @Test
    public void theSplashShowsTheBackendsAdAndATapOpensItsPage() throws Exception
    {
        CalendarActivity splash = startAfterHomeFetchedTheAds();
        // Gives the splash time to finish setting up the ad before it is tapped.
        TestSupport.idle(700);
        ((ViewGroup) splash.findViewById(R.id.layout_container)).getChildAt(0).performClick();
        TestSupport.idle(300);
        Intent page = TestSupport.started(WebViewActivity.class);
        assertNotNull(page);
        // Tapping opens the ad's page in a WebViewActivity, and its url ends in /page/splash-1.
        assertTrue(page.getStringExtra("webview_url").endsWith("/page/splash-1"));
    }

    @Test
    public void anAdShownAsOftenAsAllowedIsNotOfferedAgain() throws Exception
    {
        CalendarActivity splash = startAfterHomeFetchedTheAds();
        // Showing the ad counted one start against it.
        assertEquals(1, AdDataManager.getOpenSelfAds().get(0).getStartNum());
        // With its single show used, the next splash is no longer this self-run ad.
        assertFalse(SplashAdHelper.getSplashAd(splash) instanceof ItemSplashAd);
    }
}
