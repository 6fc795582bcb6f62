/*
 * Robolectric tests of the home screen's tab bar and its share popup. Each tab test saves a tab
 * config to the per-test backend, builds HomeActivity, clicks every bar child in order and matches
 * the current fragment's class against the type-to-class map from screens(). The share tests put
 * text on the clipboard before building home, then poll the shown dialogs for one holding the
 * activated-user-name view. The clipboard and the backend rule are the state each test sets up
 * before the activity starts.
 */
package com.bellerio.home;

import static com.hs.calendar.TestSupport.idle;
import static com.hs.calendar.TestSupport.saveTabConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bellerio.home.ui.fragment.CustomTabFragment;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
    /**
     * A fresh backend for each test; its base URL feeds saveTabConfig and the custom tab's
     * expected page URL.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Tab types as the tab config names them, and the screen each one must show. */
    private static Map<Integer, String> screens()
    {
        // Types without an entry here, such as 1 or 3, map to null, so a test clicking them would
        // fail the class-name check.
        Map<Integer, String> screens = new HashMap<>();
        screens.put(0, "com.bellerio.home.calendar.view.CalendarTabFragment");
        screens.put(2, "com.hs.calendar.home.ui.fragment.AdvertiseTabFragment");
        screens.put(4, "com.hs.calendar.home.ui.fragment.ActivitiesTabFragment");
        screens.put(5, "com.bellerio.home.fortune.view.FortuneTabFragment");
        screens.put(6, "com.bellerio.home.bless.view.GeneralBlessTabFragment");
        screens.put(7, "com.hs.calendar.home.mine.view.MineTabFragment");
        screens.put(8, "com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment");
        screens.put(9, "com.hs.calendar.home.video.VideoTabFragment");
        screens.put(10, "com.hs.calendar.home.weather.view.WeatherTabFragment");
        screens.put(11, "com.bellerio.fragment.AllEventsTabFragment");
        screens.put(12, "com.hs.calendar.festival.FestivalTabFragment");
        screens.put(13, "com.bellerio.home.ui.fragment.CustomTabFragment");
        return screens;
    }

    /** Clicks each tab of the bar in turn and checks that the tab's own screen is the one shown. */
    private HomeActivity clickEachTab(int... types) throws Exception
    {
        // The config is saved before the activity is built, so that setup builds the bar from
        // these types.
        saveTabConfig(backend.base, types);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets start-up work settle before the bar's children are counted.
        idle(500);
        ViewGroup bar = home.findViewById(R.id.home_tab_view_container);
        // The bar holds one child per configured type, in the given order, so child i pairs with
        // types[i].
        assertEquals(types.length, bar.getChildCount());
        for (int i = 0; i < types.length; i++)
        {
            // Spaces the clicks apart and lets the previous switch settle before the next tab is
            // clicked.
            idle(700);
            bar.getChildAt(i).performClick();
            idle(300);
            BaseTabFragment shown = home.getCurrentFragment();
            assertNotNull("tab " + types[i], shown);
            assertEquals(screens().get(types[i]), shown.getClass().getName());
            // The fragment must be visible and have a view that is really on screen, not just be
            // the current fragment object.
            assertTrue("tab " + types[i], shown.isVisible() && shown.getView() != null && shown.getView().isShown());
        }
        return home;
    }

    @Test
    public void theAlmanacWeatherAndMineTabsOpen() throws Exception
    {
        clickEachTab(8, 10, 7);
    }

    @Test
    public void theNewsActivitiesAndVideoTabsOpen() throws Exception
    {
        clickEachTab(2, 4, 9);
    }

    @Test
    public void theFortuneBlessEventsAndFestivalTabsOpen() throws Exception
    {
        clickEachTab(5, 6, 11, 12);
    }

    @Test
    public void theCustomTabShowsThePageItsConfigNames() throws Exception
    {
        HomeActivity home = clickEachTab(7, 13);
        CustomTabFragment custom = (CustomTabFragment) home.getCurrentFragment();
        // The custom tab's view is itself a WebView, and its last loaded URL must be the backend
        // base followed by /tab13.
        assertEquals(backend.base + "/tab13", shadowOf((WebView) custom.getView()).getLastLoadedUrl());
    }

    /** Starts home with the given text on the clipboard and returns the share-activated popup, if one shows. */
    private Dialog sharePopupFor(String clipboardText) throws Exception
    {
        // The clipboard is filled before the activity is built, so start-up already finds the
        // text.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", clipboardText));
        // A config with only the mine tab (type 7).
        saveTabConfig(backend.base, 7);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Polls 30 times at 100 ms, up to about 3 s of idle time, and returns the first shown
        // dialog with the name view; otherwise it returns null.
        for (int i = 0; i < 30; i++)
        {
            idle(100);
            for (Dialog dialog : ShadowDialog.getShownDialogs())
            {
                // The name view tells the share popup apart from any other dialog that may be
                // showing.
                if (dialog.findViewById(R.id.tv_activated_user_name) != null)
                {
                    return dialog;
                }
            }
        }
        return null;
    }

    @Test
    public void aCopiedShareCodeShowsWhoSharedTheApp() throws Exception
    {
        // The name sits between the ##RJ** and **RJ## marks, so this text yields "alice". The
        // description is that name followed by a fixed invitation text.
        Dialog popup = sharePopupFor("##RJ**alice**RJ##");
        assertNotNull(popup);
        assertEquals("alice", ((TextView) popup.findViewById(R.id.tv_activated_user_name)).getText().toString());
        assertEquals("alice邀请你一起看万年历", ((TextView) popup.findViewById(R.id.tv_activated_desc)).getText().toString());
    }

    @Test
    public void clipboardTextWithoutTheShareMarksShowsNoPopup() throws Exception
    {
        // Plain text without the marks must show no popup during the whole polling window.
        assertNull(sharePopupFor("alice"));
    }
}
