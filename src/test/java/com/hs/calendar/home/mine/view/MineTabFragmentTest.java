/*
 * Covers the mine tab's header and its server-driven tools grid, signed out and through sign-in.
 * The first test loads the startup switch config, opens the mine list and checks the sign-in
 * header. It then checks the four tools and that the first one opens the task center. The second
 * test stores a local profile before signing in. It taps the header's sign-in button and checks
 * four things: the stored account, the masked phone, no membership, and the profile kept with its
 * birth time. openMineList opens home on the mine tab and lays its list out so header views can be
 * found.
 */
package com.hs.calendar.home.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.task.view.TaskCenterActivity;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void mineTabShowsTheSignedOutCardAndTheServersToolsWhichOpen() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The startup switch config is run with false before the tab opens, and the idle lets its
        // result settle before the list is built.
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        TestSupport.idle(2000);
        RecyclerView list = openMineList(app);
        // Not signed in: the header shows its sign-in part, not the profile.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_minetab_header_logout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ll_minetab_header_login).getVisibility());

        // The grid only exists once the list has laid out its card rows, which openMineList does.
        GridView tools = list.findViewById(R.id.card_free_tools_grid_view);
        assertNotNull(tools);
        // The backend sends four tools, and the first is titled as the task center.
        assertEquals(4, tools.getAdapter().getCount());
        CardCommon.CardItem first = (CardCommon.CardItem) tools.getAdapter().getItem(0);
        assertEquals("任务中心", first.getTitle());
        // A click at position 0 with a null view is enough to fire the item listener, which starts
        // TaskCenterActivity.
        tools.performItemClick(null, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TaskCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tappingSignInOnTheMineTabSignsInAndShowsTheUser() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // A profile kept on the device before signing in, born at 8:30.
        UserInformation kept = new UserInformation();
        kept.setName("王五");
        kept.setBornHour(8);
        kept.setBornMinute(30);
        UserInfoManager.saveUserInfo(app, kept);
        RecyclerView list = openMineList(app);
        // Idling lets the header finish binding before the sign-in button is tapped.
        TestSupport.idle(700);

        list.findViewById(R.id.btn_minetab_header_logout_login).performClick();
        View profile = list.findViewById(R.id.ll_minetab_header_login);
        // Sign-in completes asynchronously, so the test waits for the profile part to show before
        // checking the account.
        TestSupport.waitFor(() -> profile.getVisibility() == View.VISIBLE);

        // The account the backend issued is stored as after a real sign-in, and the header shows its phone, masked.
        assertTrue(CalendarUserCenterHelper.isLoggedIn(app));
        assertEquals(View.GONE, list.findViewById(R.id.ll_minetab_header_logout).getVisibility());
        String phone = ((TextView) list.findViewById(R.id.tv_minetab_header_login_phone)).getText().toString();
        // The shown phone must equal maskPhone applied to the stored phone, and it must contain
        // four stars. Both checks together show masking did happen, not just that two strings
        // agree.
        assertEquals(CalendarUtils.maskPhone(CalendarUserCenterHelper.getPhone(app)), phone);
        assertTrue(phone, phone.contains("****"));
        // Signing in makes no one a member.
        assertFalse(UserInfoManager.isVip());
        // The new account takes the kept profile, birth time included, as the app sent it.
        TestSupport.waitFor(() -> UserInfoManager.getUserInfo(app).getPassId() != null);
        assertEquals(30, UserInfoManager.getUserInfo(app).getBornMinute());
    }

    /** Home opened on the mine tab, its list laid out at phone size. */
    private static RecyclerView openMineList(Application app) throws InterruptedException
    {
        // The intent is fired and then built by hand, as Robolectric does not start it.
        HomeActivity.startWithIndicator(app, 7, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A longer idle than the other tests gives the tab's card loads time to fill the list.
        TestSupport.idle(3000);
        MineTabFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
        {
            if (f instanceof MineTabFragment) tab = (MineTabFragment) f;
        }
        assertNotNull(tab);
        RecyclerView list = tab.getView().findViewById(R.id.rv_minetab);
        // Without measure and layout the RecyclerView has no child rows, and findViewById on it
        // would not reach the header or the grid.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
