package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LuckyDayInquiryActivityTest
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

    @Test
    public void pickingAMatterOpensItsResult() throws Exception
    {
        LuckyDayInquiryActivity screen = Robolectric.buildActivity(LuckyDayInquiryActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.all_important_view_pager);
        for (int i = 0; i < 50 && (pager.getAdapter() == null || pager.getAdapter().getCount() == 0); i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pager's page lists the matters; picking the first life matter as a yi opens its result.
        GridView life = pager.findViewById(R.id.lucky_inquiry_life_gridview);
        assertEquals("嫁娶", life.getAdapter().getItem(0));
        Thread.sleep(600); // the app drops a tap that comes within 500 ms of the one before
        life.performItemClick(life.getAdapter().getView(0, null, life), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LuckyDayInquiryResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("嫁娶", next.getStringExtra("inquiry_key"));
        assertTrue(next.getBooleanExtra("inquiry_appropriate_flag", false));
    }
}
