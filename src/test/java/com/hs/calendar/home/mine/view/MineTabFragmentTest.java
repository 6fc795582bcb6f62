package com.hs.calendar.home.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.task.view.TaskCenterActivity;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabFragmentTest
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

    private static void waitFor(int rounds) throws Exception
    {
        for (int i = 0; i < rounds; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    @Test
    public void mineTabShowsTheSignedOutCardAndTheServersToolsWhichOpen() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        waitFor(20);
        HomeActivity.startWithIndicator(app, 7, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(30);
        MineTabFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
        {
            if (f instanceof MineTabFragment) tab = (MineTabFragment) f;
        }
        assertNotNull(tab);
        RecyclerView list = tab.getView().findViewById(R.id.rv_minetab);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Not signed in: the header shows its sign-in part, not the profile.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_minetab_header_logout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ll_minetab_header_login).getVisibility());

        GridView tools = list.findViewById(R.id.card_free_tools_grid_view);
        assertNotNull(tools);
        assertEquals(4, tools.getAdapter().getCount());
        CardCommon.CardItem first = (CardCommon.CardItem) tools.getAdapter().getItem(0);
        assertEquals("任务中心", first.getTitle());
        tools.performItemClick(null, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TaskCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
