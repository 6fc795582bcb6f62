/*
 * Drives DreamDetailActivity.openWithVideoUnlock from a bare host activity and checks when the
 * detail screen gets started. A saved DreamPrefs unlock config makes it show a dialog first.
 * Tapping that dialog's video button must start nothing when the video address leads nowhere or is
 * empty. With no config saved, no dialog appears and the detail screen starts at once. nextStarted
 * polls for the started intent, because the start can come only after the looper has run.
 */
package com.hs.calendar.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.hs.calendar.R;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.http.entity.DreamEntity;
import com.hs.calendar.utils.prefs.DreamPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoUnlockTest
{
    /**
     * Polls up to ten times, sleeping 100 ms and running the main looper each time, so a start
     * that is posted late is still caught. Returns null if nothing starts within about one second.
     */
    private static Intent nextStarted(Activity host) throws InterruptedException
    {
        Intent started = null;
        for (int i = 0; i < 10 && started == null; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Saves into DreamPrefs an unlock config parsed by Gson, with timesUnlock and videoFrom both 1
     * and the given video address.
     */
    private static void unlockAtFirstViewOfTheDay(String videoUrl)
    {
        DreamPrefs.INSTANCE.saveConfig(new Gson().fromJson(
                "{\"videoUnlockConfig\":{\"timesUnlock\":1,\"videoFrom\":1,\"videoUrl\":\"" + videoUrl + "\"}}", DreamEntity.class));
    }

    @Test
    public void withNoVideoToWatchTheDreamStaysLocked() throws Exception
    {
        unlockAtFirstViewOfTheDay("http://127.0.0.1/reward");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DreamDetailActivity.openWithVideoUnlock(host, 7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog holds the detail screen back until a choice is made.
        assertNull(shadowOf(host).getNextStartedActivity());
        dialog.findViewById(R.id.tv_unlock_video).performClick();
        assertNull(nextStarted(host));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anUnlockConfigWithoutAVideoAddressKeepsItLockedToo() throws Exception
    {
        unlockAtFirstViewOfTheDay("");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DreamDetailActivity.openWithVideoUnlock(host, 7);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_unlock_video).performClick();
        assertNull(nextStarted(host));
    }

    @Test
    public void whenNoUnlockIsDueTheDreamOpensAtOnce() throws Exception
    {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DreamDetailActivity.openWithVideoUnlock(host, 7);
        assertNull(ShadowDialog.getLatestDialog());
        Intent started = nextStarted(host);
        assertNotNull(started);
        assertEquals(DreamDetailActivity.class.getName(), started.getComponent().getClassName());
    }
}
