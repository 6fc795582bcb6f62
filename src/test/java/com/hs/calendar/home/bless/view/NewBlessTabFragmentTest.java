package com.hs.calendar.home.bless.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.wish.WishMainActivity;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NewBlessTabFragmentTest
{
    @Before
    public void startServer() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    @Test
    public void blessDeepLinkShowsTheUsersMeritAndTheIncenseEntryOpensTheWishPage() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "bless-user", "13700000000", "cookie");
        // Two reported tasks earn 20 merit at the stand-in.
        for (int i = 0; i < 2; i++)
        {
            ApiProvider.Companion.getApiList().reportTaskMerit("bless-user", "t" + i, ApiList.Companion.getIndexUrl() + "?c=reportTaskMerit&m=reportTaskMerit").execute();
        }
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://bless/android"));
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity shell = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        TextView merit = null;
        for (int i = 0; i < 40; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            merit = shell.findViewById(R.id.tv_bless_tab_merit_total);
            if (merit != null && CalendarUtils.formatCount(20).equals(merit.getText().toString())) break;
        }
        assertNotNull(merit);
        assertEquals(CalendarUtils.formatCount(20), merit.getText().toString());

        Thread.sleep(700);
        shell.findViewById(R.id.ll_bless_tab_incense_entry).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WishMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
