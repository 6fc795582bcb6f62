/*
 * Opens home while ApiServer reports a latest version code relative to the installed one, then
 * takes the latest AlertDialog. With one version ahead, the prompt names the offered version and
 * its positive button leads to an install intent for the downloaded apk. With the same version, no
 * dialog appears. The served version is a static field shared across tests, so tearDown sets it
 * back to 0.
 */
package com.bellerio.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;

/** Home fetches the common switches as it opens; the update check follows and prompts when the server offers a newer version. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @After
    public void tearDown()
    {
        ApiServer.latestVersionCode = 0;
    }

    /** Opens home with the server offering the installed version plus delta; returns the update prompt, if any. */
    private static AlertDialog openHomeWithServerAhead(int delta) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        ApiServer.latestVersionCode = installed + delta;
        // The permission request, privacy agreement and tab config are settled before home opens,
        // so home starts with them already in place.
        SwitchPrefs.INSTANCE.markPermissionRequested();
        TestSupport.agreePrivacy();
        TestSupport.saveTabConfig(RuntimeEnvironment.getApplication().getPackageName(), 0);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The same-version test relies on this wait ending with no dialog and the call below
        // returning null.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewerVersionIsOfferedAndInstalledFromTheDownload() throws Exception
    {
        AlertDialog prompt = openHomeWithServerAhead(1);
        assertNotNull(prompt);
        int offered = ApiServer.latestVersionCode;
        // The title is "发现新版本 1." followed by the offered code, so an offered code of 42 reads
        // "发现新版本 1.42".
        assertEquals("发现新版本 1." + offered, shadowOf(prompt).getTitle().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // A one-element array holds the intent because the lambda cannot assign a local variable.
        TestSupport.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The apk file name carries the offered code, e.g. upgrade_42.apk for code 42.
        assertTrue(install[0].getData().toString().endsWith("upgrade_" + offered + ".apk"));
    }

    @Test
    public void theSameVersionPromptsNothing() throws Exception
    {
        assertNull(openHomeWithServerAhead(0));
    }
}
