/*
 * Checks the dialog that back raises on the home screen when the backend reports an exit-confirm
 * ad due once a day. backWithTheExitAdDue sets ApiServer.exitConfirmShowTimesDaily to 1 before the
 * activity is built and waits until AppSwitchStore reports the ad due. It then presses back,
 * checks the dialog's texts and returns the showing dialog. The @After hook sets the count back to
 * 0, so later tests start with no ad due. The activity goes back to the caller through a
 * one-element array, because the return value carries the dialog.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Back on the calendar tab while the backend's exit-confirm ad is due: the exit dialog shows the ad once, then back goes the double-back way (with no due ad, HomeBackPressTest). */
@RunWith(RobolectricTestRunner.class)
public class ExitConfirmAdTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @After
    public void noExitConfirmAd()
    {
        server.ApiServer.exitConfirmShowTimesDaily = 0;
    }

    private static Dialog backWithTheExitAdDue(HomeActivity[] home) throws Exception
    {
        server.ApiServer.exitConfirmShowTimesDaily = 1;
        // Privacy consent is recorded before the activity is built.
        TestSupport.agreePrivacy();
        home[0] = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polled until true, so back is pressed only once the store reports the ad due.
        TestSupport.waitFor(AppSwitchStore.INSTANCE::shouldShowExitConfirmAd);
        assertEquals("今天的宜忌看过了吗？", AppSwitchStore.INSTANCE.getExitConfirmCustomAd().getContent());
        TestSupport.idle(700);
        home[0].onBackPressed();
        TestSupport.idle(100);
        // No toast means back did not take the double-back path.
        assertNull(ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("今天的宜忌看过了吗？", text(dialog, R.id.popup_content_desc));
        // The ad's go-and-look label sits on the cancel button, and the look-next-time label sits
        // on the confirm button.
        assertEquals("去看看", text(dialog, R.id.popup_button_cancel));
        assertEquals("下次再看", text(dialog, R.id.popup_button_confirm));
        return dialog;
    }

    private static String text(Dialog dialog, int id)
    {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void closingKeepsHomeAndCountsTheShow() throws Exception
    {
        HomeActivity[] home = new HomeActivity[1];
        Dialog dialog = backWithTheExitAdDue(home);
        // The close button keeps home open and still counts the show. With a daily limit of 1, the
        // ad is no longer due afterwards.
        dialog.findViewById(R.id.popup_button_close).performClick();
        TestSupport.idle(700);
        assertFalse(dialog.isShowing());
        assertFalse(home[0].isFinishing());
        assertFalse(AppSwitchStore.INSTANCE.shouldShowExitConfirmCustomAd());
        home[0].onBackPressed();
        TestSupport.idle(100);
        assertFalse(dialog.isShowing());
        // With the day's show used up, the second back gives the double-back toast instead of a
        // dialog.
        assertEquals(home[0].getString(R.string.press_back_twice_to_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitingClosesTheDialog() throws Exception
    {
        HomeActivity[] home = new HomeActivity[1];
        Dialog dialog = backWithTheExitAdDue(home);
        // The confirm button carries the look-next-time label and closes the dialog.
        dialog.findViewById(R.id.popup_button_confirm).performClick();
        TestSupport.idle(100);
        assertFalse(dialog.isShowing());
    }
}
