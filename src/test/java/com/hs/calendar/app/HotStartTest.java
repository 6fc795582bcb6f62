/*
 * Drives a full cold start to home, sends home to the background for a chosen time, brings it
 * back, and checks which splash intent was started, if any. The helper comeBackAfter first sets
 * the returning-user state: permission already requested, privacy agreed, and a config with
 * reshowOpenAdTimeout of 1. Both tests then share one path and differ only in how long the app is
 * away: 1500 ms brings the splash back, 100 ms does not.
 */
package com.hs.calendar.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.CalendarActivity;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A returning user leaves the app and comes back: after longer than the configured time the splash covers home, then closes. */
@RunWith(RobolectricTestRunner.class)
public class HotStartTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Cold start to home, the app sits in the background for awayMs, and home comes back; returns the splash started then, if any. */
    private static Intent comeBackAfter(long awayMs) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // This state is set before any activity starts, so the cold start can run through the
        // splash to home; the home intent is asserted below.
        SwitchPrefs.INSTANCE.markPermissionRequested();
        TestSupport.agreePrivacy();
        ConfigPrefs.applyConfig(app, new JSONObject("{\"ver\":\"1\",\"data\":{\"reshowOpenAdTimeout\":1}}"));
        ActivityController<CalendarActivity> cold = Robolectric.buildActivity(CalendarActivity.class).setup();
        // The cold splash finishes itself and starts home, whose intent is then taken off the
        // started-activity queue.
        TestSupport.waitFor(() -> cold.get().isFinishing());
        Intent homeIntent = TestSupport.started(HomeActivity.class);
        assertNotNull(homeIntent);
        // The cold splash is torn down before home is built, so only home's lifecycle is left to
        // cause a hot start.
        cold.pause().stop().destroy();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        // Lets home's own delayed work run before it goes to the background, so the absence is
        // timed from a settled screen.
        TestSupport.idle(700);
        // A pause and stop, an idle, then restart, start and resume replay leaving and coming
        // back; the idle is the time spent away.
        home.pause().stop();
        TestSupport.idle(awayMs);
        home.restart().start().resume();
        TestSupport.idle(100);
        // Null when no CalendarActivity was started after the return, which is what the short
        // absence expects.
        return TestSupport.started(CalendarActivity.class);
    }

    @Test
    public void comingBackAfterTheConfiguredTimeShowsTheSplashWhichClosesWithoutOpeningHomeAgain() throws Exception
    {
        // The hot-start intent must carry splash_hot_start=true. The splash built from it stays
        // open at first, then finishes by itself without queueing another HomeActivity.
        Intent hot = comeBackAfter(1500);
        assertNotNull(hot);
        assertTrue(hot.getBooleanExtra("splash_hot_start", false));
        CalendarActivity splash = Robolectric.buildActivity(CalendarActivity.class, hot).setup().get();
        assertFalse(splash.isFinishing());
        TestSupport.waitFor(splash::isFinishing);
        assertTrue(splash.isFinishing());
        // The home intent from the cold start was already taken in the helper, so any HomeActivity
        // intent found here would be a new one.
        assertNull(TestSupport.started(HomeActivity.class));
    }

    @Test
    public void aShortAbsenceShowsNoSplash() throws Exception
    {
        assertNull(comeBackAfter(100));
    }
}
