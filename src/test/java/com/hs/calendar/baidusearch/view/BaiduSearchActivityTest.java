package com.hs.calendar.baidusearch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.activity.WebViewActivity;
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
public class BaiduSearchActivityTest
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

    private static void idle(int ms) throws Exception
    {
        for (int i = 0; i < ms / 50; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static Intent started(Class<?> screen)
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName()))
        {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theSearchLinkShowsHotWordsAndSearchesTheTypedWordOrTheHint() throws Exception
    {
        assertTrue(DeepLinkRouter.navigate(RuntimeEnvironment.getApplication(), Uri.parse("com.bellerio://baidusearch/android?title=搜索")));
        BaiduSearchActivity screen = Robolectric.buildActivity(BaiduSearchActivity.class, started(BaiduSearchActivity.class)).setup().get();
        EditText field = screen.findViewById(R.id.et_baidu_search_edit);
        for (int i = 0; i < 60 && field.getHint() == null; i++)
        {
            idle(50);
        }
        assertEquals("搜索", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The first word is the hint; the grid shows the next six.
        assertEquals("今日黄历", field.getHint().toString());
        assertEquals(6, ((GridView) screen.findViewById(R.id.gv_baidu_search_hot)).getAdapter().getCount());
        field.setText("节气");
        screen.findViewById(R.id.tv_search_btn).performClick();
        String typed = String.valueOf(started(WebViewActivity.class).getExtras());
        assertTrue(typed, typed.contains("https://m.baidu.com/s?word=节气"));
        idle(700);
        field.setText("");
        screen.findViewById(R.id.tv_search_btn).performClick();
        String hinted = String.valueOf(started(WebViewActivity.class).getExtras());
        assertTrue(hinted, hinted.contains("https://m.baidu.com/s?word=今日黄历"));
    }
}
