package com.hs.calendar.home.huangli.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.calendar.R;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The huangli home tab (type 8): today's almanac, and the next day after its next button. */
@RunWith(RobolectricTestRunner.class)
public class MixedHuangLiTabFragmentTest
{
    @Before
    public void setUp() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarApplication.initAfterPrivacy(app);
        for (int i = 0; i < 200 && (FileUtils.isFirstLaunch(app) || HuangliDataManager.queryHuangli(app, 0, 0) == null); i++)
        {
            idle(100);
        }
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

    private static String lunar(Calendar day)
    {
        return LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE)));
    }

    /** The yi of the day as the almanac table holds it, spaced as the tab shows it. */
    private static String yi(Calendar day)
    {
        int year = day.get(Calendar.YEAR), month = day.get(Calendar.MONTH), date = day.get(Calendar.DATE);
        int serial = LunarCalendar.getSerialDay(year, month, date);
        String[] yiji = HuangliDataManager.queryHuangli(RuntimeEnvironment.getApplication(),
                (serial - (LunarCalendar.getMonthIndex(year, month, date) - 2) % 12) % 12, serial % 60);
        return yiji[0].replaceAll("(?:\\s|\\.)", "  ");
    }

    private static void waitFor(TextView view, String text) throws InterruptedException
    {
        for (int i = 0; i < 50 && !text.equals(view.getText().toString()); i++)
        {
            idle(100);
        }
    }

    private static ActivityController<HomeActivity> openTab() throws Exception
    {
        List<TabEntity> tabs = new Gson().fromJson("[{\"name\":\"日历\",\"specificType\":0,\"showPosition\":1},"
                + "{\"name\":\"黄历\",\"specificType\":8,\"showPosition\":2}]", new TypeToken<List<TabEntity>>() {}.getType());
        assertTrue(MainTabManager.saveTabs(tabs));
        MainTabManager.clearTabs();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(1000);
        ViewGroup bar = controller.get().findViewById(R.id.home_tab_view_container);
        bar.getChildAt(1).performClick();
        idle(500);
        assertEquals(MixedHuangLiTabFragment.class, controller.get().getCurrentFragment().getClass());
        return controller;
    }

    @Test
    public void theTabShowsTodaysAlmanacAndPagesToTheNextDay() throws Exception
    {
        HomeActivity home = openTab().get();

        Calendar today = Calendar.getInstance();
        TextView lunar = home.findViewById(R.id.tv_top_lunar);
        TextView yi = home.findViewById(R.id.tv_yi);
        waitFor(yi, yi(today));
        assertEquals(lunar(today), lunar.getText().toString());
        assertEquals(yi(today), yi.getText().toString());

        idle(700);
        home.findViewById(R.id.iv_next).performClick();
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        waitFor(yi, yi(tomorrow));
        assertEquals(lunar(tomorrow), lunar.getText().toString());
        assertEquals(yi(tomorrow), yi.getText().toString());
    }

    /** The almanac ends on 2099-12-31: a day opened there through the tab's own launch stays put on next. */
    @Test
    public void theLastDayOfTheRangeDoesNotPageOn() throws Exception
    {
        ActivityController<HomeActivity> controller = openTab();
        HomeActivity home = controller.get();
        Calendar last = Calendar.getInstance();
        last.set(2099, Calendar.DECEMBER, 31);
        HuangLiTabFragment.launchWithTag(home, last, "");
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        TextView lunar = home.findViewById(R.id.tv_top_lunar);
        TextView yi = home.findViewById(R.id.tv_yi);
        waitFor(yi, yi(last));
        assertEquals(lunar(last), lunar.getText().toString());
        assertEquals(yi(last), yi.getText().toString());

        idle(700);
        home.findViewById(R.id.iv_next).performClick();
        idle(1000);
        assertEquals(lunar(last), lunar.getText().toString());
        assertEquals(yi(last), yi.getText().toString());
    }
}
