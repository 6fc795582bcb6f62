/*
 * Invites god 4 for a signed-in user straight through the API, opens the wish home by deep link
 * and checks the first visit to that god. Clicking the visit control opens a pray dialog, and
 * starting the prayer raises the stored pray count for god 4 from 0 to 1.
 */
package com.hs.calendar.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.wish.data.WishDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WishHomeTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstVisitOfTheDayToAnInvitedGodAsksToPrayAndCountsThePrayer() throws Exception
    {
        TestSupport.agreePrivacy();
        CalendarUserCenterHelper.saveLoginInfo(app, "home-user", "13300000000", "cookie");
        // The invite runs synchronously with execute and the common params, so the home finds god
        // 4 invited when it loads.
        ApiProvider.Companion.getApiList().inviteGod("home-user", Collections.singletonList("4"), XqlmDataManager.buildCommonParams(),
                ApiList.Companion.getHostUrl() + "/api/wish/inviteGod").execute();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://wish/android"));
        WishMainActivity home = Robolectric.buildActivity(WishMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // The visit view exists only once the home has loaded, so the test waits for it.
        TestSupport.waitFor(() -> home.findViewById(R.id.iv_wish_god_visit) != null);
        View visit = home.findViewById(R.id.iv_wish_god_visit);
        assertNotNull(visit);
        TestSupport.idle(700);
        visit.performClick();
        Dialog pray = ShadowDialog.getLatestDialog();
        // The god's name fills all three placeholders of wish_dialog_content.
        assertEquals(app.getString(R.string.wish_dialog_content, "观音菩萨", "观音菩萨", "观音菩萨"),
                ((TextView) pray.findViewById(R.id.dialog_wish_pray_content)).getText().toString());
        // Opening the dialog leaves the count at 0; only starting the prayer counts.
        assertEquals(0, WishDataStore.getPryCount(app, "4"));
        TestSupport.idle(700);
        pray.findViewById(R.id.dialog_wish_pray_start).performClick();
        // The count is already 1 right after the click, with no idle in between.
        assertEquals(1, WishDataStore.getPryCount(app, "4"));
    }
}
