/*
 * Drives the prayer room on the bless tab through its visit button, god introduction dialog and
 * pray button. The pray button opens WriteWishActivity for a result, and the returned wish brings
 * up the incense dialog. A volume toggle starts and stops BackgroundMusicService. Both tests open
 * the tab through its deep link into a visible shell activity. They then read state back from
 * WishDataStore, BlessTabPrefs, Robolectric's latest dialog and the application's started and
 * stopped service queues.
 */
package com.hs.calendar.home.bless.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.utils.prefs.BlessTabPrefs;
import com.hs.calendar.wish.BackgroundMusicService;
import com.hs.calendar.wish.WriteWishActivity;
import com.hs.calendar.wish.data.WishDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrayRoomTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * JUnit makes a new instance for each test method, so this field is read afresh for every test
     * and shared with openBlessTab.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity openBlessTab() throws Exception
    {
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://bless/android"));
        Intent started = shadowOf(app).getNextStartedActivity();
        // visible() attaches the window, so clicks and dialogs act on laid-out views.
        Activity shell = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().visible().get();
        TestSupport.waitFor(() -> shell.findViewById(R.id.iv_bless_tab_visit_btn) != null);
        TestSupport.idle(700);
        return shell;
    }

    @Test
    public void theIncomeRoomCountsAVisitIntroducesItsGodAndLeadsToWriteAWish() throws Exception
    {
        Activity shell = openBlessTab();
        // The room shown first is checked by its god label. Its visit count and visit day are
        // stored under the key "10".
        assertEquals("赵公明", ((TextView) shell.findViewById(R.id.iv_bless_tab_god_label)).getText().toString());
        shell.findViewById(R.id.iv_bless_tab_visit_btn).performClick();
        // One tap must take the count from 0 to 1 in Robolectric's fresh per-test environment and
        // mark the room as visited today.
        assertEquals(1, WishDataStore.getPryCount(app, "10"));
        assertTrue(WishDataStore.wasPryToday(app, "10"));

        TestSupport.idle(700);
        shell.findViewById(R.id.view_bless_tab_god_space).performClick();
        // getLatestDialog returns the most recently shown dialog, so the intro must be shown by
        // the tap itself.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals("赵公明", ((TextView) intro.findViewById(R.id.tv_god_name)).getText().toString());
        assertEquals("五路财神之首", ((TextView) intro.findViewById(R.id.tv_god_introduction)).getText().toString());
        intro.dismiss();

        TestSupport.idle(700);
        shell.findViewById(R.id.iv_bless_tab_pray_btn).performClick();
        // The pray button starts the write page for a result, so its intent comes from the shell's
        // started-for-result queue, and the same intent is used to hand the result back.
        Intent write = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(WriteWishActivity.class.getName(), write.getComponent().getClassName());

        // The written wish comes back: the incense dialog offers the income lamp, the high incense chosen first.
        UserWish wish = new UserWish();
        wish.setContent("愿生意兴隆");
        // receiveResult delivers the result to the shell's onActivityResult with the wish under
        // "wish_content". putExtra accepts the UserWish only because it is Serializable or
        // Parcelable.
        shadowOf(shell).receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("wish_content", wish));
        TestSupport.idle(100);
        Dialog burn = ShadowDialog.getLatestDialog();
        // The expected title is built from the same string resources with the income lamp name
        // filled into the placeholder.
        assertEquals(app.getString(R.string.lamp_title_with_placeholder, app.getString(R.string.lamp_name_income)), ((TextView) burn.findViewById(R.id.tv_lamp_title)).getText().toString());
        assertEquals("+120", ((TextView) burn.findViewById(R.id.tv_merit)).getText().toString());
        assertEquals("18.00", ((TextView) burn.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, burn.findViewById(R.id.ll_pay).getVisibility());
        // The free incense needs no payment.
        GridView incense = burn.findViewById(R.id.mgv_incense);
        // Position 0 of the incense grid is the free daily incense. Picking it hides the pay row
        // and drops the merit from +120 to +10.
        incense.performItemClick(null, 0, 0);
        assertEquals(View.GONE, burn.findViewById(R.id.ll_pay).getVisibility());
        assertEquals("每日免费一炷", ((TextView) burn.findViewById(R.id.tv_free_time_length)).getText().toString());
        assertEquals("+10", ((TextView) burn.findViewById(R.id.tv_merit)).getText().toString());
    }

    @Test
    public void theVolumeSwitchStartsAndStopsTheTempleMusic() throws Exception
    {
        // Music is switched off in both stores before the tab opens, so opening starts no service
        // and the first toggle turns it on.
        BlessTabPrefs.INSTANCE.setBackgroundMusicEnabled(false);
        WishDataStore.setBackgroundMusicEnabled(app, false);
        Activity shell = openBlessTab();
        // A null here means opening the tab started no service.
        assertEquals(null, shadowOf(app).getNextStartedService());
        shell.findViewById(R.id.tb_bless_tab_volume).performClick();
        assertTrue(BlessTabPrefs.INSTANCE.isBackgroundMusicEnabled());
        assertEquals(BackgroundMusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        TestSupport.idle(700);
        shell.findViewById(R.id.tb_bless_tab_volume).performClick();
        assertFalse(BlessTabPrefs.INSTANCE.isBackgroundMusicEnabled());
        // The second toggle must record a stop for the same service class in the application's
        // stopped-service queue.
        assertEquals(BackgroundMusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
