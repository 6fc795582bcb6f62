/*
 * Checks the launcher's privacy step: the launcher starts the privacy screen for a result, the
 * test taps a button there and hands the result back by hand. Agreeing sets the stored flag and,
 * once the timers run, leads to the home screen; disagreeing leaves the flag unset and closes the
 * launcher.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galdetix.permissionsdk.ui.activity.PrivacyActivity;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest
{
    /** Starts the launcher, which asks for the privacy agreement first, and answers it with the given button. */
    private static CalendarActivity answerPrivacy(int button)
    {
        CalendarActivity launcher = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // The launcher asks with startActivityForResult, so the request is read from the results
        // queue.
        ShadowActivity.IntentForResult privacy = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(PrivacyActivity.class.getName(), privacy.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PrivacyActivity.class, privacy.intent).setup().get();
        screen.findViewById(button).performClick();
        // Robolectric does not pass the result between activities by itself, so the privacy
        // screen's result code and intent are passed into the launcher here.
        shadowOf(launcher).receiveResult(privacy.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return launcher;
    }

    @Test
    public void agreeingGoesOnToHome() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the launcher's permission check finds
        // none missing.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        CalendarActivity launcher = answerPrivacy(com.galdetix.epermission.R.id.tv_positive);
        assertTrue(SwitchPrefs.INSTANCE.isPrivacyAgreed());
        // The permission check and the splash's minimum time run on timers; the splash reports no ad and goes home.
        boolean home = false;
        // Up to 50 rounds; each sleeps 100 ms of real time for work on other threads and idles the
        // main looper by 500 ms for its timers.
        for (int i = 0; i < 50 && !home; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Drains every started intent each round, so home is found even if other screens were
            // started before it.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity())
            {
                home |= HomeActivity.class.getName().equals(next.getComponent().getClassName());
            }
        }
        assertTrue(home);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void disagreeingCloses()
    {
        CalendarActivity launcher = answerPrivacy(com.galdetix.epermission.R.id.tv_negative);
        // Disagreeing must leave the agreement flag unset and still close the launcher.
        assertFalse(SwitchPrefs.INSTANCE.isPrivacyAgreed());
        assertTrue(launcher.isFinishing());
    }
}
