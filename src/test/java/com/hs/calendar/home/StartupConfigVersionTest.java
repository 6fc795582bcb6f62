package com.hs.calendar.home;

import static org.junit.Assert.assertEquals;

import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The common switch fetched again with the versions the app holds keeps the cached blocks. */
@RunWith(RobolectricTestRunner.class)
public class StartupConfigVersionTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static void fetch() throws InterruptedException
    {
        StartupConfig.INSTANCE.setMNormalSwitchFetchSuccessTime(0);
        StartupConfig.INSTANCE.initCommonSwitchConfig(true);
        // The fetch time is set before the blocks are cached; the lucky-day block is cached last.
        TestSupport.waitFor(() -> StartupConfig.INSTANCE.getMNormalSwitchFetchSuccessTime() > 0
                && HomeCache.getVerFromVerCache("cache_key_interstitial_lucky_day") == 1);
    }

    @Test
    public void aSecondFetchKeepsTheCookieWhiteListAndLuckyDayConfig() throws Exception
    {
        fetch();
        fetch();
        assertEquals(Collections.singletonList("127.0.0.1"), HomeCache.getDataListFromVerCache("cache_key_cookie_white_list", String.class));
        assertEquals(1, HomeCache.getVerFromVerCache("cache_key_interstitial_lucky_day"));
        assertEquals(0, HomeCache.getDataFromVerCache("cache_key_interstitial_lucky_day", com.hs.calendar.http.entity.CommonSwitch.AdInterstitial.class).getTotalShowTimesDaily());
    }
}
