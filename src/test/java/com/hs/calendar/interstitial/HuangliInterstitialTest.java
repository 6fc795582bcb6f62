/*
 * Checks that the almanac-term page opens normally whether or not the backend's switch asks for a
 * partner interstitial. open builds HuangliTransActivity and idles for a second while it loads.
 * Each test then expects no dialog, an activity that is not finishing and a filled list. With the
 * switch on, each open must also add one to the day's load count.
 */
package com.hs.calendar.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HuangliTransActivity;
import com.hs.calendar.http.entity.CommonSwitch;
import com.hs.calendar.utils.prefs.CommonSwitchStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HuangliInterstitialTest
{
    @After
    public void finishTasks() throws InterruptedException
    {
        TestSupport.finishTasks();
    }

    private static HuangliTransActivity open() throws InterruptedException
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuangliTransActivity.class);
        ActivityController<HuangliTransActivity> controller = Robolectric.buildActivity(HuangliTransActivity.class, intent).setup();
        TestSupport.idle(1000);
        return controller.get();
    }

    @Test
    public void withNoAdToFillThePageGoesOnWithoutAnInterstitial() throws Exception
    {
        // The backend's switch asks for a partner interstitial on every huangli page open (up to 5 a day).
        CommonSwitchStore.INSTANCE.saveCommonSwitch(new Gson().fromJson(
                "{\"lampWebUrls\":[],\"adHuangLiInterstitial\":{\"ver\":1,\"data\":{\"totalShowTimesDaily\":5,\"partnerType\":1}}}",
                CommonSwitch.class));
        HuangliTransActivity first = open();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(first.isFinishing());
        assertTrue(((ListView) first.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        // A second open shows that the count keeps rising even when no ad filled the first open;
        // two opens give 2, still under the daily limit of 5.
        open();
        assertEquals(2, CommonSwitchStore.INSTANCE.getHuangLiAdInterstitialTodayLoadTimes());
    }

    @Test
    public void withoutAnAdSwitchThePageOpensAsUsual() throws Exception
    {
        // No switch is stored in this test, so the page takes its plain path.
        HuangliTransActivity page = open();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(((ListView) page.findViewById(R.id.listview)).getAdapter().getCount() > 0);
    }
}
