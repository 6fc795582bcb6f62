/*
 * Delivers a MobPush notify message as if the user opened it, then checks which screen the app
 * starts from the message's "action" extra. message builds the payload with a channel and an
 * action. awaitStartedActivity polls for the result because the app starts the screen from a timer
 * thread, not directly on the main looper.
 */
package com.hs.calendar.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.deeplink.mobpush.PushTags;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest
{
    private static MobPushNotifyMessage message(int channel, String action)
    {
        MobPushNotifyMessage message = new MobPushNotifyMessage();
        message.setChannel(channel);
        HashMap<String, String> extras = new HashMap<>();
        // The action travels in the extras map under "action"; "dream" is expected to open
        // DreamMainActivity.
        extras.put("action", action);
        message.setExtrasMap(extras);
        return message;
    }

    /** The app opens the screen 200 ms after the tap, on a timer thread that posts to the main thread. */
    private static Intent awaitStartedActivity(Application app) throws InterruptedException
    {
        Intent started = null;
        // Up to 30 rounds of 100 ms, about 3 seconds: each round sleeps so the timer thread can
        // post, then runs the main looper so the post executes.
        for (int i = 0; i < 30 && started == null; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        // Null when no activity was started within the 3 seconds.
        return started;
    }

    @Test
    public void anOpenedPushOpensTheScreenItNames() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the app's push receiver, which the deliveries below depend on.
        PushTags.INSTANCE.registerReceiver();

        // Only channel 0 is routed by the app's receiver.
        MobPush.deliverNotifyMessage(app, message(1, "dream"), true);
        // The channel 1 delivery is waited out for the full 3 seconds, so anything it might start
        // is not mistaken for the channel 0 result.
        assertNull(awaitStartedActivity(app));

        MobPush.deliverNotifyMessage(app, message(0, "dream"), true);
        Intent started = awaitStartedActivity(app);
        assertNotNull(started);
        assertEquals(DreamMainActivity.class.getName(), started.getComponent().getClassName());
    }
}
