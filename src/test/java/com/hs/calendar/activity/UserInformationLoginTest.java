package com.hs.calendar.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInformationLoginTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void aGuestIsSentToSignInInsteadOfThePersonalInfo() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(CalendarUserCenterHelper.isLoggedIn(app));
        Intent intent = new Intent(app, UserInformationActivity.class).putExtra("userInformation_type", 1);
        UserInformationActivity screen = Robolectric.buildActivity(UserInformationActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
        assertNull(screen.findViewById(R.id.user_information_save_view));
    }
}
