/*
 * Signs a user in, opens the settings screen and taps sign-out to get the confirm dialog. It then
 * checks that the dialog's cancel button only closes it: the login is kept, the sign-out row stays
 * visible and the screen stays open.
 */
package com.hs.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.SettingsActivity;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The confirm dialog as settings' sign-out shows it: cancel closes it and changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest
{
    /**
     * Rule from TestSupport that the screens in this test run against.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void cancellingTheSignOutKeepsTheUserSignedIn() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a login first, so there is a signed-in state for cancel to leave alone.
        CalendarUserCenterHelper.saveLoginInfo(app, "dialog-user", "13800000002", "cookie");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.findViewById(R.id.settings_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirms the dialog is the sign-out confirm by the text on its confirm button.
        assertEquals(screen.getString(R.string.dialog_logout_confirm),
                ((TextView) dialog.findViewById(R.id.popup_button_confirm)).getText().toString());
        dialog.findViewById(R.id.popup_button_cancel).performClick();
        // Runs the looper for 100 ms so the dismissal finishes before the checks.
        TestSupport.idle(100);
        assertFalse(dialog.isShowing());
        assertTrue(CalendarUserCenterHelper.isLoggedIn(app));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settings_logout_layout).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
