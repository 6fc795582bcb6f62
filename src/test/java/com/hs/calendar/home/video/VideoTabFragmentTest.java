/*
 * Checks that the video screen's tab lists the feed's videos. The tab is the fragment placed in
 * the layout at fragment_video. Its first child fragment's view is the list, and the test waits
 * for the feed and checks its count and first two titles.
 */
package com.hs.calendar.home.video;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTabFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theVideoTabListsTheFeedVideos() throws Exception
    {
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The tab is looked up by its container id in the activity's own manager. The list belongs
        // to the tab's child manager.
        Fragment tab = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_video);
        ListView list = (ListView) tab.getChildFragmentManager().getFragments().get(0).getView();
        ListAdapter videos = list.getAdapter();
        // The feed loads asynchronously. The backend sends ten videos, each titled with an episode
        // number and a source.
        TestSupport.waitFor(() -> videos.getCount() > 0);
        assertEquals(10, videos.getCount());
        assertEquals("节气小知识 第1期 - 万年历小编", videos.getItem(0));
        assertEquals("老黄历里的宜忌 第2期 - 万年历小编", videos.getItem(1));
    }
}
