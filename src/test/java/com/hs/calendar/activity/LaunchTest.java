/*
 * Drives the launcher through the privacy agreement and the system permission request, and checks
 * where it goes next. The launcher starts the privacy screen for a result, and that screen's
 * result is handed back to the launcher by hand. The permission screen that follows gets a denial
 * for every permission it asked for. Other tests set the SwitchPrefs flags first and check that
 * the launcher shows the privacy screen again, or finishes and opens home, when it is launched
 * into a task that is not its root.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bellerio.home.HomeActivity;
import com.galdetix.epermission.PermissionActivity;
import com.galdetix.permissionsdk.ui.activity.PrivacyActivity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** The launcher's permission step after the privacy agreement, and a launch into a task that already runs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    /** The user agrees on the privacy screen (both permission items ticked), then denies the system permission dialog. */
    @Test
    public void deniedPermissionsStillGoHomeAndAreNotAskedAgain() throws Exception
    {
        // On a first launch with no agreement stored, the launcher starts the privacy screen for a
        // result.
        CalendarActivity launcher = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // The captured intent is used both to build the privacy screen and to route its result
        // back to the launcher.
        ShadowActivity.IntentForResult privacy = shadowOf(launcher).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(PrivacyActivity.class, privacy.intent).setup().get();
        // tv_positive is the agree button of the privacy screen.
        screen.findViewById(com.galdetix.epermission.R.id.tv_positive).performClick();
        // receiveResult finds the request code that matches privacy.intent and delivers the
        // privacy screen's result code and data to the launcher, as the system would once that
        // screen closes.
        shadowOf(launcher).receiveResult(privacy.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        Intent ask = TestSupport.started(PermissionActivity.class);
        assertNotNull(ask);
        // The permission screen asks for its permissions during setup, which is what the shadow
        // records.
        PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        List<String> asked = Arrays.asList(shadowOf(dialog).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(asked.contains(Manifest.permission.READ_PHONE_STATE));
        // There is one denial per permission asked, so the arrays stay the same length as the
        // request.
        int[] denied = new int[asked.size()];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The request code is the one the screen used, so the screen takes the result as the
        // answer to its own request.
        dialog.onRequestPermissionsResult(shadowOf(dialog).getLastRequestedPermission().requestCode, asked.toArray(new String[0]), denied);

        TestSupport.waitFor(() -> launcher.isFinishing());
        assertNotNull(TestSupport.started(HomeActivity.class));
        // The flag is stored even though every permission was denied, which is what keeps the
        // launcher from asking again.
        assertTrue(SwitchPrefs.INSTANCE.isPermissionRequested());
    }

    @Test
    public void agreedButNeverAskedForPermissionsShowsThePrivacyScreenAgain()
    {
        // Only the privacy flag is set; the permission flag stays unset.
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarActivity launcher = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Tapping the icon while the app's task runs: before the agreement the launcher just closes, after it home opens. */
    @Test
    public void aSecondLaunchIntoARunningTaskOpensHomeOnlyAfterTheAgreement()
    {
        // The first relaunch has no agreement stored yet.
        CalendarActivity first = relaunch();
        assertTrue(first.isFinishing());
        // Nothing is started; the launcher only finishes.
        assertNull(shadowOf(first).getNextStartedActivity());

        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        SwitchPrefs.INSTANCE.markPermissionRequested();
        // With both flags set, the launcher still finishes but first opens home.
        assertTrue(relaunch().isFinishing());
        assertNotNull(TestSupport.started(HomeActivity.class));
    }

    private static CalendarActivity relaunch()
    {
        // ACTION_MAIN with FLAG_ACTIVITY_NEW_TASK is what an icon tap sends.
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The task root state is set on the unlaunched activity, before setup runs onCreate, so
        // the launcher sees at creation that its task is already running.
        shadowOf(controller.get()).setIsTaskRoot(false);
        return controller.setup().get();
    }
}
