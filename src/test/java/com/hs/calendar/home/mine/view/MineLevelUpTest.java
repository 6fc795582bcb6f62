/*
 * Checks that a signed-in user who opens home on the mine tab gets a level-up dialog only once the
 * backend holds enough task merit. openMineTab saves a login, reports a number of tasks through
 * the app's own API client, then starts HomeActivity and idles so the mine tab can fetch and
 * react. Each test then reads the latest AlertDialog. Ten tasks give a level-two dialog and nine
 * give none, so level two starts between them.
 */
package com.hs.calendar.home.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.user.growth.UpgradeInfoFetcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The mine tab tells a signed-in user of a level reached since last told (100 merit a level). */
@RunWith(RobolectricTestRunner.class)
public class MineLevelUpTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp()
    {
        // UpgradeInfoFetcher keeps lastFetchTime in a static field, which outlives a single test
        // in the same JVM. Zeroing it before each test keeps one test's fetch from changing what
        // the next test fetches.
        ReflectionHelpers.setStaticField(UpgradeInfoFetcher.class, "lastFetchTime", 0L);
    }

    private static void openMineTab(int tasksDone) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "level-user", "13800000002", "cookie");
        for (int i = 0; i < tasksDone; i++)
        {
            // The loop index becomes the task id, so every call reports a distinct task. All
            // reports are sent before home starts, so the mine tab reads the final total.
            ApiProvider.Companion.getApiList().reportTaskMerit("level-user", String.valueOf(i), ApiList.Companion.getIndexUrl() + "?c=reportTaskMerit&m=reportTaskMerit").execute();
        }
        // startWithIndicator only fires the intent. Robolectric does not launch it, so the next
        // line takes it with getNextStartedActivity and builds the activity from it.
        HomeActivity.startWithIndicator(app, 7, false);
        Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestSupport.idle(2000);
    }

    @Test
    public void tenTasksReachLevelTwoWhichTheMineTabAnnounces() throws Exception
    {
        openMineTab(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title must match exactly, trailing space included.
        assertEquals("Lv.2 ", String.valueOf(shadowOf(dialog).getTitle()));
        assertEquals("0\n100", String.valueOf(shadowOf(dialog).getMessage()));
    }

    @Test
    public void aUserStillAtLevelOneIsToldNothing() throws Exception
    {
        openMineTab(9);
        // No dialog was shown in this test, so the latest one is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
