/*
 * Opens the pay page through WishPayLauncher and drives its h5pay bridge with notifyPayResult,
 * whose first argument selects the outcome. A value of 1 opens the wish list with the trade
 * number. A value of 2 shows the given reason as a toast and keeps the page. A value of 3 reopens
 * the pay page for the same order and finishes this one. The last test refreshes the common switch
 * config, then opens a page under another host name and checks the open bridge's token call and
 * that no cookie is set.
 */
package com.hs.calendar.activity;

import static com.hs.calendar.activity.WebViewActivityTest.js;
import static com.hs.calendar.activity.WebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import com.hs.calendar.TestSupport;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.wish.UserWishListActivity;
import com.hs.calendar.wish.WishPayLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The page bridges WebViewActivityTest leaves out: the pay page's "h5pay" and the "open" bridge of sites off the cookie list. */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgesTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The pay page of a fulfilled wish's order, as the votive dialog opens it. */
    private WebViewActivity payPage(String orderNo)
    {
        // launchChoosePay starts an activity on the application; that started WebViewActivity
        // intent is taken back and built, and made visible so the page is shown.
        WishPayLauncher.launchChoosePay(app, orderNo, WishPayLauncher.BACK_PRAY_SOURCE);
        return Robolectric.buildActivity(WebViewActivity.class, TestSupport.started(WebViewActivity.class)).setup().visible().get();
    }

    @Test
    public void aFailedPaymentShowsThePagesReasonAndStays() throws Exception
    {
        WebViewActivity page = payPage("o1");
        // The third argument carries the order number here and the trade number in the paid case.
        js(page, "h5pay", "notifyPayResult", 2, "余额不足", "o1");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void choosingAnotherWayReopensThePayPageOfTheSameOrder() throws Exception
    {
        WebViewActivity page = payPage("o2");
        // The message and number are empty, so the reopened page must take its order number and
        // source from the current page, not from the bridge call.
        js(page, "h5pay", "notifyPayResult", 3, "", "");
        Intent again = TestSupport.started(WebViewActivity.class);
        assertEquals("o2", again.getStringExtra("webview_order_no"));
        assertEquals(WishPayLauncher.BACK_PRAY_SOURCE, again.getStringExtra("webview_start_from"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPaidVotiveOrderOpensMyWishesWithItsTradeNumber() throws Exception
    {
        WebViewActivity page = payPage("o3");
        // The trade number from the bridge call is passed on to the wish list as extra_tradeNo.
        js(page, "h5pay", "notifyPayResult", 1, "", "T3");
        Intent wishes = TestSupport.started(UserWishListActivity.class);
        assertEquals("T3", wishes.getStringExtra("extra_tradeNo"));
    }

    @Test
    public void aSiteOffTheCookieListGetsTheOpenBridgeAndNoCookies() throws Exception
    {
        // Setting the fetch time to 0 and waiting until it is set again ensures the common switch
        // config has been fetched afresh before the page opens.
        StartupConfig.INSTANCE.setMNormalSwitchFetchSuccessTime(0);
        StartupConfig.INSTANCE.initCommonSwitchConfig(true);
        TestSupport.waitFor(() -> StartupConfig.INSTANCE.getMNormalSwitchFetchSuccessTime() > 0);
        String other = backend.base.replace("127.0.0.1", "localhost") + "/h5/activity.html";
        // The token is encrypted by the native library, which can't load on the host: it answers "" as its contract says.
        assertEquals("", js(openPage(other, ""), "open", "getOpenToken"));
        // A null result means no cookie was set for that URL.
        assertNull(CookieManager.getInstance().getCookie(other));
    }
}
