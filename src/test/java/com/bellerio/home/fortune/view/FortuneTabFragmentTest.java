/*
 * Robolectric tests that open the home screen on the fortune tab against the test backend from
 * TestSupport.Backend. One test checks that text from the backend's cards is on screen, and one
 * checks that confirming the birth-date guide saves the date into the stored user info. Both tests
 * let time pass through the local idle helper, which lays out the whole window again after every
 * step, so views added late are measured before they are read.
 */
package com.bellerio.home.fortune.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.UserInfoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Each test gets a fresh TestSupport.Backend through the JUnit rule, and homeOnTab is given its
 * base address.
 */
@RunWith(RobolectricTestRunner.class)
public class FortuneTabFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Moves time forward in 50 ms steps. After each step the decor view is measured and laid out
     * at an exact 1080 × 4000, so 1500 ms means 30 layout passes. The loop steps by 50 ms, so a
     * value that is not a multiple of 50 rounds up to the next multiple.
     */
    private static void idle(HomeActivity home, long millis) throws InterruptedException
    {
        for (long t = 0; t < millis; t += 50)
        {
            TestSupport.idle(50);
            View decor = home.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 4000);
        }
    }

    private HomeActivity openFortuneTab() throws Exception
    {
        HomeActivity home = TestSupport.homeOnTab(backend.base, 1, 0, 5).get();
        idle(home, 1500);
        return home;
    }

    @Test
    public void showsTheCardsTheServerSends() throws Exception
    {
        HomeActivity home = openFortuneTab();
        // The guide is hidden and 300 ms more of layout run before the window's texts are
        // collected.
        home.findViewById(R.id.ll_fortune_tab_guide).setVisibility(View.GONE);
        idle(home, 300);
        List<String> shown = TestSupport.texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("感情：今年何时转运？"));
        assertTrue(shown.toString(), shown.contains("运势工具"));
    }

    @Test
    public void theGuideSavesTheBirthDateThePickerShows() throws Exception
    {
        HomeActivity home = openFortuneTab();
        View guide = home.findViewById(R.id.ll_fortune_tab_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Confirm is tapped without turning any wheel, so the saved date is the one the picker
        // shows when it opens. The test expects the year 1985 and the day 15.
        home.findViewById(R.id.tv_picker_confirm_btn).performClick();
        idle(home, 1500);
        Application app = RuntimeEnvironment.getApplication();
        UserInformation user = UserInfoManager.getUserInfo(app);
        assertEquals(1985, user.getBornYear());
        assertEquals(15, user.getBornDay());
        // After the date is saved, the same guide view is gone.
        assertEquals(View.GONE, guide.getVisibility());
    }
}
