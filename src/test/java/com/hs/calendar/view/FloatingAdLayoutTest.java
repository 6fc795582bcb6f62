/*
 * Starts the home screen against the test backend and waits for the floating banner to show with
 * its picture loaded. It then checks two things: tapping the picture starts
 * HolidayOfficialActivity, and the banner is hidden once its show time has passed.
 */
package com.hs.calendar.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HolidayOfficialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar tab's floating bottom banner: the backend's own ad, shown for its show time. */
@RunWith(RobolectricTestRunner.class)
public class FloatingAdLayoutTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();


    /**
     * Waits until the banner view exists, is shown and its iv_ad picture has a drawable, so a tap
     * or timer check never runs on a half-loaded banner.
     */
    private static View openBanner() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> home.findViewById(R.id.floating_banner) != null && home.findViewById(R.id.floating_banner).isShown()
                && ((ImageView) home.findViewById(R.id.floating_banner).findViewById(R.id.iv_ad)).getDrawable() != null);
        assertTrue(home.findViewById(R.id.floating_banner).isShown());
        return home.findViewById(R.id.floating_banner);
    }

    @Test
    public void theBannerShowsAndATapOpensItsLink() throws Exception
    {
        View banner = openBanner();
        TestSupport.idle(700);
        // The tap goes to the picture, not to the banner's root view.
        banner.findViewById(R.id.iv_ad).performClick();
        TestSupport.idle(300);
        assertNotNull(TestSupport.started(HolidayOfficialActivity.class));
    }

    /** The backend gives 5 seconds to show; then the banner hides. */
    @Test
    public void theBannerHidesAfterItsShowTime() throws Exception
    {
        View banner = openBanner();
        // 5200 ms is the 5 second show time plus 200 ms of margin.
        TestSupport.idle(5200);
        assertFalse(banner.isShown());
    }
}
