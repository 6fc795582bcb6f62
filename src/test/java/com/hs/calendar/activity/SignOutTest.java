/*
 * Opens settings through the mine tab of the home screen and checks the sign-out row for each
 * login state. settingsFromMineTab starts home at indicator 7 and finds the MineTabFragment among
 * the attached fragments. It then lays out the tab's list so that the header's settings button
 * exists, clicks that button and builds SettingsActivity from the intent it started. The signed-in
 * test saves login info before calling this helper, and the guest test calls it with nothing
 * saved.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.home.mine.view.MineTabFragment;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings reached from the mine tab's header: a signed-in user signs out there; a guest has no such row. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static SettingsActivity settingsFromMineTab() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // startWithIndicator issues a start intent on the application, and the next started
        // activity is taken from the application's shadow so that home is built with that intent.
        HomeActivity.startWithIndicator(app, 7, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Idles 1500 ms so that home's tabs and their fragments are attached before the fragment
        // list is searched.
        TestSupport.idle(1500);
        MineTabFragment tab = null;
        // The last MineTabFragment found is used; if none is attached, tab stays null and
        // getView() below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
        {
            if (f instanceof MineTabFragment) tab = (MineTabFragment) f;
        }
        RecyclerView list = tab.getView().findViewById(R.id.rv_minetab);
        // Measuring and laying out at a fixed size makes the list bind its header, so the settings
        // button inside it can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TestSupport.idle(700);
        list.findViewById(R.id.iv_minetab_header_settings).performClick();
        // TestSupport.started gives the intent that started settings; it is asserted non-null
        // before the activity is built from it.
        Intent settings = TestSupport.started(SettingsActivity.class);
        assertNotNull(settings);
        return Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
    }

    @Test
    public void aSignedInUserSignsOutAfterConfirming() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Stored login info makes the user signed in before settings is opened through the mine
        // tab.
        CalendarUserCenterHelper.saveLoginInfo(app, "sign-out-user", "13800000001", "cookie");
        SettingsActivity screen = settingsFromMineTab();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settings_logout_layout).getVisibility());

        screen.findViewById(R.id.settings_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dialog_logout_msg), ((TextView) dialog.findViewById(R.id.popup_content_desc)).getText().toString());
        assertTrue(CalendarUserCenterHelper.isLoggedIn(app));
        // Only confirming signs out; the assert just before shows that opening the dialog leaves
        // the user signed in.
        dialog.findViewById(R.id.popup_button_confirm).performClick();
        // Idles briefly after confirming, before checking that login is cleared and settings is
        // finishing.
        TestSupport.idle(100);
        assertFalse(CalendarUserCenterHelper.isLoggedIn(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGuestHasNoSignOutRow() throws Exception
    {
        // With no login info saved, the sign-out row is hidden.
        SettingsActivity screen = settingsFromMineTab();
        assertEquals(View.GONE, screen.findViewById(R.id.settings_logout_layout).getVisibility());
    }
}
