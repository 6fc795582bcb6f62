/*
 * Robolectric tests of the calendar tab's day-detail cards. setUp saves a two-tab config (calendar
 * type 0, huangli type 8) through MainTabManager. Each test opens home at a fixed day through
 * CalendarTabFragmentTest.homeAt, finds a card and clicks it, then checks the started intent's
 * class and extras. follow() passes a HomeActivity start back to the same controller via newIntent
 * and returns the huangli tab it switches to. card() is also used by CalendarTabBackendCardsTest.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellerio.home.HomeActivity;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The calendar tab's day-detail cards (almanac, shichen, fortune, festivals), each opening its feature. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarTabCardsTest
{
    /**
     * A fresh backend for each test.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() throws Exception
    {
        // Closes the shared database helper instance before the tabs are saved.
        CalendarDatabaseHelper.closeInstance();
        // Keeps the calendar tab enabled, so it can be the start tab.
        MainTabManager.setCalendarTabDisabled(false);
        // Calendar at show position 1 and huangli at show position 2.
        List<TabEntity> tabs = new Gson().fromJson("[{\"name\":\"日历\",\"specificType\":0,\"showPosition\":1},"
                + "{\"name\":\"黄历\",\"specificType\":8,\"showPosition\":2}]", new TypeToken<List<TabEntity>>() {}.getType());
        // Saving the tabs must succeed, or the test stops here.
        assertTrue(MainTabManager.saveTabs(tabs));
        MainTabManager.clearTabs();
    }

    /** The card list's view of the first card of the given type. */
    static View card(HomeActivity home, Class<?> type)
    {
        // Every RecyclerView in the window is collected. Only attached children are searched, so
        // the card must already be on screen.
        List<RecyclerView> lists = new ArrayList<>();
        CalendarTabFragmentTest.collect(home.getWindow().getDecorView(), RecyclerView.class, lists);
        for (RecyclerView list : lists)
        {
            if (list.getAdapter() instanceof MultiTypeAdapter)
            {
                MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
                for (int i = 0; i < list.getChildCount(); i++)
                {
                    // The adapter position minus the header count gives the item index. Headers
                    // give negative values and fall out of range, so the bounds check skips them.
                    int position = list.getChildAdapterPosition(list.getChildAt(i)) - adapter.getHeaderCount();
                    if (position >= 0 && position < adapter.getItems().size() && type.isInstance(adapter.getItems().get(position)))
                    {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        // Thrown when no attached child shows an item of the type.
        throw new AssertionError("no card " + type.getSimpleName());
    }

    private static MixedHuangLiTabFragment follow(ActivityController<HomeActivity> controller) throws Exception
    {
        // The click must have asked for HomeActivity again.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Delivers the intent to the existing activity instead of building a new one.
        controller.newIntent(next);
        TestSupport.idle(1500);
        // The cast fails if the current tab is not the huangli tab.
        return (MixedHuangLiTabFragment) controller.get().getCurrentFragment();
    }

    @Test
    public void theAlmanacCardOpensTheHuangliTabAtTheTappedDay() throws Exception
    {
        ActivityController<HomeActivity> controller = CalendarTabFragmentTest.homeAt("2025-01-10");
        HomeActivity home = controller.get();
        // The tapped day, 16 January, differs from the day home opened at, 10 January.
        CalendarTabFragmentTest.tap(home, 2025, Calendar.JANUARY, 16);
        TestSupport.idle(700);
        home.findViewById(R.id.huangli_view).performClick();

        MixedHuangLiTabFragment tab = follow(controller);
        // The huangli tab opens on page 0.
        assertEquals(0, ((ViewPager) tab.getView().findViewById(R.id.vp_fragment_tab_huangli_mixed)).getCurrentItem());
        // The top lunar line shows the tapped day, 16 January, not the opening day.
        assertEquals(LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(2025, Calendar.JANUARY, 16)),
                ((TextView) home.findViewById(R.id.tv_top_lunar)).getText().toString());
    }

    @Test
    public void theFortuneCardOpensTheHuangliTabAtItsFortunePage() throws Exception
    {
        ActivityController<HomeActivity> controller = CalendarTabFragmentTest.homeAt("2025-01-10");
        // peek leaves the intent in place, so follow() can still take it.
        card(controller.get(), CalendarTabEntity.SingleFortune.class).performClick();
        assertEquals(MixedHuangLiTabFragment.FORTUNE_TAB,
                shadowOf(controller.get()).peekNextStartedActivity().getStringExtra(HomeActivity.EXTRA_SUB_TAB));
        assertNotNull(follow(controller));
    }

    @Test
    public void theShichenRowOpensTheShichenDetail() throws Exception
    {
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-01-10").get();
        long before = System.currentTimeMillis();
        // The shichen row starts the detail page straight away, with no tab switch.
        home.findViewById(R.id.rl_time_yi_ji).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.bellerio.activity.HuangLiTimeDetailActivity", next.getComponent().getClassName());
        // The detail opens at the time the card was bound (today, now), not at the day shown.
        assertTrue(before - next.getLongExtra("key_time_in_millis", 0) < 60_000);
    }

    @Test
    public void aFestivalOfTheFestivalCardOpensItsDetail() throws Exception
    {
        HomeActivity home = CalendarTabFragmentTest.homeAt("2025-01-10").get();
        View card = card(home, CalendarTabEntity.FestivalData.class);
        ListView festivals = card.findViewById(R.id.rv_single_festival_list);
        // Waits until the festival list has entries before item 0 is read.
        TestSupport.waitFor(() -> festivals.getAdapter().getCount() > 0);
        Calendar first = ((FestivalSolarTermItem) festivals.getAdapter().getItem(0)).getCalendar();
        // Clicks the first row, passing its child view.
        festivals.performItemClick(festivals.getChildAt(0), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.hs.calendar.festival.FestivalDetailActivity", next.getComponent().getClassName());
        assertEquals(first.get(Calendar.YEAR), next.getIntExtra("year", 0));
        // The month extra is 0-based like Calendar.MONTH. The default of -1 keeps a missing extra
        // apart from January's 0.
        assertEquals(first.get(Calendar.MONTH), next.getIntExtra("month", -1));
        assertEquals(first.get(Calendar.DATE), next.getIntExtra("day", 0));
        // A pause before the second click.
        TestSupport.idle(700);

        // The card title opens the festival list screen.
        card.findViewById(R.id.fl_single_festival_title).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.hs.calendar.festival.FestivalActivity", next.getComponent().getClassName());
    }
}
