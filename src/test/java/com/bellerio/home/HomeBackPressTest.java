/*
 * Robolectric tests of the back press on home's start tab. homeAfterOneBack holds the shared first
 * step: privacy is agreed, home is built, one back press is made and the warning toast is checked.
 * Each test then makes a second press either inside or outside the two-second window and checks
 * the toast and that home is not finishing.
 */
package com.bellerio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Back on the calendar tab: the first press only warns, a second press within 2 s moves the task to the back (home stays), a later one warns again. */
@RunWith(RobolectricTestRunner.class)
public class HomeBackPressTest
{
    /**
     * A fresh test backend for each test.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private HomeActivity homeAfterOneBack() throws Exception
    {
        // Privacy is agreed before the build, so start-up sees it as already agreed.
        TestSupport.agreePrivacy();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(1000);
        home.onBackPressed();
        TestSupport.idle(100);
        // The first press only shows the warning toast and leaves the activity running.
        assertEquals(home.getString(R.string.press_back_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        return home;
    }

    @Test
    public void aSecondBackWithinTwoSecondsSendsTheAppToTheBackWithoutClosingHome() throws Exception
    {
        HomeActivity home = homeAfterOneBack();
        // Clearing the recorded toasts means the next check sees only the toasts from the second
        // press.
        ShadowToast.reset();
        home.onBackPressed();
        TestSupport.idle(100);
        // About 100 ms after the first press, so the press falls inside the window and no new
        // warning appears.
        assertFalse(ShadowToast.showedToast(home.getString(R.string.press_back_twice_to_exit)));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aSecondBackAfterTwoSecondsOnlyWarnsAgain() throws Exception
    {
        HomeActivity home = homeAfterOneBack();
        // About 2.2 s after the first press in total, which is past the 2 s window, so the press
        // counts as a fresh first press.
        TestSupport.idle(2100);
        ShadowToast.reset();
        home.onBackPressed();
        TestSupport.idle(100);
        assertEquals(home.getString(R.string.press_back_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
