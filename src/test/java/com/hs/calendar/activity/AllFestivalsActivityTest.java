package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellerio.home.HomeActivity;
import com.bellerio.home.HomeActivityTest;
import com.hs.calendar.R;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.festival.FestivalTabFragment;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.festival.fragment.HolidayOfficialFragment;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AllFestivalsActivityTest
{
    @Before
    public void startServer() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    private static void idle(int ms) throws Exception
    {
        for (int i = 0; i < ms / 50; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static Intent started(Class<?> screen)
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName()))
        {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Agrees to the privacy terms, after which the festival data is read in off the main thread. */
    private static void agreeAndWaitForFestivals() throws Exception
    {
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarApplication.initAfterPrivacy(RuntimeEnvironment.getApplication());
        boolean[] loaded = new boolean[1];
        for (int i = 0; i < 100 && !loaded[0]; i++)
        {
            idle(100);
            Thread query = new Thread(() -> {
                java.util.List<?> found = FestivalRepository.getFestivalsOnDate(new java.util.GregorianCalendar(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), 0, 1));
                loaded[0] = found != null && !found.isEmpty();
            });
            query.start();
            query.join();
        }
    }

    @Test
    public void theFestivalLinkListsFestivalsAndOpensTheTappedOne() throws Exception
    {
        agreeAndWaitForFestivals();
        assertTrue(DeepLinkRouter.navigate(RuntimeEnvironment.getApplication(), Uri.parse("com.bellerio://allfestival/android?type=0")));
        AllFestivalsActivity list = Robolectric.buildActivity(AllFestivalsActivity.class, started(AllFestivalsActivity.class)).setup().get();
        ListView festivals = list.findViewById(R.id.all_festivals_list_view);
        for (int i = 0; i < 60 && festivals.getAdapter().getCount() == 0; i++)
        {
            idle(50);
        }
        assertEquals("节日大全", ((TextView) list.findViewById(R.id.title_main)).getText().toString());
        FestivalSolarTermItem first = (FestivalSolarTermItem) festivals.getAdapter().getItem(0);
        idle(700);
        shadowOf(festivals).performItemClick(0);
        Intent detail = started(OneFestivalDetailActivity.class);
        assertEquals(first.getName(), detail.getStringExtra("festival_name"));
        OneFestivalDetailActivity screen = Robolectric.buildActivity(OneFestivalDetailActivity.class, detail).setup().get();
        idle(500);
        assertEquals(first.getName(), ((TextView) screen.findViewById(R.id.one_festival_detail_top_title_view)).getText().toString());
    }

    @Test
    public void theSolarTermLinkListsTheTwentyFourTerms() throws Exception
    {
        assertTrue(DeepLinkRouter.navigate(RuntimeEnvironment.getApplication(), Uri.parse("com.bellerio://allfestival/android?type=3")));
        TwentyFourSTActivity screen = Robolectric.buildActivity(TwentyFourSTActivity.class, started(TwentyFourSTActivity.class)).setup().get();
        idle(500);
        assertEquals(24, ((ListView) screen.findViewById(R.id.twenty_four_st_list_view)).getAdapter().getCount());
    }

    @Test
    public void theFestivalTabShowsOnlyTheOfficialHolidays() throws Exception
    {
        HomeActivityTest.saveTabConfig("", 12, 7);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(500);
        ((android.view.ViewGroup) home.findViewById(R.id.home_tab_view_container)).getChildAt(0).performClick();
        idle(300);
        FestivalTabFragment tab = (FestivalTabFragment) home.getCurrentFragment();
        ViewPager pager = tab.getView().findViewById(R.id.festival_view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(HolidayOfficialFragment.class, ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getClass());
        ListView holidays = tab.getView().findViewById(R.id.holiday_content_listview);
        for (int i = 0; i < 50 && (holidays == null || holidays.getAdapter().getCount() == 0); i++)
        {
            idle(100);
            holidays = tab.getView().findViewById(R.id.holiday_content_listview);
        }
        // The server publishes New Year, Labour Day and National Day.
        java.util.List<String> names = java.util.Arrays.asList("元旦", "劳动节", "国庆节");
        for (int i = 0; i < holidays.getAdapter().getCount(); i++)
        {
            Object item = holidays.getAdapter().getItem(i);
            assertTrue(String.valueOf(item), !(item instanceof com.hs.calendar.bean.SingleHolidayData) || names.contains(((com.hs.calendar.bean.SingleHolidayData) item).getName()));
        }
        assertTrue(holidays.getAdapter().getCount() > 0);
    }
}
