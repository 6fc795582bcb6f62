/*
 * Robolectric test of the holiday screen's share button. The button must start ShareActivity with
 * a share_text that begins with the header's countdown and a share_image_path pointing at a
 * non-empty file. The test waits for the header to be filled from the backend rule before tapping.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HolidayOfficialShareTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void sharingTheScheduleOpensTheSharePageWithItsPictureAndCountdown() throws Exception
    {
        HolidayOfficialActivity screen = Robolectric.buildActivity(HolidayOfficialActivity.class).setup().get();
        TextView indicate = screen.findViewById(R.id.holiday_o_header_indicate_view);
        TestSupport.waitFor(() -> indicate.getText().length() > 0);
        TestSupport.idle(700);
        screen.findViewById(R.id.share_btn).performClick();
        // Peeking inside the wait leaves the intent queued for the following
        // getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no share page", share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String text = share.getStringExtra("share_text");
        // Spaces are stripped from the header before comparing, and a comma must follow the
        // countdown in the share text.
        String countdown = indicate.getText().toString().replace(" ", "");
        assertTrue(text, text.startsWith(countdown + ","));
        assertTrue(new File(share.getStringExtra("share_image_path")).length() > 0);
    }
}
