/*
 * Robolectric tests of the fortune screen for a signed-in user, whose login and profile are saved
 * through the user-center and user-info managers before the activity is built. One test opens the
 * month sub-tab for a user with a full birth date and looks for the month page's whole index among
 * the shown texts. The other two store a user without a birthday. They check that only the sample
 * child fragment is visible, and that its form saves a new name without dropping the stored
 * gender. A recursive view walk collects the texts by id.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FortuneActivityTest
{
    /**
     * TestSupport's backend rule is applied around every test in this class.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Depth-first walk that appends the text of every TextView with the given id. Rows repeated
     * across pager pages are all collected, not only the first match findViewById would return.
     */
    private static void texts(View view, int id, List<String> out)
    {
        if (view.getId() == id && view instanceof TextView)
        {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                texts(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void opensTheMonthFortuneOfTheSignedInUser() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "fortune-user", "13700000000", "cookie");
        UserInformation user = new UserInformation();
        user.setName("张三");
        user.setGender("male");
        user.setBornYear(1990);
        user.setBornMonth(5);
        user.setBornDay(3);
        UserInfoManager.saveUserInfo(app, user);

        // The extra asks for the month sub-tab; the wait below treats any current page other than
        // item 0 as that tab having been selected.
        Intent intent = new Intent(app, FortuneActivity.class).putExtra("fortuneSubTab", "month");
        FortuneActivity screen = Robolectric.buildActivity(FortuneActivity.class, intent).setup().get();
        // Polls until the pager has an adapter, has left page 0, and a month page exists for the
        // stored user, since none of these is checked as ready right after setup.
        TestSupport.waitFor(() -> {
            ViewPager shown = screen.findViewById(R.id.fortune_ViewPager);
            return shown != null && shown.getAdapter() != null && shown.getCurrentItem() != 0
                    && FortuneDataManager.getMonthPage(UserInfoManager.getUserInfo(app)) != null;
        });
        ViewPager pager = screen.findViewById(R.id.fortune_ViewPager);
        assertEquals(screen.getString(R.string.fortune_tab_month), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        View decor = screen.getWindow().getDecorView();
        // Repeats an exact 1080x1920 layout five times with idles between passes, so views added
        // after one pass are sized on a later one.
        for (int i = 0; i < 5; i++)
        {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            TestSupport.idle(100);
        }
        List<String> shown = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), R.id.wholeIndexTv, shown);
        // The expected text is the whole index as a decimal string, so an index of 85 must appear
        // as "85" among the collected wholeIndexTv texts.
        String month = String.valueOf(FortuneDataManager.getMonthPage(UserInfoManager.getUserInfo(app)).getWhole().getIndex());
        assertTrue(shown + " should show " + month, shown.contains(month));
    }

    @Test
    public void showsTheSamplePageWhenTheBirthdayIsMissing() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "fortune-user", "13700000000", "cookie");
        UserInformation user = new UserInformation();
        user.setName("李四");
        // Neither gender nor birth date is set; this is the case that puts the sample page in
        // front.
        UserInfoManager.saveUserInfo(app, user);

        FortuneActivity screen = Robolectric.buildActivity(FortuneActivity.class, new Intent(app, FortuneActivity.class)).setup().get();
        TestSupport.idle(1000);
        // The activity's first fragment is taken as the tab that holds the fortune child
        // fragments.
        androidx.fragment.app.Fragment tab = screen.getSupportFragmentManager().getFragments().get(0);
        for (androidx.fragment.app.Fragment child : tab.getChildFragmentManager().getFragments())
        {
            boolean sample = child instanceof com.hs.calendar.home.ui.fragment.fortune.FortuneSampleFragment;
            // Each child must be hidden exactly when it is not the sample fragment; the class name
            // labels a failure.
            assertEquals(child.getClass().getSimpleName(), !sample, child.isHidden());
        }
        // Exactly two children: the sample and one other, which the loop above required to be
        // hidden.
        assertEquals(2, tab.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void theSamplePagesFormKeepsTheStoredGenderWhenOnlyTheNameChanges() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "fortune-user", "13700000000", "cookie");
        UserInformation user = new UserInformation();
        user.setName("李四");
        user.setGender("female");
        UserInfoManager.saveUserInfo(app, user);

        FortuneActivity screen = Robolectric.buildActivity(FortuneActivity.class, new Intent(app, FortuneActivity.class)).setup().get();
        TestSupport.idle(1000);
        View sample = null;
        // Picks the sample fragment's view out of the first tab's children.
        for (androidx.fragment.app.Fragment child : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments())
        {
            if (child instanceof com.hs.calendar.home.ui.fragment.fortune.FortuneSampleFragment)
            {
                sample = child.getView();
            }
        }
        ((android.widget.EditText) sample.findViewById(R.id.sampleInfoNameEt)).setText("李五");
        sample.findViewById(R.id.sampleInfoWatchTv).performClick();
        TestSupport.idle(300);
        assertEquals("李五", UserInfoManager.getUserInfo(app).getName());
        // The stored gender survives the save, so saving a new name keeps the stored gender.
        assertEquals("female", UserInfoManager.getUserInfo(app).getGender());
    }
}
