/*
 * Starts ApiServer and stops it at once to get a port with nothing listening, then points
 * HttpUtils there so the hot word request fails. It then starts a live server and taps retry,
 * checking that the failure view hides and the words load. The teardown stops the server after
 * each test.
 */
package com.hs.calendar.baidusearch.view;

import static com.hs.calendar.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.http.entity.BaiduSearchEntity;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The search page when its hot words can't be had at first: the failure view, retry, then a hot word's page. */
@RunWith(RobolectricTestRunner.class)
public class BaiduSearchHotWordTest
{
    @After
    public void tearDown()
    {
        // Stops the server started for the retry so it does not outlive this test.
        ApiServer.stop();
    }

    @Test
    public void aFailedLoadOffersRetryAndATappedHotWordOpensItsResults() throws Exception
    {
        // Port 0 lets the server pick a free port; stopping it right away leaves that port with
        // nothing listening, so requests to it fail.
        int deadPort = ApiServer.start(0);
        ApiServer.stop();
        HttpUtils.setBaseUrl("http://127.0.0.1:" + deadPort);
        assertTrue(DeepLinkRouter.navigate(RuntimeEnvironment.getApplication(), Uri.parse("com.bellerio://baidusearch/android?title=搜索")));
        BaiduSearchActivity screen = Robolectric.buildActivity(BaiduSearchActivity.class, started(BaiduSearchActivity.class)).setup().get();
        View failed = screen.findViewById(R.id.ll_load_fail);
        TestSupport.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // A fresh server on a new port; the base URL must change before the retry, since the old
        // port is dead.
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        // Lets pending main-thread work from the failed load finish before retry is tapped.
        TestSupport.idle(700);
        screen.findViewById(R.id.tv_retry).performClick();
        EditText field = screen.findViewById(R.id.et_baidu_search_edit);
        TestSupport.waitFor(() -> field.getHint() != null);
        // The failure view is hidden once the retried load succeeds.
        assertEquals(View.GONE, failed.getVisibility());

        GridView hot = screen.findViewById(R.id.gv_baidu_search_hot);
        // The grid starts at the second word; its third cell is the fourth word.
        assertEquals("法定节假日", ((BaiduSearchEntity.BaiduWord) hot.getAdapter().getItem(2)).getWord());
        // Tapping position 2 must open that cell's own word, not the hint or the field's text.
        hot.performItemClick(null, 2, 2);
        String opened = String.valueOf(started(WebViewActivity.class).getExtras());
        assertTrue(opened, opened.contains("https://m.baidu.com/s?word=法定节假日"));
    }
}
