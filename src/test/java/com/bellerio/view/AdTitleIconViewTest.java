/*
 * Opens home and waits for the calendar tab's title ad icon to be shown with its image. It then
 * checks the ad stored in the versioned cache and that a tap starts the holiday page. The second
 * test opens home twice: it expects cache version 1 after the first opening, and the icon image
 * and cached ad still present after the second.
 */
package com.bellerio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.bellerio.home.CacheStore;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.hs.calendar.http.entity.ad.AdBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar tab's title icon: the backend's own ad in the calendar tab answer. */
@RunWith(RobolectricTestRunner.class)
public class AdTitleIconViewTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();


    /**
     * Waits twice: first for the container to exist, then for its inner image to be shown with a
     * drawable set, since being shown alone is not enough.
     */
    private static View openIcon() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> home.findViewById(R.id.title_icon_ad_view) != null);
        View icon = home.findViewById(R.id.title_icon_ad_view).findViewById(R.id.ad_title_custom);
        TestSupport.waitFor(() -> icon.isShown() && ((ImageView) icon).getDrawable() != null);
        return icon;
    }

    @Test
    public void theIconShowsTheBackendsAdAndATapOpensItsLink() throws Exception
    {
        View icon = openIcon();
        assertTrue(icon.isShown());
        assertEquals("com.bellerio://holiday/android", CacheStore.getDataFromVerCache("cache_key_calendartab_adicon", AdBase.class).getUrl());
        // Idles before and after the tap so the click's work and any started activity are recorded
        // before the check.
        TestSupport.idle(700);
        icon.performClick();
        TestSupport.idle(300);
        assertNotNull(TestSupport.started(HolidayOfficialActivity.class));
    }

    /** Home opened again asks with the version it holds; the backend leaves the ad out and the cached one shows. */
    @Test
    public void anUnchangedVersionKeepsTheCachedIcon() throws Exception
    {
        openIcon();
        assertEquals(1, CacheStore.getVerCache("cache_key_calendartab_adicon"));
        assertNotNull(((ImageView) openIcon()).getDrawable());
        assertNotNull(CacheStore.getDataFromVerCache("cache_key_calendartab_adicon", AdBase.class));
    }
}
