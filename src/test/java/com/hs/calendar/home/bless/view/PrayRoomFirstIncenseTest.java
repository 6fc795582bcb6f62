/*
 * Reads which drawable resource the prayer room's pray button was created from, after opening the
 * bless tab by its deep link. One test saves an incense switch whose third constructor value is 1
 * and expects the first-incense image. The other marks privacy as agreed and the first incense as
 * burnt, and expects the plain pray image. Each test sets its preferences before the tab opens, so
 * the tab reads them while it builds.
 */
package com.hs.calendar.home.bless.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.entity.StartupSwitch;
import com.hs.calendar.utils.prefs.FirstIncensePrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prayer room's pray button offers the first incense while its startup switch is on (the privacy agreement has no say), until it is burnt. */
@RunWith(RobolectricTestRunner.class)
public class PrayRoomFirstIncenseTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static int prayButton() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://bless/android"));
        Intent started = shadowOf(app).getNextStartedActivity();
        // visible() attaches the window, so the views are laid out and shown, which setup() alone
        // does not do.
        Activity shell = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().visible().get();
        // The visit button's presence shows the tab content is inflated. The extra 700 ms of
        // looper time lets the pray button's image be set.
        TestSupport.waitFor(() -> shell.findViewById(R.id.iv_bless_tab_visit_btn) != null);
        TestSupport.idle(700);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the result
        // compares against R.drawable ids rather than pixels.
        return shadowOf(((ImageView) shell.findViewById(R.id.iv_bless_tab_pray_btn)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withTheFirstIncenseSwitchOnThePrayButtonOffersIt() throws Exception
    {
        StartupSwitch startup = new StartupSwitch();
        startup.setIncense(new StartupSwitch.IncenseSwitch(0, 0, 1, 0));
        // The switch is saved before prayButton opens the tab, so the tab sees it on its first
        // build.
        SwitchPrefs.INSTANCE.saveStartupSwitch(startup);
        assertEquals(R.drawable.bless_tab_txt_pray_first_incense, prayButton());
    }

    @Test
    public void onceTheFirstIncenseIsBurntTheButtonJustPrays() throws Exception
    {
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        FirstIncensePrefs.INSTANCE.markFirstIncense(1);
        assertEquals(R.drawable.bless_tab_txt_pray, prayButton());
    }
}
