/*
 * Turns on the test backend's own ads and lets the home screen fetch the icon ads. It then opens
 * the dream page and checks that its title icon shows the ad for position 2 and that tapping it
 * starts HolidayOfficialActivity.
 */
package com.hs.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.hs.calendar.data.AdDataManager;
import com.hs.calendar.database.DreamDbManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** The dream page's title icon: the backend's own icon ad for the page-title position, fetched by home. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeIconViewTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * ApiServer.ownAds is static, so it is turned back off after each test to keep it from leaking
     * into the next one.
     */
    @After
    public void noOwnAds()
    {
        ApiServer.ownAds = false;
    }

    @Test
    public void theDreamPageShowsTheTitleIconAdAndATapOpensItsLink() throws Exception
    {
        ApiServer.ownAds = true;
        android.app.Application app = TestSupport.agreePrivacy();
        // Waits until the dream database is at DreamDbManager.TARGET_VERSION and its file exists,
        // before home starts.
        TestSupport.waitFor(() -> DreamDbManager.TARGET_VERSION.equals(DreamDbManager.getDbVersion(app)) && app.getDatabasePath("dream.db").exists());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The dream page reads the icon ads that home stored, so it is built only once
        // AdDataManager has them.
        TestSupport.waitFor(() -> AdDataManager.getIconAds(app) != null);
        DreamMainActivity dreams = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        OptimizeIconView icon = dreams.findViewById(R.id.title_icon_ad_view);
        TestSupport.waitFor(() -> icon.isShown() && icon.getDrawable() != null);
        assertTrue(icon.isShown());
        assertEquals("2", icon.getCurrentShowData().getPos());
        TestSupport.idle(700);
        icon.performClick();
        TestSupport.idle(300);
        assertNotNull(TestSupport.started(HolidayOfficialActivity.class));
    }
}
