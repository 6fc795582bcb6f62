/*
 * Checks the same video feed when the video tab is opened inside home. TestSupport.homeOnTab opens
 * home and the current fragment is cast to the video tab. The list is its first child fragment's
 * view, and the test waits for ten items.
 */
package com.hs.calendar.home.video;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTabFromHomeTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theHomeVideoTabListsTheFeedsVideos() throws Exception
    {
        VideoTabFragment tab = (VideoTabFragment) TestSupport.homeOnTab(backend.base, 1, 7, 9).get().getCurrentFragment();
        ListAdapter videos = ((ListView) tab.getChildFragmentManager().getFragments().get(0).getView()).getAdapter();
        // The adapter is held once and polled until the feed arrives.
        TestSupport.waitFor(() -> videos.getCount() > 0);
        assertEquals(10, videos.getCount());
        assertEquals("节气小知识 第1期 - 万年历小编", videos.getItem(0));
    }
}
