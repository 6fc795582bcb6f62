/*
 * Checks that intents delivered to a running home screen open TabShellActivity with the right
 * single tab. shellTabFrom saves a tab configuration, sets up home, idles, hands over the intent
 * through newIntent and idles again. It then builds the shell from the intent that home started
 * and returns the fragment in fragment_tab. A news deep link gives AdvertiseTabFragment, and an
 * indicator-10 intent with the chooseCity sub-tab gives WeatherTabFragment.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.home.ui.fragment.AdvertiseTabFragment;
import com.hs.calendar.home.weather.view.WeatherTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TabShellActivityTest
{
    /** Hands the intent to the running home screen (singleTask) and opens the single-tab shell it starts; returns the tab shown in it. */
    private static Fragment shellTabFrom(Intent toHome)
    {
        // The tab configuration is saved before home is built, so home starts with it.
        TestSupport.saveTabConfig("", 7);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling 500 ms after setup and again after newIntent lets home finish starting and handle
        // the intent before the started shell intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.newIntent(toHome);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TabShellActivity shell = Robolectric.buildActivity(TabShellActivity.class, TestSupport.started(TabShellActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = shell.getSupportFragmentManager().findFragmentById(R.id.fragment_tab);
        // The tab must be visible, not merely attached, for the shell to count as showing it.
        assertTrue(tab.isVisible());
        return tab;
    }

    @Test
    public void theNewsLinkShowsTheNewsTabInTheShell()
    {
        Fragment tab = shellTabFrom(new Intent(Intent.ACTION_VIEW, Uri.parse("com.bellerio://news/android")));
        assertEquals(AdvertiseTabFragment.class, tab.getClass());
    }

    @Test
    public void choosingACityFromAnotherTabShowsTheWeatherTabInTheShell()
    {
        // No data URI is set here; the indicator and sub-tab extras alone must route to the
        // weather tab.
        Intent intent = new Intent().putExtra(HomeActivity.EXTRA_INDICATOR, 10).putExtra(HomeActivity.EXTRA_SUB_TAB, "chooseCity");
        assertEquals(WeatherTabFragment.class, shellTabFrom(intent).getClass());
    }
}
