/*
 * Checks that the today fortune page shows four lucky tips for a signed-in user with a birthday.
 * The test saves the login and profile, opens the today subtab, and waits for the pager and the
 * cached today data. It then lays the window out tall in several passes and reads all texts. For
 * each tip title it finds the text joining the title and a value, and checks that the text just
 * before it mentions that value.
 */
package com.hs.calendar.home.ui.fragment.fortune;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bellerio.activity.FortuneActivity;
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

@RunWith(RobolectricTestRunner.class)
public class FortuneTipsTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theTodayPageShowsTheLuckyTipsOfTheUser() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "tips-user", "13700000007", "cookie");
        UserInformation user = new UserInformation();
        user.setName("吴十");
        user.setBornYear(1988);
        user.setBornMonth(2);
        user.setBornDay(14);
        UserInfoManager.saveUserInfo(app, user);

        FortuneActivity screen = Robolectric.buildActivity(FortuneActivity.class,
                new Intent(app, FortuneActivity.class).putExtra("fortuneSubTab", "today")).setup().get();
        // Besides the pager, the today data must be cached, or the tips are not yet bound.
        TestSupport.waitFor(() -> {
            ViewPager pager = screen.findViewById(R.id.fortune_ViewPager);
            return pager != null && pager.getAdapter() != null && FortuneDataManager.getTodayPaged() != null;
        });
        View decor = screen.getWindow().getDecorView();
        for (int i = 0; i < 5; i++)
        {
            // A 5000-pixel height keeps every tip inside the laid-out area. Repeated passes with
            // idles let late-bound views lay out.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 5000);
            TestSupport.idle(100);
        }
        List<String> shown = TestSupport.texts(decor);
        // The four titles are lucky colour, number, food and direction.
        for (String title : new String[]{"幸运颜色", "幸运数字", "幸运食物", "幸运方位"})
        {
            int at = -1;
            for (int k = 0; k < shown.size() && at < 0; k++)
            {
                // A match must be longer than the title, so a bare heading is skipped. For
                // example, the number title followed by "7" gives the value "7".
                if (shown.get(k).startsWith(title) && shown.get(k).length() > title.length()) at = k;
            }
            // The index must be above 0, not just found, because the check below reads the text
            // before it.
            assertTrue(shown + " should show " + title, at > 0);
            String value = shown.get(at).substring(title.length());
            // The note sits just before the title in the text order and must contain the value.
            assertTrue(shown + " should show the note of " + value, shown.get(at - 1).contains(value));
        }
    }
}
