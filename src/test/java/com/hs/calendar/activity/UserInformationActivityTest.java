/*
 * Exercises the user information editor opened with userInformation_type 1. openAndSave signs a
 * user in, opens the screen, types a name and clicks save. Whether the name is stored depends on a
 * birthday already saved through UserInfoManager. With a birthday the typed name replaces the old
 * one and the birth year stays; without one a toast refuses the save. With nobody signed in, the
 * screen finishes at once.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.UserInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static UserInformationActivity openAndSave(String name) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Signing in first is required, because the last test shows that the screen finishes for a
        // user who is not signed in.
        com.hs.calendar.user.CalendarUserCenterHelper.saveLoginInfo(app, "info-user", "13600000000", "cookie");
        Intent intent = new Intent(app, UserInformationActivity.class).putExtra("userInformation_type", 1);
        UserInformationActivity screen = Robolectric.buildActivity(UserInformationActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.user_information_name_edit_view)).setText(name);
        screen.findViewById(R.id.user_information_save_view).performClick();
        // A short idle lets the save click take effect before the caller checks storage or toasts.
        TestSupport.idle(100);
        return screen;
    }

    @Test
    public void savesTheNameEnteredForAUserWithABirthday() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        UserInformation user = new UserInformation();
        user.setName("张三");
        user.setBornYear(1990);
        user.setBornMonth(5);
        user.setBornDay(3);
        // This stored profile supplies the birthday the save needs; its name is then replaced by
        // the one typed.
        UserInfoManager.saveUserInfo(app, user);
        openAndSave("王五");
        UserInformation saved = UserInfoManager.getUserInfo(app);
        assertEquals("王五", saved.getName());
        // The birth year is unchanged, so saving a new name keeps the rest of the stored profile.
        assertEquals(1990, saved.getBornYear());
    }

    @Test
    public void refusesToSaveWithoutABirthday() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        openAndSave("王五");
        // The refusal is shown as a toast with the user_name_invalid text.
        assertEquals(app.getString(R.string.user_name_invalid), ShadowToast.getTextOfLatestToast());
        UserInformation saved = UserInfoManager.getUserInfo(app);
        // The check passes both when no profile is stored and when a stored profile has a
        // different name.
        assertEquals(false, saved != null && "王五".equals(saved.getName()));
    }

    @Test
    public void closesForAUserWhoIsNotSignedIn()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInformationActivity.class).putExtra("userInformation_type", 1);
        UserInformationActivity screen = Robolectric.buildActivity(UserInformationActivity.class, intent).setup().get();
        // Nothing is signed in here, so the screen finishes during setup.
        assertEquals(true, screen.isFinishing());
    }
}
