/*
 * Covers what follows a wish, run against the rule's backend with Robolectric shadows for dialogs,
 * toasts and media. writeWish submits the form for god 3 with extra query parameters and returns
 * the intent the submit starts. Each test builds its target activity from a started intent and
 * waits for the toast, dialog or next activity it expects. The votive test submits a wish through
 * the API first so the list has a row to fulfil. The music test follows the home's service start
 * into a built BackgroundMusicService.
 */
package com.hs.calendar.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.wish.view.WishListFragment;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.prefs.CalendarTabPrefs;
import com.hs.calendar.wish.data.WishDataStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** What follows a wish: the success dialog, an unpaid order's notice, the votive order's pay page, the wish home's music. */
@RunWith(RobolectricTestRunner.class)
public class WishDialogsTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent writeWish(String query) throws Exception
    {
        // The query is appended right after godId=3, so it must begin with &.
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://writewish/android?godId=3" + query));
        WriteWishActivity write = TestSupport.writeWish(shadowOf(app).getNextStartedActivity());
        ((EditText) write.findViewById(R.id.edit_user)).setText("张三");
        ((EditText) write.findViewById(R.id.edit_wish)).setText("愿家人平安");
        TestSupport.idle(700);
        write.findViewById(R.id.wish_submit).performClick();
        // Peeking waits without consuming, so the get below still returns the started intent.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aFreeWishShowsItsMeritAndTheSuccessDialog() throws Exception
    {
        CalendarUserCenterHelper.saveLoginInfo(app, "dialog-user", "13500000000", "cookie");
        Intent home = writeWish("&newuserpray=1");
        Robolectric.buildActivity(WishMainActivity.class, home).setup().visible();
        // The first toast carries the merit earned, "10" for this free wish.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("10", ShadowToast.getTextOfLatestToast());
        Dialog success = ShadowDialog.getLatestDialog();
        // The success dialog is left showing and contains the wish-confirm button.
        assertTrue(success.isShowing());
        assertNotNull(success.findViewById(R.id.tv_dialog_wish_confirm));
    }

    @Test
    public void anUnpaidOrderIsReportedOnTheWishHome() throws Exception
    {
        CalendarUserCenterHelper.saveLoginInfo(app, "order-user", "13500000001", "cookie");
        // startWithTradeNo starts the wish home with trade number T123, and the next line builds
        // the home from that started intent.
        WishMainActivity.startWithTradeNo(app, "T123");
        Robolectric.buildActivity(WishMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The toast puts the trade number into the unpaid-order notice.
        assertEquals("订单T123未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fulfillingAWishOpensTheVotiveOrdersPayPage() throws Exception
    {
        // Same preparation as MyWishListTest's setUp: tab flags, switch config, then waiting for
        // the incense switch, so the list has its incense page.
        CalendarTabPrefs.INSTANCE.saveItemFlags(true, true);
        com.hs.calendar.home.StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        TestSupport.waitFor(com.hs.calendar.utils.prefs.SwitchPrefs.INSTANCE::isIncenseStatusOn);
        CalendarUserCenterHelper.saveLoginInfo(app, "votive-user", "13500000002", "cookie");
        // Stores a lamp price table of one item under version "2" before the list opens.
        WishDataStore.saveLampVotivePrices(app, "{\"ver\":\"2\",\"data\":[{\"id\":\"9\",\"name\":\"莲灯\",\"price\":8,\"merit\":80,\"priority\":1}]}", "2");
        Map<String, String> wish = new HashMap<>();
        wish.put("passid", "votive-user");
        wish.put("godId", "4");
        wish.put("userName", "李四");
        wish.put("wishContent", "愿父母安康");
        // The wish for god 4 is saved on the backend synchronously before the list loads.
        ApiProvider.Companion.getApiList().submitWish(wish, null, ApiList.Companion.getHostUrl() + "/api/wish/submit").execute();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://wishList/android"));
        UserWishListActivity screen = Robolectric.buildActivity(UserWishListActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        TestSupport.idle(3000);
        ListView list = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
        {
            if (WishListFragment.TYPE_INCENSE.equals(fragment.getArguments().getString("key_current_wish_type"))) list = fragment.getView().findViewById(R.id.my_wish_list);
        }
        // The first item after the header views is the submitted wish, and its row's last child is
        // the fulfil action.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.getChildAt(row.getChildCount() - 1).performClick();
        TestSupport.idle(700);
        // The votive dialog's grid offers three choices.
        assertEquals(3, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.votive_grid)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = TestSupport.started(WebViewActivity.class);
        assertNotNull(pay);
        // The URL doubles as the failure message; it must open the host's /defray/choosePay path
        // with a data query.
        assertTrue(pay.getStringExtra("webview_url"), pay.getStringExtra("webview_url").startsWith(ApiList.Companion.getHostUrl() + "/defray/choosePay?data="));
    }

    @Test
    public void theWishHomePlaysTheTempleMusicUntilItCloses() throws Exception
    {
        // Every media source reports 60000 ms of length and no preparation delay, so the shadow
        // player can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        WishDataStore.setBackgroundMusicEnabled(app, true);
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://wish/android"));
        ActivityController<WishMainActivity> home = Robolectric.buildActivity(WishMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // With music enabled, building the home starts BackgroundMusicService; its intent is taken
        // from the start queue.
        Intent music = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundMusicService.class.getName(), music.getComponent().getClassName());
        // The service is created from that intent and given one start command, flags 0 and start
        // id 1.
        ServiceController<BackgroundMusicService> service = Robolectric.buildService(BackgroundMusicService.class, music).create().startCommand(0, 1);
        assertTrue(service.get().player.isPlaying());
        assertTrue(service.get().player.isLooping());
        // The activity and then the service are torn down, so neither stays alive into another
        // test.
        home.pause().stop().destroy();
        service.destroy();
    }
}
