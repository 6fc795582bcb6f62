/*
 * Opens the wish list screen through its deep link and checks its incense page, once with a wish
 * submitted straight to the backend and once with none. setUp turns on both calendar tab items and
 * the incense switch before any screen opens. page picks the fragment whose wish-type argument
 * matches and then waits for its data. The signed-in case also opens the votive dialog from the
 * wish's row.
 */
package com.hs.calendar.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.prefs.CalendarTabPrefs;
import com.hs.calendar.wish.entity.UserWishIncense;
import com.hs.calendar.wish.view.WishListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyWishListTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception
    {
        // Both calendar tab item flags are set to true before the start-up switch config is read.
        CalendarTabPrefs.INSTANCE.saveItemFlags(true, true);
        // The start-up switch turns incense on, without which the incense page is left out.
        com.hs.calendar.home.StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        // The switch is applied asynchronously, so the test waits until isIncenseStatusOn reports
        // true.
        TestSupport.waitFor(com.hs.calendar.utils.prefs.SwitchPrefs.INSTANCE::isIncenseStatusOn);
    }

    private View page(String wishType) throws Exception
    {
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://wishList/android"));
        UserWishListActivity screen = Robolectric.buildActivity(UserWishListActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wish_list_tabs_layout).getVisibility());
        View page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
        {
            // Fragments are matched on their key_current_wish_type argument; if several match, the
            // last wins, and none leaves page null.
            if (wishType.equals(fragment.getArguments().getString("key_current_wish_type"))) page = fragment.getView();
        }
        // The 3000 ms idle follows the lookup so the chosen page has loaded its list before the
        // caller reads it.
        TestSupport.idle(3000);
        return page;
    }

    @Test
    public void theIncensePageListsTheUsersWishes() throws Exception
    {
        CalendarUserCenterHelper.saveLoginInfo(app, "list-user", "13400000000", "cookie");
        Map<String, String> wish = new HashMap<>();
        wish.put("passid", "list-user");
        wish.put("godId", "4");
        wish.put("userName", "李四");
        wish.put("wishContent", "愿父母安康");
        // The wish goes through the API client synchronously with execute, so the backend holds it
        // before the list screen loads.
        ApiProvider.Companion.getApiList().submitWish(wish, null, ApiList.Companion.getHostUrl() + "/api/wish/submit").execute();

        View page = page(WishListFragment.TYPE_INCENSE);
        ListView list = page.findViewById(R.id.my_wish_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // signed in, the page asks no one to sign in
        assertFalse(TestSupport.texts(page).contains("登录"));
        // ListView adapters count header views first, so the first wish sits at index
        // getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        assertEquals("愿父母安康", ((UserWishIncense) list.getAdapter().getItem(first)).getContent());

        // Fulfilling the wish offers gifts to the wish's god, the first one chosen.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(first, null, list);
        // The row's last child is the votive action label.
        TextView votive = (TextView) row.getChildAt(row.getChildCount() - 1);
        assertEquals(app.getString(R.string.wish_votive_action), votive.getText().toString());
        votive.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text names god 4's name, and the preselected gift's merit reads as 60.
        assertEquals(app.getString(R.string.votive_content_incense, "观音菩萨"), ((TextView) dialog.findViewById(R.id.tv_votive_content)).getText().toString());
        assertEquals(app.getString(R.string.votive_merit_value, 60), ((TextView) dialog.findViewById(R.id.iv_merit_value)).getText().toString());
    }

    @Test
    public void aUserWithoutWishesSeesTheEmptyPageOfferingToInviteAGod() throws Exception
    {
        // No login is saved and nothing is submitted, so the page shows its empty view, whose add
        // button offers to invite a god.
        View page = page(WishListFragment.TYPE_INCENSE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.wish_list_empty_view).getVisibility());
        assertEquals(app.getString(R.string.wish_pray_god_invite_title), ((TextView) page.findViewById(R.id.wish_empty_data_add_view)).getText().toString());
    }
}
