/*
 * Tests the festival screens: the full festival list opened by deep link and its tap to a detail
 * screen, a tap just under the pinned year header, the solar term list, and the home festival
 * tab's holiday list. Screens that read festival data first call `agreeAndWaitForFestivals`, which
 * agrees to privacy and polls the repository until festivals exist. Each opened screen is built by
 * Robolectric from the intent that was started, and its results are checked after the looper is
 * idled.
 */
package com.hs.calendar.activity;

import static com.hs.calendar.TestSupport.idle;
import static com.hs.calendar.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.festival.FestivalTabFragment;
import com.hs.calendar.festival.fragment.HolidayOfficialFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AllFestivalsActivityTest
{
    /**
     * An instance rule, so it wraps every test here.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** Agrees to the privacy terms, after which the festival data is read in off the main thread. */
    private static void agreeAndWaitForFestivals() throws Exception
    {
        TestSupport.agreePrivacy();
        boolean[] loaded = new boolean[1];
        // At most 100 rounds of 100 ms looper time each; if festivals never show up, no error is
        // raised here and the later waits in the test fail instead.
        for (int i = 0; i < 100 && !loaded[0]; i++)
        {
            idle(100);
            // The query runs on its own thread and is joined, so its result is in `loaded[0]`
            // before the next check; the one-element array lets the lambda write it.
            Thread query = new Thread(() -> {
                // Month 0 is January, so this asks for festivals on January 1 of the current year.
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
        // `type=0` goes to the full festival list; `started` then fetches the intent the router
        // started.
        assertTrue(DeepLinkRouter.navigate(RuntimeEnvironment.getApplication(), Uri.parse("com.bellerio://allfestival/android?type=0")));
        AllFestivalsActivity list = Robolectric.buildActivity(AllFestivalsActivity.class, started(AllFestivalsActivity.class)).setup().get();
        ListView festivals = list.findViewById(R.id.all_festivals_list_view);
        TestSupport.waitFor(() -> festivals.getAdapter().getCount() > 0);
        assertEquals("节日大全", ((TextView) list.findViewById(R.id.title_main)).getText().toString());
        // The first item is kept before the tap so its name can be compared with the extra and the
        // detail title.
        FestivalSolarTermItem first = (FestivalSolarTermItem) festivals.getAdapter().getItem(0);
        idle(700);
        shadowOf(festivals).performItemClick(0);
        Intent detail = started(OneFestivalDetailActivity.class);
        // The detail screen takes the festival name in the `festival_name` extra.
        assertEquals(first.getName(), detail.getStringExtra("festival_name"));
        OneFestivalDetailActivity screen = Robolectric.buildActivity(OneFestivalDetailActivity.class, detail).setup().get();
        idle(500);
        assertEquals(first.getName(), ((TextView) screen.findViewById(R.id.one_festival_detail_top_title_view)).getText().toString());
    }

    /** On a screen of density 2, a tap on the row just below the pinned year header opens that row's festival. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void aTapJustBelowThePinnedHeaderOpensTheRowThere() throws Exception
    {
        agreeAndWaitForFestivals();
        AllFestivalsActivity list = Robolectric.buildActivity(AllFestivalsActivity.class).setup().get();
        ListView festivals = list.findViewById(R.id.all_festivals_list_view);
        TestSupport.waitFor(() -> festivals.getAdapter().getCount() > 0);
        // Lays out the list at 720 by 1200 so `pointToPosition` and the touch events have real row
        // bounds.
        festivals.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        festivals.layout(0, 0, 720, 1200);
        idle(700);
        View pinned = list.getLayoutInflater().inflate(R.layout.view_twenty_four_st_sticky_header, festivals, false);
        // The sticky header layout is inflated and measured on its own at the list's width to
        // learn how tall the pinned header is.
        pinned.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        int header = pinned.getMeasuredHeight();
        // 10 pixels below the header's bottom edge, inside the first row under it.
        int y = header + 10;
        // The expected row is whatever the list has at that point, so the test does not depend on
        // row heights.
        FestivalSolarTermItem there = (FestivalSolarTermItem) festivals.getAdapter().getItem(festivals.pointToPosition(100, y));
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point make a tap that goes through the
        // list's own touch handling.
        festivals.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        festivals.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, y, 0));
        idle(500);
        assertEquals(there.getName(), started(OneFestivalDetailActivity.class).getStringExtra("festival_name"));
    }

    @Test
    public void theSolarTermLinkListsTheTwentyFourTerms() throws Exception
    {
        // `type=3` goes to the solar term list, which needs no privacy agreement here.
        assertTrue(DeepLinkRouter.navigate(RuntimeEnvironment.getApplication(), Uri.parse("com.bellerio://allfestival/android?type=3")));
        TwentyFourSTActivity screen = Robolectric.buildActivity(TwentyFourSTActivity.class, started(TwentyFourSTActivity.class)).setup().get();
        idle(500);
        assertEquals(24, ((ListView) screen.findViewById(R.id.twenty_four_st_list_view)).getAdapter().getCount());
    }

    @Test
    public void theFestivalTabShowsOnlyTheOfficialHolidays() throws Exception
    {
        // The helper's arguments are used as they stand; it returns a controller whose home screen
        // is on the festival tab.
        HomeActivity home = TestSupport.homeOnTab("", 0, 12, 7).get();
        FestivalTabFragment tab = (FestivalTabFragment) home.getCurrentFragment();
        ViewPager pager = tab.getView().findViewById(R.id.festival_view_pager);
        // The tab's pager has only one page, the official holiday page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(HolidayOfficialFragment.class, ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getClass());
        // The list view is looked up inside the wait, since it can be missing before the page's
        // view is made.
        TestSupport.waitFor(() -> {
            ListView shown = tab.getView().findViewById(R.id.holiday_content_listview);
            return shown != null && shown.getAdapter().getCount() > 0;
        });
        ListView holidays = tab.getView().findViewById(R.id.holiday_content_listview);
        // The server publishes the seven public holidays.
        java.util.List<String> names = java.util.Arrays.asList("元旦", "春节", "清明节", "劳动节", "端午节", "中秋节", "国庆节");
        // Rows that are not single holidays pass; each single holiday must have one of the seven
        // names.
        for (int i = 0; i < holidays.getAdapter().getCount(); i++)
        {
            Object item = holidays.getAdapter().getItem(i);
            assertTrue(String.valueOf(item), !(item instanceof com.hs.calendar.bean.SingleHolidayData) || names.contains(((com.hs.calendar.bean.SingleHolidayData) item).getName()));
        }
        // Makes sure the loop checked at least one row.
        assertTrue(holidays.getAdapter().getCount() > 0);
    }
}
