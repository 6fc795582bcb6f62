/*
 * Checks the lucky day inquiry result list for one yi key. The test opens the result screen for
 * that key with the appropriate flag set and reads the activity's adapter through reflection. For
 * each day row, it looks the day up again in the almanac table with the same key formula the app
 * uses. Every listed day's yi must contain the key, and at least one day must be listed.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.activity.LuckyDayInquiryResultActivity;
import com.bellerio.adapter.LuckDayInquiryResultAdapter;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.LuckyDayInquiry;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/**
 * One test, run under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDayInquiryResultActivityTest
{
    @Test
    public void listsTheDaysWhoseYiHoldsTheKey() throws Exception
    {
        // The Application is the context for the almanac table queries below.
        Application app = TestSupport.agreePrivacy();
        // The flag true asks for days on which the key is appropriate, that is, days whose yi
        // holds it.
        Intent intent = new Intent().putExtra("inquiry_key", "嫁娶").putExtra("inquiry_appropriate_flag", true);
        LuckyDayInquiryResultActivity screen = Robolectric.buildActivity(LuckyDayInquiryResultActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.lucky_inquiry_listview);
        // The test waits for more than one item, because the adapter can also hold rows that are
        // not days.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The adapter field is read by reflection so rows can be read as objects rather than
        // views.
        LuckDayInquiryResultAdapter listed = ReflectionHelpers.getField(screen, "adapter");
        // Every listed day is one whose yi, in the almanac table the app looks days up in, holds the key.
        int days = 0;
        for (int i = 0; i < listed.getItemCount(); i++)
        {
            Object item = listed.getItem(i);
            // Only LuckyDayInquiry rows are days; other rows are skipped and not counted.
            if (item instanceof LuckyDayInquiry)
            {
                Calendar day = ((LuckyDayInquiry) item).getCalendar();
                int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH), d = day.get(Calendar.DAY_OF_MONTH);
                int serial = LunarCalendar.getSerialDay(y, m, d);
                // The keys are computed the same way as on the almanac screen: (serial -
                // (monthIndex - 2) % 12) % 12 and serial % 60.
                String[] yiji = HuangliDataManager.queryHuangli(app, (serial - (LunarCalendar.getMonthIndex(y, m, d) - 2) % 12) % 12, serial % 60);
                // The failure message carries the day and its yi so a wrong day can be found.
                assertTrue(day.getTime() + " " + yiji[0], yiji[0].contains("嫁娶"));
                days++;
            }
        }
        // This fails an empty result that would otherwise pass the loop trivially.
        assertTrue(days > 0);
    }
}
