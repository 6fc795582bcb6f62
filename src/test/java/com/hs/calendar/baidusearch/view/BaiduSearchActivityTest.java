/*
 * Follows the search deep link into BaiduSearchActivity and checks the title and the hot words it
 * loads. It then checks that the search button opens WebViewActivity on a Baidu results URL built
 * from the typed word or, when the field is empty, from the hint. The expected words are the ones
 * the Backend rule's server serves.
 */
package com.hs.calendar.baidusearch.view;

import static com.hs.calendar.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.deeplink.DeepLinkRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaiduSearchActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void theSearchLinkShowsHotWordsAndSearchesTheTypedWordOrTheHint() throws Exception
    {
        // navigate returns true once the link is routed and the activity is queued; the screen is
        // then built from that queued intent, and the title parameter becomes its title.
        assertTrue(DeepLinkRouter.navigate(RuntimeEnvironment.getApplication(), Uri.parse("com.bellerio://baidusearch/android?title=搜索")));
        BaiduSearchActivity screen = Robolectric.buildActivity(BaiduSearchActivity.class, started(BaiduSearchActivity.class)).setup().get();
        EditText field = screen.findViewById(R.id.et_baidu_search_edit);
        // The hot words load asynchronously; the hint being set marks that they have arrived.
        TestSupport.waitFor(() -> field.getHint() != null);
        assertEquals("搜索", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The first word is the hint; the grid shows the next six.
        assertEquals("今日黄历", field.getHint().toString());
        assertEquals(6, ((GridView) screen.findViewById(R.id.gv_baidu_search_hot)).getAdapter().getCount());
        field.setText("节气");
        screen.findViewById(R.id.tv_search_btn).performClick();
        Intent results = started(WebViewActivity.class);
        // The URL is searched for in the string form of the extras, so the test does not depend on
        // the extra's key.
        String typed = String.valueOf(results.getExtras());
        assertTrue(typed, typed.contains("https://m.baidu.com/s?word=节气"));
        // Only create() runs at first, so the URL loaded while the page is created can be read
        // before the rest of its lifecycle.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, results).create();
        String loaded = shadowOf((WebView) page.get().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.baidu.com/s?word="));
        // The page is taken through the rest of its lifecycle and given time to settle before the
        // second search is made.
        page.start().postCreate(null).resume().visible();
        TestSupport.idle(700);
        // With an empty field the search falls back to the hint word, the first hot word.
        field.setText("");
        screen.findViewById(R.id.tv_search_btn).performClick();
        String hinted = String.valueOf(started(WebViewActivity.class).getExtras());
        assertTrue(hinted, hinted.contains("https://m.baidu.com/s?word=今日黄历"));
    }
}
