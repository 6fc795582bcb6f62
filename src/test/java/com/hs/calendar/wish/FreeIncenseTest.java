package com.hs.calendar.wish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.entity.wish.SubmitWishInfo;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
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
public class FreeIncenseTest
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

    private static Intent burnFreeIncense(Application app, String wish) throws Exception
    {
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://writewish/android?godId=3&newuserpray=1"));
        WriteWishActivity write = Robolectric.buildActivity(WriteWishActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.edit_user)).setText("张三");
        ((EditText) write.findViewById(R.id.edit_wish)).setText(wish);
        Thread.sleep(700);
        write.findViewById(R.id.wish_submit).performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aNewUsersFreeIncenseEarnsMeritShownInThePrayerRoom() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "incense-user", "13600000000", "cookie");
        Intent first = burnFreeIncense(app, "愿家人平安");
        assertEquals(WishMainActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(10, ((SubmitWishInfo) first.getSerializableExtra("extra_merit_info")).getMerit());
        Intent second = burnFreeIncense(app, "愿学业进步");
        assertEquals(10, ((SubmitWishInfo) second.getSerializableExtra("extra_merit_info")).getMerit());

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
        assertEquals(CalendarUtils.formatCount(20), merit.getText().toString());
    }
}
