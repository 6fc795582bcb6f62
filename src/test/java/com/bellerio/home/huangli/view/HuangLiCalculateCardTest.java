/*
 * Robolectric tests for the calculator card on the huangli tab. Each test first agrees to the
 * privacy terms, waits until HuangliDataManager answers a query, and then opens the home screen on
 * that tab against the test backend. One test follows the deep link with scrollTo=calculate and
 * checks the URL and JavaScript interfaces of the WebView. The other scrolls the list to the card,
 * checks that the title bars swap, and checks that back returns to the top of the list instead of
 * finishing the activity.
 */
package com.bellerio.home.huangli.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.huang.HuangliDataManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The huangli tab's H5 calculator card: the page the backend names, with its JS objects, reached by the almanac deep link's scrollTo=calculate. */
@RunWith(RobolectricTestRunner.class)
public class HuangLiCalculateCardTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theDeepLinkScrollsToTheCalculatorPageOfTheBackend() throws Exception
    {
        // agreePrivacy returns the application, which the wait on the next line uses.
        Application app = TestSupport.agreePrivacy();
        TestSupport.waitFor(() -> HuangliDataManager.queryHuangli(app, 0, 0) != null);
        // The controller is kept so the intent started by the deep link can be given to this same
        // activity.
        ActivityController<HomeActivity> controller = TestSupport.homeOnTab(backend.base, 1, 0, 8);
        HomeActivity home = controller.get();

        DeepLinkRouter.navigate(home, Uri.parse("com.bellerio://huang/android?scrollTo=calculate"));
        Intent started = TestSupport.started(HomeActivity.class);
        // The router records a start of HomeActivity. Passing that intent to newIntent makes the
        // running activity handle it, the way a single-instance home screen would.
        controller.newIntent(started);
        // The WebView with id wv exists only after the tab has handled the scroll request.
        TestSupport.waitFor(() -> home.findViewById(R.id.wv) != null);

        WebView page = home.findViewById(R.id.wv);
        // The page comes from the backend's base address plus /page/calculate, with passid given
        // as an empty value.
        assertEquals(backend.base + "/page/calculate?passid=", shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("h5light"));
        // The == check requires the same object to be registered under both names, not just two
        // equal objects.
        assertTrue(shadowOf(page).getJavascriptInterface("h5common") == shadowOf(page).getJavascriptInterface("h5light"));
    }

    @Test
    public void scrollingToTheCardShowsTheCalculatorTitleAndBackReturnsToTheAlmanac() throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        TestSupport.waitFor(() -> HuangliDataManager.queryHuangli(app, 0, 0) != null);
        HomeActivity home = TestSupport.homeOnTab(backend.base, 1, 0, 8).get();
        RecyclerView list = home.findViewById(R.id.rl_huangli_tab);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);

        // Scrolls down 400 px at a time, idling 20 ms after each scroll, until the list cannot
        // scroll further. The loop stops after 50 steps, which is 20000 px at most.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++)
        {
            list.scrollBy(0, 400);
            TestSupport.idle(20);
        }
        // Once the list reaches the calculator card, the calculator's title bar replaces the
        // normal one.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_calculate_title_bar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_normal_title_bar).getVisibility());

        // Back first scrolls the list up to the top. The test waits until the list cannot scroll
        // up, then checks that the bars have swapped back and that the activity is not finishing.
        home.onBackPressed();
        TestSupport.waitFor(() -> !list.canScrollVertically(-1));
        TestSupport.idle(300);
        assertEquals(View.GONE, home.findViewById(R.id.rl_calculate_title_bar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_normal_title_bar).getVisibility());
        assertEquals(false, home.isFinishing());
    }
}
