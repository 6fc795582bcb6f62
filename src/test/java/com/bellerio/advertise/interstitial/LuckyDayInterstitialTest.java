package com.bellerio.advertise.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bellerio.activity.LuckyDayInquiryActivity;
import com.bellerio.home.CacheStore;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.hs.calendar.TestSupport;
import com.hs.calendar.home.StartupConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckyDayInterstitialTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theInquiryCountsEachOpenAgainstTheBackendsLuckyDayInterstitial() throws Exception
    {
        // The common switch, fetched as home does, brings the lucky-day interstitial (no ads a day).
        StartupConfig.INSTANCE.initCommonSwitchConfig(false);
        TestSupport.waitFor(() -> CacheStore.getRawCache("cache_key_interstitial_lucky_day") != null);
        assertEquals(1, CacheStore.getVerCache("cache_key_interstitial_lucky_day"));

        LuckyDayInquiryActivity first = Robolectric.buildActivity(LuckyDayInquiryActivity.class).setup().get();
        TestSupport.idle(500);
        Robolectric.buildActivity(LuckyDayInquiryActivity.class).setup();
        TestSupport.idle(500);
        // Each open is counted; with a daily total of 0 no ad is loaded and the page stays.
        assertEquals(2L, AppSwitchStore.INSTANCE.getLuckyDayAdInterstitialLoadTotal());
        assertFalse(first.isFinishing());
    }
}
