/*
 * Drives the home screen's almanac tab through a tap on its share button and checks what reaches
 * the share page. It waits for almanac data and the tab's yi text before the tap. It then polls
 * for the ShareActivity intent and compares its image file and text with values worked out here
 * from LunarCalendar and HuangLiUtils for today. The last check reads the view kept for the share
 * picture out of HuangLiDetailView by reflection.
 */
package com.bellerio.home.huangli.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.ShareActivity;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Calendar;

/** The huangli tab's share button: a picture of the day's almanac and its text (starting with the date) go to the share page. */
@RunWith(RobolectricTestRunner.class)
public class HuangLiTabShareTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void sharingTheTabSendsTheDaysAlmanac() throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        TestSupport.waitFor(() -> HuangliDataManager.queryHuangli(app, 0, 0) != null);
        HomeActivity home = TestSupport.homeOnTab(backend.base, 1, 0, 8).get();
        // The yi text filling in shows the tab has bound its data, so the share tap has something
        // to capture.
        TestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.tv_yi)).getText().length() > 0);

        home.findViewById(R.id.iv_fragment_tab_huangli_share).performClick();
        Intent share = null;
        // Polls for up to 100 idle rounds, so the share page can be started after asynchronous
        // work rather than at once.
        for (int i = 0; i < 100 && share == null; i++)
        {
            TestSupport.idle(50);
            share = TestSupport.started(ShareActivity.class);
        }
        assertNotNull(share);
        assertTrue(new File(share.getStringExtra("share_image_path")).length() > 0);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based and passed unchanged here, while the date string below adds
        // one to it.
        int serial = LunarCalendar.getSerialDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
        String text = share.getStringExtra("share_text");
        assertTrue(text, text.contains("财神位：" + HuangLiUtils.getDirectionByStem(serial)));
        // %02d pads month and day, so month 3 and day 5 read 03 and 05, and the share text must
        // begin with this date and its comma.
        String date = String.format("%d年%02d月%02d日，", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        assertTrue(text, text.startsWith(date));

        // The picture's sexagenary line names the day's month and day as the tab does.
        View picture = ReflectionHelpers.getField(TestSupport.find(home.getWindow().getDecorView(), HuangLiDetailView.class), "shareView");
        String cyclical = ((TextView) picture.findViewById(R.id.tv_share_huangli_cyclical)).getText().toString();
        int month = LunarCalendar.getMonthIndex(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
        // getYearGanZhi names both the month index and the serial day, so one cycle-naming routine
        // serves both halves of the line.
        assertTrue(cyclical, cyclical.contains(LunarCalendar.getYearGanZhi(month) + "月 " + LunarCalendar.getYearGanZhi(serial) + "日"));
    }
}
