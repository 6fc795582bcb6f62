/*
 * Checks that initAfterPrivacy leaves the app still reported as a first launch, and that recording
 * the privacy agreement through TestSupport is what clears that flag.
 */
package com.hs.calendar.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hs.calendar.TestSupport;
import com.hs.calendar.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarApplicationTest
{
    @Test
    public void initRunsOnlyAfterThePrivacyAgreement() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CalendarApplication);
        CalendarApplication.initAfterPrivacy(app);
        // Gives any work started in the background by initAfterPrivacy time to run, so the
        // first-launch check below would see its effect.
        Thread.sleep(500);
        assertTrue(FileUtils.isFirstLaunch(app));

        TestSupport.agreePrivacy();
        assertFalse(FileUtils.isFirstLaunch(app));
    }
}
