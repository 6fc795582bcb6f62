/*
 * Checks the activities tab's web page and its JavaScript bridge. openTab saves a tab config whose
 * only tab is this one and opens home on it. web gives the shadow of the tab's WebView, exposing
 * the last loaded URL and registered JavaScript interfaces. A page with pageType=1 gets a "tab"
 * bridge whose onClick routes app links, and a page without it gets none.
 */
package com.hs.calendar.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HolidayOfficialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTabFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Opens home with the activities tab as its only tab, the tab's page at page + "/tab4". */
    private static ActivitiesTabFragment openTab(String page) throws Exception
    {
        TestSupport.saveTabConfig(page, 4);
        // Home is built without an intent, so it starts from the tab config saved just before.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(500);
        return (ActivitiesTabFragment) home.getCurrentFragment();
    }

    private static ShadowWebView web(ActivitiesTabFragment tab)
    {
        // The shadow WebView records loaded URLs and added JavaScript interfaces, which a real
        // WebView does not expose.
        return shadowOf((WebView) tab.getView().findViewById(R.id.web_view));
    }

    @Test
    public void theCampaignPageOpensItsLinks() throws Exception
    {
        ActivitiesTabFragment tab = openTab(backend.base + "/h5/campaign.html?pageType=1&from=");
        // The bridge is reached under the name "tab", as page script would reach it. Calling
        // onClick with a JSON url in the app scheme routes to the holiday screen.
        Object bridge = web(tab).getJavascriptInterface("tab");
        ((com.hs.calendar.webbridge.WebAppBridge) bridge).onClick("{\"url\":\"com.bellerio://holiday/android\"}");
        // Routing is not checked at once; the idle lets it finish before the started intent is
        // read.
        TestSupport.idle(300);
        assertNotNull(TestSupport.started(HolidayOfficialActivity.class));
    }

    @Test
    public void aPageThatIsNotATabPageGetsNoBridge() throws Exception
    {
        ActivitiesTabFragment tab = openTab(backend.base + "/h5/campaign.html?from=");
        // The suffix is appended to the page URL as given, so a URL ending in "from=" becomes
        // "...from=/tab4".
        assertEquals(backend.base + "/h5/campaign.html?from=/tab4", web(tab).getLastLoadedUrl());
        // This URL differs from the first test's only by missing pageType=1, and no bridge is
        // added.
        assertNull(web(tab).getJavascriptInterface("tab"));
    }
}
