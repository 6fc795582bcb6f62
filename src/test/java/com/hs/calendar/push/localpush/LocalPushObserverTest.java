/*
 * Drives LocalPushObserver through one heartbeat pulse with a single-message config in HomeCache
 * and a fresh last-fetch time in LocalPushPrefs. It then reads the notification posted under
 * CUSTOM_ID from the shadow NotificationManager. The tests check that a message inside its time
 * window is posted with its title, its text and a click intent carrying the link, and that web
 * links are wrapped in the app's web route. They also check that nothing is posted outside the
 * window, with an empty link, or with an unknown link type. Sending the click intent reaches the
 * linked screen through the app's receiver.
 */
package com.hs.calendar.push.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.LocalPushConfig;
import com.hs.calendar.http.entity.LocalPushData;
import com.hs.calendar.utils.prefs.LocalPushPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Collections;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LocalPushObserverTest
{
    /**
     * The id for messages of type 6, the first LocalPushMsg argument; in LocalPushTypesTest, types
     * 1 to 5 post under 202001 to 202005.
     */
    private static final int CUSTOM_ID = 202006;

    private static long nowSecondOfDay(long now)
    {
        // Adds the zone's raw offset to get local time, keeps the remainder within one day in ms,
        // and divides down to seconds. For example, 08:30 local gives 30600. The raw offset leaves
        // daylight saving out.
        return (now + TimeZone.getDefault().getRawOffset()) % (24 * 60 * 60 * 1000L) / 1000;
    }

    /** Today's config as the observer finds it in the cache after a successful fetch, then one heartbeat pulse. */
    private static Notification pulse(long start, long end, LocalPushConfig.LocalPushMsg msg)
    {
        long now = System.currentTimeMillis();
        // start and end are seconds of the local day that bound the window; 0 to 86400 covers the
        // whole day.
        LocalPushConfig config = new LocalPushConfig(start, end, 24 * 3600, 3, 0, Collections.singletonList(msg));
        HomeCache.putCache("cache_key_local_push_data", new LocalPushData(config, null));
        LocalPushPrefs.INSTANCE.saveLastFetchSuccessTime(now);
        LocalPushObserver observer = new LocalPushObserver();
        observer.onCreate();
        observer.onPulse(1);
        // The post goes through the main looper, so the looper is drained before the manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(CUSTOM_ID);
    }

    @Test
    public void aPushInItsTimeWindowIsPostedWithTheConfiguredTextAndLink()
    {
        // Link type 1 is a plain web address. The posted link puts it into the url parameter of
        // the app's web route, encoded with Uri.encode so that its own ? and = survive.
        Notification n = pulse(0, 24 * 3600, new LocalPushConfig.LocalPushMsg(6, "冬至", "吃饺子", 1, "http://127.0.0.1/a?b=1"));
        assertNotNull(n);
        assertEquals("冬至", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("吃饺子", n.extras.getString(Notification.EXTRA_TEXT));
        ShadowPendingIntent pending = shadowOf(n.contentIntent);
        Intent click = pending.getSavedIntent();
        // The content intent is a broadcast with ACTION_LOCAL_PUSH_CLICK and carries the final
        // link in KEY_URL.
        assertEquals(BaseLocalPush.ACTION_LOCAL_PUSH_CLICK, click.getAction());
        assertEquals("com.bellerio://web/android?url=" + Uri.encode("http://127.0.0.1/a?b=1"),
                click.getStringExtra(BaseLocalPush.KEY_URL));
    }

    @Test
    public void tappingThePushOpensTheScreenItLinks() throws Exception
    {
        // Link type 2 is an app route, which is passed through unchanged.
        Notification n = pulse(0, 24 * 3600, new LocalPushConfig.LocalPushMsg(6, "解梦", "今晚梦见什么", 2, "com.bellerio://dream/android"));
        Application app = RuntimeEnvironment.getApplication();
        // The app registers its notification receiver from a background thread as it starts.
        TestSupport.waitFor(() -> !shadowOf(app).getReceiversForIntent(shadowOf(n.contentIntent).getSavedIntent()).isEmpty());
        n.contentIntent.send();
        Intent[] dream = new Intent[1];
        TestSupport.waitFor(() -> (dream[0] = TestSupport.started(DreamMainActivity.class)) != null);
        assertNotNull(dream[0]);
    }

    @Test
    public void outsideItsTimeWindowNothingIsPosted()
    {
        long nowSecond = nowSecondOfDay(System.currentTimeMillis());
        // Before noon the window is 12:01 to midnight, otherwise 00:00 to 11:59, so the current
        // time never falls inside it. At 09:00 (32400 s), for example, the window is 43260 to
        // 86400.
        long start = nowSecond < 12 * 3600 ? 12 * 3600 + 60 : 0;
        long end = nowSecond < 12 * 3600 ? 24 * 3600 : 12 * 3600 - 60;
        assertNull(pulse(start, end, new LocalPushConfig.LocalPushMsg(6, "冬至", "吃饺子", 2, "com.bellerio://main/android")));
    }

    @Test
    public void aPushWithAnEmptyLinkIsNotPosted()
    {
        // Same whole-day window as the posting case; only the empty link differs.
        assertNull(pulse(0, 24 * 3600, new LocalPushConfig.LocalPushMsg(6, "冬至", "吃饺子", 2, "")));
    }

    @Test
    public void aLinkTypeTheAppDoesNotKnowIsNotPosted()
    {
        // Link type 5 is not handled, so even a usable address posts nothing.
        assertNull(pulse(0, 24 * 3600, new LocalPushConfig.LocalPushMsg(6, "冬至", "吃饺子", 5, "http://127.0.0.1/")));
    }
}
