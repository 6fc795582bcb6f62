/*
 * Gives the local push observer a cached outer-notify config with one message, marks a fetch as
 * just succeeded and fires one pulse, then takes the next activity the application started. One
 * test builds OuterNotifyActivity from that intent and checks that the visible texts include the
 * message's title, content and button text. The other gives the message an empty image URL and
 * expects nothing to be started.
 */
package com.bellerio.push.outernotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.LocalPushData;
import com.hs.calendar.http.entity.OuterNotifyConfig;
import com.hs.calendar.push.localpush.LocalPushObserver;
import com.hs.calendar.utils.prefs.LocalPushPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OuterNotifyActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /** Today's config as the heartbeat observer finds it in the cache after a fetch, then one pulse. */
    private Intent pulse(String imgUrl)
    {
        OuterNotifyConfig.NotifyMessage message = new OuterNotifyConfig.NotifyMessage(4, "带伞出门", "查看");
        message.setTitle("下午有雨");
        message.setImgUrl(imgUrl);
        OuterNotifyConfig config = new OuterNotifyConfig(Collections.singletonList(message), 0, 24 * 3600, 3, 0, 4);
        HomeCache.putCache("cache_key_local_push_data", new LocalPushData(null, config));
        // The fetch time is set to now, so the cached config counts as a fresh fetch.
        LocalPushPrefs.INSTANCE.saveLastFetchSuccessTime(System.currentTimeMillis());
        LocalPushObserver observer = new LocalPushObserver();
        observer.onCreate();
        observer.onPulse(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started, which the empty-URL test asserts.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Collects the text of every visible TextView depth-first and drops a whole subtree as soon as
     * a view is not VISIBLE; buttons are TextViews, so their labels are included.
     */
    private static void texts(View view, List<String> out)
    {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theHeartbeatShowsTheConfiguredBannerOutsideTheApp()
    {
        // Only a non-empty URL matters for the start, as the empty-URL test shows; the assertions
        // below look at texts alone, not at the image.
        Intent started = pulse("http://127.0.0.1:1/rain.png");
        assertEquals(OuterNotifyActivity.class.getName(), started.getComponent().getClassName());
        OuterNotifyActivity banner = Robolectric.buildActivity(OuterNotifyActivity.class, started).setup().get();
        List<String> shown = new ArrayList<>();
        texts(banner.getWindow().getDecorView(), shown);
        // containsAll ignores order and extra texts, and the whole list is the failure message.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("下午有雨", "带伞出门", "查看")));
    }

    @Test
    public void aMessageWithoutItsPictureShowsNoBanner()
    {
        assertNull(pulse(""));
    }
}
