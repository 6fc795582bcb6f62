/*
 * Tests that a screen-on broadcast opens the lock-screen news page when the saved AdLock config
 * allows it. The helper saves a config, sends the broadcast straight to a new ScreenLockReceiver,
 * and returns the activity it started, or null. The page is then built from that intent to check
 * which URL its WebView loads.
 */
package com.hs.calendar.adLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.adLock.receiver.ScreenLockReceiver;
import com.hs.calendar.adLock.view.AdLockActivity;
import com.hs.calendar.http.entity.AdLock;
import com.hs.calendar.utils.prefs.AdLockPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockReceiverTest
{
    private static Intent screenOn(String adLockConfig)
    {
        // The config is saved before the broadcast so the receiver reads it.
        AdLockPrefs.INSTANCE.saveAdLock(new Gson().fromJson(adLockConfig, AdLock.class));
        Application app = RuntimeEnvironment.getApplication();
        new ScreenLockReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void turningTheScreenOnShowsTheNewsPageTheServerNamed() throws Exception
    {
        Intent started = screenOn("{\"showCount\":2,\"showInterval\":60,\"newsFeedUrl\":\"http://127.0.0.1/news/lock.html\"}");
        assertEquals(AdLockActivity.class.getName(), started.getComponent().getClassName());
        AdLockActivity page = Robolectric.buildActivity(AdLockActivity.class, started).setup().get();
        // Lets the page start loading the feed address before it is checked.
        TestSupport.idle(300);
        WebView news = page.findViewById(R.id.wv_news_feed);
        // The page loads exactly the newsFeedUrl from the config.
        assertEquals("http://127.0.0.1/news/lock.html", shadowOf(news).getLastLoadedUrl());
    }

    @Test
    public void withoutANewsAddressOrShowsLeftNothingOpens()
    {
        // An empty newsFeedUrl stops the page from opening, as does a showCount of 0 with an
        // address present.
        assertNull(screenOn("{\"showCount\":2,\"showInterval\":60,\"newsFeedUrl\":\"\"}"));
        assertNull(screenOn("{\"showCount\":0,\"showInterval\":60,\"newsFeedUrl\":\"http://127.0.0.1/news/lock.html\"}"));
    }
}
