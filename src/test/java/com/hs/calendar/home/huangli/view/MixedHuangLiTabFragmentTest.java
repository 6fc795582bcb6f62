/*
 * Opens the home screen on the huangli tab and compares its lunar date and yi texts with the
 * almanac data read directly. The days checked are today, tomorrow after the next button, and the
 * last day of the range, which must not page on. The expected yi comes from HuangliDataManager,
 * using indexes the test derives from LunarCalendar. Two more tests check how the start-up switch
 * and a sub-tab request change the pages of the tab's ViewPager. Before each test, privacy is
 * agreed and the test waits until the almanac table answers.
 */
package com.hs.calendar.home.huangli.view;

import static com.hs.calendar.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.home.ui.fragment.fortune.FortuneTabFragment;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** The huangli home tab (type 8): today's almanac, and the next day after its next button. */
@RunWith(RobolectricTestRunner.class)
public class MixedHuangLiTabFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void agreePrivacy() throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        // A non-null answer for indexes 0 and 0 is taken as the sign that the almanac table has
        // been loaded.
        TestSupport.waitFor(() -> HuangliDataManager.queryHuangli(app, 0, 0) != null);
    }

    private static String lunar(Calendar day)
    {
        // The month is passed as Calendar's zero-based month.
        return LunarCalendar.formatLunarDateString(LunarCalendar.solarToLunar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE)));
    }

    /** The yi of the day as the almanac table holds it, spaced as the tab shows it. */
    private static String yi(Calendar day)
    {
        int year = day.get(Calendar.YEAR), month = day.get(Calendar.MONTH), date = day.get(Calendar.DATE);
        // The first query index is computed with Java precedence, so (monthIndex - 2) % 12 is
        // taken first and then subtracted from serial. For example, serial 100 and month index 5
        // give (100 - 3) % 12 = 1 and 100 % 60 = 40.
        int serial = LunarCalendar.getSerialDay(year, month, date);
        String[] yiji = HuangliDataManager.queryHuangli(RuntimeEnvironment.getApplication(),
                (serial - (LunarCalendar.getMonthIndex(year, month, date) - 2) % 12) % 12, serial % 60);
        // Every whitespace character or dot becomes two spaces, so "a b.c" reads "a  b  c".
        return yiji[0].replaceAll("(?:\\s|\\.)", "  ");
    }

    private static void waitFor(TextView view, String text) throws InterruptedException
    {
        // Polls until the view's text equals the expected text exactly.
        TestSupport.waitFor(() -> text.equals(view.getText().toString()));
    }

    private ActivityController<HomeActivity> openTab() throws Exception
    {
        // The last argument asks for type 8, which the class comment names as the huangli tab. The
        // assertion makes sure the mixed fragment is current before any view is read.
        ActivityController<HomeActivity> controller = TestSupport.homeOnTab(backend.base, 1, 0, 8);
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
        // A clone is advanced, so today keeps its date for the checks already made.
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
        // startWithScroll queues an intent on the home screen. newIntent hands that intent to the
        // running HomeActivity, so the tab itself opens on the last day.
        com.bellerio.home.huangli.view.HuangLiTabFragment.startWithScroll(home, last, "");
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        TextView lunar = home.findViewById(R.id.tv_top_lunar);
        TextView yi = home.findViewById(R.id.tv_yi);
        waitFor(yi, yi(last));
        assertEquals(lunar(last), lunar.getText().toString());
        assertEquals(yi(last), yi.getText().toString());

        idle(700);
        home.findViewById(R.id.iv_next).performClick();
        // A fixed idle is used rather than waitFor, because the expected outcome is no change and
        // a poll would pass at once.
        idle(1000);
        assertEquals(lunar(last), lunar.getText().toString());
        assertEquals(yi(last), yi.getText().toString());
    }

    /** The start-up switch, as at launch, turns the fortune on: the tab then pages on to the fortune. */
    @Test
    public void theFortuneSwitchAddsTheFortunePage() throws Exception
    {
        // Loads the start-up switch as at launch, and two seconds of looper time let it settle
        // before the tab is built with its second page.
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        idle(2000);
        HomeActivity home = openTab().get();
        ViewPager pager = home.findViewById(R.id.vp_fragment_tab_huangli_mixed);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        idle(500);
        // FragmentStatePagerAdapter.getItem builds a fresh fragment for the position, so only its
        // class is compared.
        assertEquals(FortuneTabFragment.class, ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass());
    }

    /** A launch asking for the fortune sub tab while the fortune is off stays on the almanac. */
    @Test
    public void theFortuneSubTabAskedForWhileTheFortuneIsOffKeepsTheAlmanac() throws Exception
    {
        ActivityController<HomeActivity> controller = openTab();
        HomeActivity home = controller.get();
        // No switch is loaded in this test, so the fortune stays off. The sub-tab request must
        // then leave a one-page pager on page 0.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("subTab", MixedHuangLiTabFragment.FORTUNE_TAB));
        idle(700);
        ViewPager pager = home.findViewById(R.id.vp_fragment_tab_huangli_mixed);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
