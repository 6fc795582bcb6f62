package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.entity.activitycenter.ActivityEntity;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;
import com.rj.http.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterActivityTest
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
    public void theDeepLinkOpensTheCenterWhichListsTheActivitiesItIsGiven() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://activitycenter/android"));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityCenterActivity screen = Robolectric.buildActivity(ActivityCenterActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.activity_page_title), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        List<CalendarTabEntity.CardActivityCenter> list = new ArrayList<>();
        list.add(new CalendarTabEntity.CardActivityCenter("签到有礼", "", 0, 1765000000L, 1767000000L, 1, 0, 0, "", "120"));
        list.add(new CalendarTabEntity.CardActivityCenter("许愿赢福", "", 0, 1765000000L, 0, 0, 0, 0, "", "8"));
        EventBus.getDefault().post(new ActivityEntity(1766000000L, 2, list));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_network_error).getVisibility());
        RecyclerView rv = screen.findViewById(R.id.rv_activity_center);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        assertEquals(2, rv.getAdapter().getItemCount());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        View first = rv.getChildAt(0);
        assertEquals("签到有礼", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(screen.getString(R.string.activity_during_date, day.format(1765000000000L), day.format(1767000000000L)),
                ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(screen.getString(R.string.activity_participant_count, "120"), ((TextView) first.findViewById(R.id.tv_pc)).getText().toString());
        rv.scrollToPosition(1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View second = rv.getLayoutManager().findViewByPosition(1);
        assertEquals(screen.getString(R.string.activity_during_date, day.format(1765000000000L), screen.getString(R.string.activity_no_limit)),
                ((TextView) second.findViewById(R.id.tv_date)).getText().toString());
    }
}
