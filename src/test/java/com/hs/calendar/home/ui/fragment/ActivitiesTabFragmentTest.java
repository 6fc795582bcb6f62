package com.hs.calendar.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.rj.http.HttpUtils;
import com.rj.util.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTabFragmentTest
{
    private String base;

    @Before
    public void setUp() throws Exception
    {
        SoLoader.setErrorHandler(error -> true);
        base = "http://127.0.0.1:" + ApiServer.start(0);
        HttpUtils.setBaseUrl(base);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
        SoLoader.setErrorHandler(null);
    }

    /** Opens home with the activities tab as its only tab, the tab's page at page + "/tab4". */
    private static ActivitiesTabFragment openTab(String page) throws Exception
    {
        TestSupport.saveTabConfig(page, 4);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(500);
        return (ActivitiesTabFragment) home.getCurrentFragment();
    }

    private static ShadowWebView web(ActivitiesTabFragment tab)
    {
        return shadowOf((WebView) tab.getView().findViewById(R.id.web_view));
    }

    @Test
    public void theCampaignPageOpensItsLinks() throws Exception
    {
        ActivitiesTabFragment tab = openTab(base + "/h5/campaign.html?pageType=1&from=");
        Object bridge = web(tab).getJavascriptInterface("tab");
        ((com.hs.calendar.webbridge.WebAppBridge) bridge).onClick("{\"url\":\"com.bellerio://holiday/android\"}");
        TestSupport.idle(300);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started != null && !HolidayOfficialActivity.class.getName().equals(started.getComponent().getClassName()))
        {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(HolidayOfficialActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aPageThatIsNotATabPageGetsNoBridge() throws Exception
    {
        ActivitiesTabFragment tab = openTab(base + "/h5/campaign.html?from=");
        assertEquals(base + "/h5/campaign.html?from=/tab4", web(tab).getLastLoadedUrl());
        assertNull(web(tab).getJavascriptInterface("tab"));
    }
}
