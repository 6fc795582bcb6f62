package com.hs.calendar.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.net.Uri;

import com.bellerio.home.HomeActivity;
import com.google.gson.Gson;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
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

/** The home interstitial's daily cap: an own ad due on the first and second open shows once when the backend allows one show a day. */
@RunWith(RobolectricTestRunner.class)
public class HomeInterstitialDailyCapTest
{
    private static Dialog openHome() throws Exception
    {
        Robolectric.buildActivity(HomeActivity.class).setup();
        for (int i = 0; i < 30; i++)
        {
            TestSupport.idle(100);
            for (Dialog dialog : ShadowDialog.getShownDialogs())
            {
                if (dialog.isShowing() && dialog.findViewById(R.id.insert_adver_image_view) != null)
                {
                    return dialog;
                }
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
    public void theSecondOpenOfTheDayShowsNothingOnceTheDailyShowIsUsed() throws Exception
    {
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "interstitial.png");
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", icon);
        long now = System.currentTimeMillis() / 1000;
        String ad = "{\"code\":\"home1\",\"icon\":\"" + Uri.fromFile(icon) + "\",\"start\":" + (now - 60) + ",\"end\":" + (now + 3600)
                + ",\"type\":\"native\",\"url\":\"com.bellerio://holiday/android\",\"showPosition\":\"main\",\"priority\":1,\"showNthTime\":[1,2]}";
        CommonSwitch config = new Gson().fromJson("{\"lampWebUrls\":[],\"adInterstitial\":{\"ver\":2,\"data\":{\"totalShowTimesDaily\":1,\"adPrivate\":[" + ad + "]}}}", CommonSwitch.class);
        CommonSwitchStore.INSTANCE.saveCommonSwitch(config);
        HomeCache.putCache("cache_key_private_interstitial", config.getAdInterstitial().getData().getAdPrivate());
        TestSupport.saveTabConfig("", 11);

        Dialog first = openHome();
        assertNotNull(first);
        first.dismiss();
        TestSupport.idle(700);
        assertNull(openHome());
        assertEquals(2, CommonSwitchStore.INSTANCE.getAdInterstitialTodayLoadTimes());
    }
}
