/*
 * Robolectric tests that sign a user in, store their birth data, open the home screen on the
 * fortune tab and tap the header card. The FortuneActivity intent that tap records is then built
 * into a real activity. Once its pager has at least four pages, the tests check that the day, week
 * or month page shows values read from FortuneDataManager or from the stored fortune. The helper
 * shown lays out the screen at a given height before the texts are collected, and tapTab finds a
 * tab by its title text.
 */
package com.bellerio.home.fortune.view.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellerio.activity.FortuneActivity;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The fortune tab's header card opens the fortune detail; its tab strip goes from the day to the week and month pages. */
@RunWith(RobolectricTestRunner.class)
public class FortuneTabHeaderViewTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Runs five rounds of exact measure and layout at 1080 wide and the given height, with 100 ms
     * of idle time after each round, and then collects the texts. The week test uses 4000 so lower
     * parts of its page are laid out, and the other tests use 1920.
     */
    private static List<String> shown(FortuneActivity screen, int height) throws InterruptedException
    {
        View decor = screen.getWindow().getDecorView();
        for (int i = 0; i < 5; i++)
        {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, height);
            TestSupport.idle(100);
        }
        return TestSupport.texts(decor);
    }

    /** The signed-in user opens the fortune tab and taps its header card. */
    private FortuneActivity openFromTheFortuneTab() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "header-user", "13700000009", "cookie");
        UserInformation user = new UserInformation();
        user.setName("吴十");
        user.setGender("male");
        user.setBornYear(1988);
        user.setBornMonth(2);
        user.setBornDay(14);
        // The saved user is what UserInfoManager.getUserInfo returns later, and the tests look up
        // their expected fortune values with it.
        UserInfoManager.saveUserInfo(app, user);

        HomeActivity home = TestSupport.homeOnTab(backend.base, 1, 0, 5).get();
        TestSupport.idle(1500);
        // The header is found by its class anywhere in the window, and the assertion fails if the
        // tab never built it.
        FortuneTabHeaderView header = TestSupport.find(home.getWindow().getDecorView(), FortuneTabHeaderView.class);
        assertNotNull("the fortune tab shows its header card", header);
        header.performClick();
        Intent started = TestSupport.started(FortuneActivity.class);
        assertNotNull("the header opens the fortune detail", started);
        // The activity is built from the intent the header tap recorded, so it receives the same
        // extras.
        FortuneActivity screen = Robolectric.buildActivity(FortuneActivity.class, started).setup().get();
        // Waits until the pager's adapter has at least four pages, so the day, week and month tabs
        // can be looked up and tapped.
        TestSupport.waitFor(() -> {
            ViewPager pager = screen.findViewById(R.id.fortune_ViewPager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() >= 4;
        });
        return screen;
    }

    /**
     * title is a string resource id. The tab strip is the first child of the tab layout, and each
     * of its children is a TextView compared with that string. The tab is tapped after 700 ms of
     * idle time, and then 2500 ms are idled so its page can load. An AssertionError names the
     * title when no tab matches.
     */
    private static void tapTab(FortuneActivity screen, int title) throws InterruptedException
    {
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.fortune_tabLayout)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++)
        {
            // contentEquals compares the String with the TextView's CharSequence text without
            // converting it first.
            if (screen.getString(title).contentEquals(((TextView) strip.getChildAt(i)).getText()))
            {
                TestSupport.idle(700);
                strip.getChildAt(i).performClick();
                TestSupport.idle(2500);
                return;
            }
        }
        throw new AssertionError("no tab " + screen.getString(title));
    }

    @Test
    public void theHeaderOpensTodaysFortune() throws Exception
    {
        FortuneActivity screen = openFromTheFortuneTab();
        ViewPager pager = screen.findViewById(R.id.fortune_ViewPager);
        // The header opens on the page whose title is the day tab's title.
        assertEquals(screen.getString(R.string.fortune_tab_today), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        UserInformation user = UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication());
        // read from the stored fortune of the user: the manager's in-memory pages are refilled while a second fetch lands
        String today = TestSupport.todaysFortuneIndex(user);
        List<String> texts = shown(screen, 1920);
        assertTrue(texts + " should show " + today, texts.contains(today));
    }

    @Test
    public void theWeekTabShowsTheWeeksMoneyCurve() throws Exception
    {
        FortuneActivity screen = openFromTheFortuneTab();
        tapTab(screen, R.string.fortune_tab_week);
        // The expected text is the money analysis from the week page that FortuneDataManager holds
        // for the stored user.
        String money = FortuneDataManager.getWeekPage(UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication())).getIndex().getMoney().getAnalysis();
        List<String> texts = shown(screen, 4000);
        assertTrue(texts + " should show " + money, texts.contains(money));
    }

    @Test
    public void theMonthTabShowsTheMonthsWholeIndex() throws Exception
    {
        FortuneActivity screen = openFromTheFortuneTab();
        tapTab(screen, R.string.fortune_tab_month);
        ViewPager pager = screen.findViewById(R.id.fortune_ViewPager);
        assertEquals(screen.getString(R.string.fortune_tab_month), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // The month page's whole index is compared as the String form that String.valueOf gives.
        String month = String.valueOf(FortuneDataManager.getMonthPage(UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication())).getWhole().getIndex());
        List<String> texts = shown(screen, 1920);
        assertTrue(texts + " should show " + month, texts.contains(month));
    }
}
