/*
 * Checks when the home screen shows the backend's own interstitial ad. The ad must show and be
 * clickable when it is due on this open, stay hidden when it is due on a later open or has
 * expired, and respect the daily cap. ownInterstitial stores a config with a real PNG icon in both
 * CommonSwitchStore and HomeCache. openHome then builds HomeActivity and polls for the ad dialog,
 * cancelling the notification permission guide if that dialog shows.
 */
package com.hs.calendar.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.bellerio.home.HomeActivity;
import com.google.gson.Gson;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.CommonSwitch;
import com.hs.calendar.utils.prefs.CommonSwitchStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeInterstitialTest
{
    /** Stores the backend's home interstitial config as the app does on start: one own ad, due on the given opens, and the daily cap. */
    private static void ownInterstitial(String showNthTime, long endOffset, int totalShowTimesDaily) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        File icon = new File(app.getCacheDir(), "interstitial.png");
        // A real 60x80 PNG is written so the dialog's image load gets a file it can decode.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", icon);
        // Times are in seconds. The start is a minute ago, so the ad is live now, and the end is
        // now plus endOffset, so a negative offset means the ad has already ended.
        long now = System.currentTimeMillis() / 1000;
        String ad = "{\"code\":\"home1\",\"icon\":\"" + Uri.fromFile(icon) + "\",\"start\":" + (now - 60) + ",\"end\":" + (now + endOffset)
                + ",\"type\":\"native\",\"url\":\"com.bellerio://holiday/android\",\"showPosition\":\"main\",\"priority\":1,\"showNthTime\":" + showNthTime + "}";
        // Gson parses the JSON into the same CommonSwitch type the app builds from the backend's
        // answer.
        CommonSwitch config = new Gson().fromJson("{\"lampWebUrls\":[],\"adInterstitial\":{\"ver\":2,\"data\":{\"totalShowTimesDaily\":" + totalShowTimesDaily + ",\"adPrivate\":[" + ad + "]}}}", CommonSwitch.class);
        CommonSwitchStore.INSTANCE.saveCommonSwitch(config);
        // The ad list is also cached under the private interstitial key, so both places hold the
        // same ads.
        HomeCache.putCache("cache_key_private_interstitial", config.getAdInterstitial().getData().getAdPrivate());
    }

    private static Dialog openHome() throws Exception
    {
        TestSupport.saveTabConfig("", 11);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Polls up to 30 times at 100 ms, about three seconds of idle time; a null result means no
        // ad dialog showed in that time.
        for (int i = 0; i < 30; i++)
        {
            TestSupport.idle(100);
            for (Dialog dialog : ShadowDialog.getShownDialogs())
            {
                // The ad dialog is recognised by its image view, since other dialogs can be
                // showing as well.
                if (dialog.isShowing() && dialog.findViewById(R.id.insert_adver_image_view) != null)
                {
                    return dialog;
                }
                // If the notification permission guide is showing, it is cancelled so that it does
                // not stay in front of the home screen.
                if (dialog.isShowing() && dialog.findViewById(R.id.tv_noti_perm_guide_cancel) != null)
                {
                    TestSupport.idle(700);
                    dialog.findViewById(R.id.tv_noti_perm_guide_cancel).performClick();
                }
            }
        }
        return null;
    }

    @Test
    public void theServersOwnInterstitialShowsOnHomeAndOpensItsLink() throws Exception
    {
        // "[1]" makes the ad due on the first open, with an hour left and up to three shows a day.
        ownInterstitial("[1]", 3600, 3);
        Dialog dialog = openHome();
        assertNotNull(dialog);
        TestSupport.idle(700);
        dialog.findViewById(R.id.insert_adver_image_view).performClick();
        TestSupport.idle(300);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips activities started by other parts of the home screen until it finds the one the
        // ad's link opened; null means that activity never started.
        while (started != null && !HolidayOfficialActivity.class.getName().equals(started.getComponent().getClassName()))
        {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
    }

    @Test
    public void anAdDueOnALaterOpenShowsNothing() throws Exception
    {
        // The ad is due only on the second open, so the first open shows nothing.
        ownInterstitial("[2]", 3600, 3);
        assertNull(openHome());
    }

    @Test
    public void anExpiredAdShowsNothing() throws Exception
    {
        // The ad is due on each of the first three opens but ended 30 seconds ago.
        ownInterstitial("[1,2,3]", -30, 3);
        assertNull(openHome());
    }

    /** With one show a day allowed, an ad due on the first and second open shows only on the first. */
    @Test
    public void theSecondOpenOfTheDayShowsNothingOnceTheDailyShowIsUsed() throws Exception
    {
        // The cap is one show a day, and the ad is due on both the first and the second open.
        ownInterstitial("[1,2]", 3600, 1);
        Dialog first = openHome();
        assertNotNull(first);
        first.dismiss();
        TestSupport.idle(700);
        assertNull(openHome());
        // Both opens are counted, even though the second one showed nothing.
        assertEquals(2, CommonSwitchStore.INSTANCE.getAdInterstitialTodayLoadTimes());
    }
}
