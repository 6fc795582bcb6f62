package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HolidayOfficialShareTest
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
    public void sharingTheScheduleOpensTheSharePageWithItsPictureAndCountdown() throws Exception
    {
        HolidayOfficialActivity screen = Robolectric.buildActivity(HolidayOfficialActivity.class).setup().get();
        TextView indicate = screen.findViewById(R.id.holiday_o_header_indicate_view);
        for (int i = 0; i < 50 && indicate.getText().length() == 0; i++)
        {
            TestSupport.idle(100);
        }
        TestSupport.idle(700);
        screen.findViewById(R.id.share_btn).performClick();
        Intent share = null;
        for (int i = 0; i < 50 && share == null; i++)
        {
            TestSupport.idle(100);
            share = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("no share page", share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String text = share.getStringExtra("share_text");
        String countdown = indicate.getText().toString().replace(" ", "");
        assertTrue(text, text.startsWith(countdown + ","));
        assertTrue(new File(share.getStringExtra("share_image_path")).length() > 0);
    }
}
