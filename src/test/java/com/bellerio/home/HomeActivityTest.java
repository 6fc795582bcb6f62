package com.bellerio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bellerio.home.ui.fragment.CustomTabFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.calendar.R;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
    private String base;

    @Before
    public void setUp() throws Exception
    {
        base = "http://127.0.0.1:" + ApiServer.start(0);
        HttpUtils.setBaseUrl(base);
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    private static void idle(long millis) throws InterruptedException
    {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Tab types as the tab config names them, and the screen each one must show. */
    private static Map<Integer, String> screens()
    {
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

    public static void saveTabConfig(String base, int... types)
    {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < types.length; i++)
        {
            json.append(i == 0 ? "" : ",").append("{\"name\":\"tab").append(types[i]).append("\",\"specificType\":")
                    .append(types[i]).append(",\"showPosition\":").append(i + 1)
                    .append(",\"directUrl\":\"").append(base).append("/tab").append(types[i]).append("\"}");
        }
        List<TabEntity> tabs = new Gson().fromJson(json.append("]").toString(), new TypeToken<List<TabEntity>>() {}.getType());
        MainTabManager.setCalendarTabDisabled(true);
        assertTrue(MainTabManager.saveTabs(tabs));
        MainTabManager.clearTabs();
    }

    /** Clicks each tab of the bar in turn and checks that the tab's own screen is the one shown. */
    private HomeActivity clickEachTab(int... types) throws Exception
    {
        saveTabConfig(base, types);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(500);
        ViewGroup bar = home.findViewById(R.id.home_tab_view_container);
        assertEquals(types.length, bar.getChildCount());
        for (int i = 0; i < types.length; i++)
        {
            idle(700);
            bar.getChildAt(i).performClick();
            idle(300);
            BaseTabFragment shown = home.getCurrentFragment();
            assertNotNull("tab " + types[i], shown);
            assertEquals(screens().get(types[i]), shown.getClass().getName());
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
        assertEquals(base + "/tab13", shadowOf((WebView) custom.getView()).getLastLoadedUrl());
    }

    /** Starts home with the given text on the clipboard and returns the share-activated popup, if one shows. */
    private Dialog sharePopupFor(String clipboardText) throws Exception
    {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", clipboardText));
        saveTabConfig(base, 7);
        Robolectric.buildActivity(HomeActivity.class).setup();
        for (int i = 0; i < 30; i++)
        {
            idle(100);
            for (Dialog dialog : ShadowDialog.getShownDialogs())
            {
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
        Dialog popup = sharePopupFor("##RJ**alice**RJ##");
        assertNotNull(popup);
        assertEquals("alice", ((TextView) popup.findViewById(R.id.tv_activated_user_name)).getText().toString());
        assertEquals("alice邀请你一起看万年历", ((TextView) popup.findViewById(R.id.tv_activated_desc)).getText().toString());
    }

    @Test
    public void clipboardTextWithoutTheShareMarksShowsNoPopup() throws Exception
    {
        assertNull(sharePopupFor("alice"));
    }
}
