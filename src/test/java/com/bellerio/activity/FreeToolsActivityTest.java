package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.bean.FreeToolSectionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.calendar.R;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FreeToolsActivityTest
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
    public void listsTheToolsByCategoryAndAClickOpensTheTool() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://freetools/android"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        FreeToolsActivity screen = Robolectric.buildActivity(FreeToolsActivity.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<FreeToolSectionBean> rows = ((BaseQuickAdapter<FreeToolSectionBean, ?>) list.getAdapter()).getData();
        assertEquals(8, rows.size());
        assertEquals("实用工具", rows.get(0).header);
        assertEquals("com.bellerio://holiday/android", rows.get(2).t.getUrl());
        assertEquals("祈福许愿", rows.get(5).header);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Thread.sleep(700);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(HolidayOfficialActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
