/*
 * Opens the bless tab first and then the wish list screen, checking that the list screen holds an
 * incense page followed by a lamp page and shows its tabs. The types are read from each fragment's
 * key_current_wish_type argument in fragment manager order.
 */
package com.hs.calendar.wish;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyWishesPagesTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void afterTheBlessTabMyWishesShowsTheIncenseAndLampPages() throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        // The start-up switch (incense on) and the bless tab, whose bless card offers a wish and a lamp.
        TestSupport.openBlessTab(app);
        // The bless tab gets 3000 ms to load before the list screen is opened.
        TestSupport.idle(3000);

        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://wishList/android"));
        // TestSupport.started supplies the intent the router started for UserWishListActivity.
        UserWishListActivity screen = Robolectric.buildActivity(UserWishListActivity.class, TestSupport.started(UserWishListActivity.class)).setup().get();
        List<String> types = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
        {
            types.add(fragment.getArguments().getString("key_current_wish_type"));
        }
        assertEquals(List.of("incense", "lamp"), types);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wish_list_tabs_layout).getVisibility());
    }
}
