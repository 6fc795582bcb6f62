package com.hs.calendar.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.SwitchPrefs;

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
        Thread.sleep(500);
        assertTrue(FileUtils.isFirstLaunch(app));

        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarApplication.initAfterPrivacy(app);
        for (int i = 0; i < 200 && FileUtils.isFirstLaunch(app); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse(FileUtils.isFirstLaunch(app));
    }
}
