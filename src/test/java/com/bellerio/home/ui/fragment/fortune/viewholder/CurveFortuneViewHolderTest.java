/*
 * Signs in a user with a saved birth date and opens the fortune screen. It checks that the week
 * page shows a curve chart and the analysis text FortuneDataManager gives for that user's money
 * item, and after a tab tap, for the love item. layout forces measure and layout passes on the
 * decor so the pager's pages and their children get sizes. shown looks only at views that are
 * shown, which skips the same ids in pages the pager keeps off screen.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellerio.activity.FortuneActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.http.entity.tab.fortune.SubIndex;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.view.LineChartView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurveFortuneViewHolderTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Five passes at a fixed 1080×4000 px, each followed by idling, let views attached or bound
     * after one pass be measured and laid out in the next.
     */
    private static void layout(View decor) throws InterruptedException
    {
        for (int i = 0; i < 5; i++)
        {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 4000);
            TestSupport.idle(100);
        }
    }

    /**
     * Searches depth-first and returns the first match in child order, or null when no shown view
     * has the id; isShown also needs every ancestor to be visible.
     */
    private static <T extends View> T shown(View view, int id)
    {
        if (view.getId() == id && view.isShown())
        {
            // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the
            // caller uses the result.
            @SuppressWarnings("unchecked") T found = (T) view;
            return found;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWeekPageShowsTheCurveOfEachItem() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "curve-user", "13700000001", "cookie");
        UserInformation user = new UserInformation();
        user.setName("赵六");
        user.setGender("female");
        user.setBornYear(1992);
        user.setBornMonth(8);
        user.setBornDay(21);
        // The fortune data compared below is read back through UserInfoManager.getUserInfo, so the
        // expected values follow this profile.
        UserInfoManager.saveUserInfo(app, user);

        FortuneActivity screen = Robolectric.buildActivity(FortuneActivity.class, new Intent(app, FortuneActivity.class)).setup().get();
        ViewPager pager = null;
        // Waits for up to 100 idle rounds until the pager exists and its adapter has at least
        // three pages.
        for (int i = 0; i < 100 && (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() < 3); i++)
        {
            TestSupport.idle(50);
            pager = screen.findViewById(R.id.fortune_ViewPager);
        }
        int week = 0;
        // The week page is found by its title rather than by a fixed index, so the order of the
        // pages does not matter.
        while (!screen.getString(R.string.fortune_tab_week).equals(pager.getAdapter().getPageTitle(week)))
        {
            week++;
        }
        pager.setCurrentItem(week);
        View decor = screen.getWindow().getDecorView();
        layout(decor);

        SubIndex money = FortuneDataManager.getWeekPage(UserInfoManager.getUserInfo(app)).getIndex().getMoney();
        // One value for each day of the week.
        assertEquals(7, money.getIndexList().size());
        LineChartView chart = shown(decor, R.id.lcv);
        assertNotNull("the week's curve is shown", chart);
        assertEquals(money.getAnalysis(), ((TextView) shown(decor, R.id.textAdTv)).getText().toString());

        ViewGroup tabs = shown(decor, R.id.fortuneTabView);
        // The fourth tab (index 3) is expected to switch to the love item, as the assertion below
        // checks.
        tabs.getChildAt(3).findViewById(R.id.tv_tab).performClick();
        layout(decor);
        SubIndex love = FortuneDataManager.getWeekPage(UserInfoManager.getUserInfo(app)).getIndex().getLove();
        assertEquals(love.getAnalysis(), ((TextView) shown(decor, R.id.textAdTv)).getText().toString());
    }
}
