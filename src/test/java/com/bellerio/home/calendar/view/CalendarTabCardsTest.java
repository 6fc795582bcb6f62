package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellerio.home.HomeActivity;
import com.bellerio.view.SimpleWeekView;
import com.bellerio.widget.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.calendar.R;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.TestSupport;
import com.hs.calendar.database.CalendarDatabaseHelper;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;
import com.hs.calendar.lunar.LunarCalendar;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.ApiServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The calendar tab's day-detail cards (almanac, shichen, fortune, festivals), each opening its feature. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CalendarTabCardsTest
{
    @Before
    public void setUp() throws Exception
    {
        CalendarDatabaseHelper.closeInstance();
        MainTabManager.setCalendarTabDisabled(false);
        List<TabEntity> tabs = new Gson().fromJson("[{\"name\":\"日历\",\"specificType\":0,\"showPosition\":1},"
                + "{\"name\":\"黄历\",\"specificType\":8,\"showPosition\":2}]", new TypeToken<List<TabEntity>>() {}.getType());
        assertTrue(MainTabManager.saveTabs(tabs));
        MainTabManager.clearTabs();
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
        MainTabManager.clearTabs();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out)
    {
        if (type.isInstance(view))
        {
            out.add(type.cast(view));
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static ActivityController<HomeActivity> homeAt(String date) throws Exception
    {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.idle(1500);
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("date", date));
        TestSupport.idle(1500);
        return controller;
    }

    /** The card list's view of the first card of the given type. */
    private static View card(HomeActivity home, Class<?> type)
    {
        List<RecyclerView> lists = new ArrayList<>();
        collect(home.getWindow().getDecorView(), RecyclerView.class, lists);
        for (RecyclerView list : lists)
        {
            if (list.getAdapter() instanceof MultiTypeAdapter)
            {
                MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
                for (int i = 0; i < list.getChildCount(); i++)
                {
                    int position = list.getChildAdapterPosition(list.getChildAt(i)) - adapter.getHeaderCount();
                    if (position >= 0 && position < adapter.getItems().size() && type.isInstance(adapter.getItems().get(position)))
                    {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        throw new AssertionError("no card " + type.getSimpleName());
    }

    /** Taps the cell of a day that only the shown month's page holds (not a neighbour page's spill-over day). */
    private static void tap(HomeActivity home, int year, int month, int date)
    {
        List<SimpleWeekView> rows = new ArrayList<>();
        collect(home.getWindow().getDecorView(), SimpleWeekView.class, rows);
        for (SimpleWeekView row : rows)
        {
            Calendar day = (Calendar) row.getWeekStartDay().clone();
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1))
            {
                if (row.isShown() && day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) == month && day.get(Calendar.DATE) == date)
                {
                    int padding = home.getResources().getDimensionPixelOffset(R.dimen.month_week_view_padding);
                    float x = padding + (i + 0.5f) * (row.getWidth() - 2 * padding) / 7;
                    long now = SystemClock.uptimeMillis();
                    row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
                    row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
                    return;
                }
            }
        }
        throw new AssertionError("no cell for " + year + "-" + (month + 1) + "-" + date);
    }

    private static MixedHuangLiTabFragment follow(ActivityController<HomeActivity> controller) throws Exception
    {
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        controller.newIntent(next);
        TestSupport.idle(1500);
        return (MixedHuangLiTabFragment) controller.get().getCurrentFragment();
    }

    @Test
    public void theAlmanacCardOpensTheHuangliTabAtTheTappedDay() throws Exception
    {
        ActivityController<HomeActivity> controller = homeAt("2025-01-10");
        HomeActivity home = controller.get();
        tap(home, 2025, Calendar.JANUARY, 16);
        TestSupport.idle(700);
        home.findViewById(R.id.huangli_view).performClick();

        MixedHuangLiTabFragment tab = follow(controller);
        assertEquals(0, ((ViewPager) tab.getView().findViewById(R.id.vp_fragment_tab_huangli_mixed)).getCurrentItem());
        assertEquals(LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(2025, Calendar.JANUARY, 16)),
                ((TextView) home.findViewById(R.id.tv_top_lunar)).getText().toString());
    }

    @Test
    public void theFortuneCardOpensTheHuangliTabAtItsFortunePage() throws Exception
    {
        ActivityController<HomeActivity> controller = homeAt("2025-01-10");
        card(controller.get(), CalendarTabEntity.SingleFortune.class).performClick();
        assertEquals(MixedHuangLiTabFragment.FORTUNE_TAB,
                shadowOf(controller.get()).peekNextStartedActivity().getStringExtra(HomeActivity.EXTRA_SUB_TAB));
        assertNotNull(follow(controller));
    }

    @Test
    public void theShichenRowOpensTheShichenDetail() throws Exception
    {
        HomeActivity home = homeAt("2025-01-10").get();
        long before = System.currentTimeMillis();
        home.findViewById(R.id.rl_time_yi_ji).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.hs.calendar.activity.HuangLiTimeDetailActivity", next.getComponent().getClassName());
        // The detail opens at the time the card was bound (today, now), not at the day shown.
        assertTrue(before - next.getLongExtra("key_time_in_millis", 0) < 60_000);
    }

    @Test
    public void aFestivalOfTheFestivalCardOpensItsDetail() throws Exception
    {
        HomeActivity home = homeAt("2025-01-10").get();
        View card = card(home, CalendarTabEntity.FestivalData.class);
        ListView festivals = card.findViewById(R.id.rv_single_festival_list);
        for (int i = 0; i < 30 && festivals.getAdapter().getCount() == 0; i++)
        {
            TestSupport.idle(100);
        }
        Calendar first = ((FestivalSolarTermItem) festivals.getAdapter().getItem(0)).getCalendar();
        festivals.performItemClick(festivals.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.hs.calendar.festival.FestivalDetailActivity", next.getComponent().getClassName());
        assertEquals(first.get(Calendar.YEAR), next.getIntExtra("year", 0));
        assertEquals(first.get(Calendar.MONTH), next.getIntExtra("month", -1));
        assertEquals(first.get(Calendar.DATE), next.getIntExtra("day", 0));
        TestSupport.idle(700);

        card.findViewById(R.id.fl_single_festival_title).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.hs.calendar.festival.FestivalActivity", next.getComponent().getClassName());
    }
}
