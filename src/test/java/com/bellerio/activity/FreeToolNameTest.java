package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FreeToolNameTest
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
    public void aToolShowsItsNameAndOpensItsFeature() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://freetools/android"));
        FreeToolsActivity screen = Robolectric.buildActivity(FreeToolsActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++)
        {
            TestSupport.idle(50);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View dream = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("周公解梦", ((TextView) dream.findViewById(R.id.free_tool_name)).getText().toString());
        assertEquals("任务中心", ((TextView) list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.free_tool_name)).getText().toString());
        TestSupport.idle(700);
        dream.performClick();
        assertEquals(DreamMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
