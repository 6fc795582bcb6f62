/*
 * Covers the news page inside the advertise tab. newsPage takes the tab's first child fragment,
 * whose view holds the feed list at child 0 and an article view at child 1. The first test loads
 * the feed, opens an article by tap and closes it with back. The second follows a deep link naming
 * a channel into the running home and waits for that channel's feed.
 */
package com.hs.calendar.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseTabFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static ViewGroup newsPage(HomeActivity home)
    {
        // The news page is the tab's first child fragment. Its view is cast to ViewGroup so the
        // list and article can be taken by child index.
        AdvertiseTabFragment tab = (AdvertiseTabFragment) home.getCurrentFragment();
        return (ViewGroup) tab.getChildFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void theNewsTabListsTheFeedAndATapOpensTheArticle() throws Exception
    {
        HomeActivity home = TestSupport.homeOnTab(backend.base, 1, 7, 2).get();
        ViewGroup page = newsPage(home);
        ListView list = (ListView) page.getChildAt(0);
        TextView article = (TextView) page.getChildAt(1);
        // The feed loads asynchronously. It holds ten items, each a title followed by its source.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("推荐资讯 第1条 - 万年历资讯", list.getAdapter().getItem(0));
        assertEquals("推荐资讯 第2条 - 万年历资讯", list.getAdapter().getItem(1));

        // Position 1 is the second item, so the article shows the second title followed by a line
        // with its body.
        list.performItemClick(null, 1, 1);
        TestSupport.idle(100);
        assertEquals(View.VISIBLE, article.getVisibility());
        assertEquals("推荐资讯 第2条 - 万年历资讯\n推荐频道的第2条资讯正文。", article.getText().toString());

        // Back is consumed by home while an article is open: the article hides, the list shows
        // again and the activity keeps running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, article.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aLinkToTheNewsTabOpensTheChannelItNames() throws Exception
    {
        ActivityController<HomeActivity> home = TestSupport.homeOnTab(backend.base, 0, 7, 2);
        // navigate returns true once it has handled the link by starting HomeActivity. The link
        // carries indicator=2 and the channel to show.
        assertTrue(DeepLinkRouter.navigate(home.get(), Uri.parse("com.bellerio://main/android?indicator=2&scrollTo=健康")));
        Intent link = TestSupport.started(HomeActivity.class);
        // The started intent is delivered to the running home as a new intent, as a
        // singleTop-style launch would, instead of building a second home.
        home.newIntent(link);
        TestSupport.idle(1000);
        ListView list = (ListView) newsPage(home.get()).getChildAt(0);
        // The list may first show another channel's feed, so the test waits until its first item
        // belongs to the named channel.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0).toString().startsWith("健康"));
        assertEquals("健康资讯 第1条 - 万年历资讯", list.getAdapter().getItem(0));
    }
}
