/*
 * Checks the fortune screen for a signed-in user with a birthday, first for the year tab's content
 * and then after activity recreation. signedInWithBirthday saves a login and a profile with a
 * birth date and no birth time. The first test opens the year subtab and waits for its data, lays
 * the window out tall, and matches the shown texts against FortuneDataManager's cached year page.
 * The second test recreates the activity and uses collect to walk every fragment manager. It then
 * checks that each populated fortune pager's adapter still finds the fragment at its current page.
 */
package com.hs.calendar.home.ui.fragment.fortune;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bellerio.activity.FortuneActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.http.entity.tab.fortune.YearFortuneContent;
import com.hs.calendar.user.CalendarUserCenterHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FortunePagerFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** A signed-in user whose profile holds a birthday, as the fortune pages need. */
    private static Application signedInWithBirthday()
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "year-user", "13700000003", "cookie");
        UserInformation user = new UserInformation();
        user.setName("周九");
        user.setBornYear(1979);
        user.setBornMonth(11);
        user.setBornDay(30);
        UserInfoManager.saveUserInfo(app, user);
        return app;
    }

    @Test
    public void theYearTabShowsTheYearsFortuneByItem() throws Exception
    {
        Application app = signedInWithBirthday();
        // The fortuneSubTab extra picks which sub-page the pager opens on.
        FortuneActivity screen = Robolectric.buildActivity(FortuneActivity.class, new Intent(app, FortuneActivity.class).putExtra("fortuneSubTab", "year")).setup().get();
        TestSupport.waitFor(() -> {
            ViewPager pager = screen.findViewById(R.id.fortune_ViewPager);
            // The year page is the pager's last one, and the cached year data must exist too,
            // since the assertions read it.
            return pager != null && pager.getAdapter() != null && pager.getCurrentItem() == pager.getAdapter().getCount() - 1
                    && FortuneDataManager.getYearPage(UserInfoManager.getUserInfo(app)) != null;
        });
        View decor = screen.getWindow().getDecorView();
        for (int i = 0; i < 5; i++)
        {
            // The 4000-pixel height leaves room for every item to be laid out. Passes are repeated
            // with idles between them, so views bound after one pass are laid out in the next.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 4000);
            TestSupport.idle(100);
        }
        List<String> shown = TestSupport.texts(decor);
        // The header is built from the current year, so the test follows the device clock rather
        // than a fixed year.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "年";
        assertTrue(shown.toString(), shown.contains(year + "财运"));
        // Each item of the cached year page must show as text, so the page and the cache have to
        // agree.
        for (YearFortuneContent.YearFortuneItem item : FortuneDataManager.getYearPage(UserInfoManager.getUserInfo(app)).getContent().getItems())
        {
            assertTrue(shown + " should show " + item.getContent(), shown.contains(item.getContent()));
        }
    }

    /** After the screen is recreated, each fortune page keeps the tab pages that its pager restored. */
    @Test
    public void aRecreatedFortunePageStillFindsItsTabPages() throws Exception
    {
        Application app = signedInWithBirthday();
        ActivityController<FortuneActivity> controller = Robolectric.buildActivity(FortuneActivity.class, new Intent(app, FortuneActivity.class)).setup();
        TestSupport.waitFor(() -> {
            ViewPager pager = controller.get().findViewById(R.id.fortune_ViewPager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        // recreate destroys the activity and builds a new one from its saved state. Pager
        // fragments are then restored by the fragment manager, not by the adapter.
        controller.recreate();
        TestSupport.idle(500);
        List<FortuneFragment> pages = new ArrayList<>();
        collect(controller.get().getSupportFragmentManager(), pages);
        int checked = 0;
        for (FortuneFragment page : pages)
        {
            // Pages without a view or with an empty pager are skipped. The rest must return a
            // fragment for the current item from the adapter.
            ViewPager pager = page.getView() == null ? null : page.getView().findViewById(R.id.fortune_ViewPager);
            if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0)
            {
                assertNotNull(((FortuneFragment.FortunePagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()));
                checked++;
            }
        }
        // At least one page must be checked, or the loop above could pass without asserting
        // anything.
        assertTrue(checked > 0);
    }

    private static void collect(FragmentManager manager, List<FortuneFragment> into)
    {
        for (Fragment fragment : manager.getFragments())
        {
            if (fragment instanceof FortuneFragment)
            {
                into.add((FortuneFragment) fragment);
            }
            // Only added fragments are descended into, because getChildFragmentManager throws on a
            // fragment that is not attached. The walk is depth-first through every nesting level.
            if (fragment.isAdded())
            {
                collect(fragment.getChildFragmentManager(), into);
            }
        }
    }
}
