package com.hs.calendar.home.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.hs.calendar.R;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTabFragmentTest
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
        VideoWatchObserver.Companion.stopHeartbeat();
    }

    @Test
    public void theVideoTabListsTheFeedVideos() throws Exception
    {
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class).setup().get();
        Fragment tab = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_video);
        ListView list = (ListView) tab.getChildFragmentManager().getFragments().get(0).getView();
        ListAdapter videos = list.getAdapter();
        for (int i = 0; i < 100 && videos.getCount() == 0; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, videos.getCount());
        assertEquals("节气小知识 第1期 - 万年历小编", videos.getItem(0));
        assertEquals("老黄历里的宜忌 第2期 - 万年历小编", videos.getItem(1));
    }
}
