/*
 * Checks that the home screen shows the notification-permission guide dialog only while the system
 * reports notifications off. setUp backdates the first home entry stored through KvStorage so that
 * the guide's waiting period has passed. guideOnHome sets the shadow's notification switch, saves
 * a tab config for the Backend rule's base, starts HomeActivity, waits, and then searches the
 * shown dialogs for the one holding the guide's title view. tearDown waits once more after each
 * test.
 */
package com.hs.calendar.notification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.rj.util.KvStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotiPermGuideTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp()
    {
        // A user who first reached the home screen four days ago (the guide waits three days).
        KvStorage.saveValue("preferences_newsuer", "key_first_entry_home_activity", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
    }

    @After
    public void tearDown() throws Exception
    {
        // Lets the home screen's requests finish while the backend still answers.
        TestSupport.idle(1000);
    }

    private Dialog guideOnHome(boolean notificationsOn) throws Exception
    {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This shadow setting is what NotificationManager.areNotificationsEnabled reports to the
        // app for the rest of the test.
        shadowOf(nm).setNotificationsEnabled(notificationsOn);
        // The tab config is saved before the activity is built, so the home screen reads it as it
        // starts.
        TestSupport.saveTabConfig(backend.base, 11);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Lets the home screen's asynchronous start-up run, so that a guide it decides to show is
        // already among the shown dialogs.
        TestSupport.idle(3000);
        // getShownDialogs lists every dialog shown in the test, including dismissed ones. Only a
        // dialog that is still showing and holds the guide's title view counts; null means no
        // guide appeared.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_noti_perm_guide_title) != null) return dialog;
        }
        return null;
    }

    @Test
    public void homeAsksForNotificationsWhenTheyAreOff() throws Exception
    {
        Dialog guide = guideOnHome(false);
        assertNotNull(guide);
        // The guide must carry its confirm button as well as its title.
        assertNotNull(guide.findViewById(R.id.tv_noti_perm_guide_confirm));
    }

    @Test
    public void homeDoesNotAskWhenNotificationsAreOn() throws Exception
    {
        assertNull(guideOnHome(true));
    }
}
