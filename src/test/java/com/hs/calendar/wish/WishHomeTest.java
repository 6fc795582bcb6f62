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
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WishHomeTest
{
    private Application app;

    @Before
    public void startServer() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    @Test
    public void theFirstVisitOfTheDayToAnInvitedGodAsksToPrayAndCountsThePrayer() throws Exception
    {
        CalendarUserCenterHelper.saveLoginInfo(app, "home-user", "13300000000", "cookie");
        ApiProvider.Companion.getApiList().inviteGod("home-user", Collections.singletonList("4"), XqlmDataManager.buildCommonParams(),
                ApiList.Companion.getHostUrl() + "/api/wish/inviteGod").execute();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://wish/android"));
        WishMainActivity home = Robolectric.buildActivity(WishMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View visit = null;
        for (int i = 0; i < 30 && visit == null; i++)
        {
            TestSupport.idle(100);
            visit = home.findViewById(R.id.iv_wish_god_visit);
        }
        assertNotNull(visit);
        TestSupport.idle(700);
        visit.performClick();
        Dialog pray = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.wish_dialog_content, "观音菩萨", "观音菩萨", "观音菩萨"),
                ((TextView) pray.findViewById(R.id.dialog_wish_pray_content)).getText().toString());
        assertEquals(0, WishDataStore.getPryCount(app, "4"));
        TestSupport.idle(700);
        pray.findViewById(R.id.dialog_wish_pray_start).performClick();
        assertEquals(1, WishDataStore.getPryCount(app, "4"));
    }
}
