/*
 * Robolectric test that opens the inquiry page, taps the first building matter, 搬家, on the yi
 * page, and builds the result screen from the started intent. Each listed day is then recomputed:
 * its serial day and month index give the indexes for an almanac lookup. The day's yi text must
 * hold 入宅 and never 搬家.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellerio.adapter.LuckDayInquiryResultAdapter;
import com.bellerio.luckyday.LuckyDayLoader;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LuckyDayMovingTest
{
    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void movingHouseListsTheDaysWhoseYiHoldsRuZhai() throws Exception
    {
        // Clears the loader singleton's loaded flag so the data is loaded again for this test.
        LuckyDayLoader.INSTANCE.setDataLoaded(false);
        Application app = TestSupport.agreePrivacy();
        LuckyDayInquiryActivity inquiry = Robolectric.buildActivity(LuckyDayInquiryActivity.class).setup().get();
        ViewPager pager = inquiry.findViewById(R.id.all_important_view_pager);
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // the yi page is the one that shows its hot matters
        int yi = pager.getChildAt(0).findViewById(R.id.lucky_inquiry_hot_gridview).isShown() ? 0 : 1;
        GridView building = pager.getChildAt(yi).findViewById(R.id.lucky_inquiry_building_gridview);
        assertEquals("搬家", building.getAdapter().getItem(0));
        TestSupport.idle(700);
        building.performItemClick(building.getAdapter().getView(0, null, building), 0, 0);
        TestSupport.idle(100);
        Intent open = TestSupport.started(LuckyDayInquiryResultActivity.class);
        // The started intent carries the matter as inquiry_key and the yi choice as a true
        // inquiry_appropriate_flag.
        assertEquals("搬家", open.getStringExtra("inquiry_key"));
        assertTrue(open.getBooleanExtra("inquiry_appropriate_flag", false));
        LuckyDayInquiryResultActivity result = Robolectric.buildActivity(LuckyDayInquiryResultActivity.class, open).setup().get();
        RecyclerView list = result.findViewById(R.id.lucky_inquiry_listview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The private adapter field is read by reflection to reach the day items themselves, not
        // their row views.
        LuckDayInquiryResultAdapter listed = ReflectionHelpers.getField(result, "adapter");
        // the almanac has no 搬家: the day's yi is searched for 入宅
        assertTrue(listed.getItemCount() > 0);
        for (int i = 0; i < listed.getItemCount(); i++)
        {
            Calendar day = listed.getItem(i).getCalendar();
            // Calendar's zero-based month is passed on as is, the same form getSerialDay receives
            // in the shichen test.
            int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH), d = day.get(Calendar.DAY_OF_MONTH);
            int serial = LunarCalendar.getSerialDay(y, m, d);
            // First index: serial day minus (month index - 2), taken mod 12 twice; second: serial
            // day mod 60. For example, serial 100 with month index 5 gives 97%12=1 and 100%60=40.
            String[] yiji = HuangliDataManager.queryHuangli(app, (serial - (LunarCalendar.getMonthIndex(y, m, d) - 2) % 12) % 12, serial % 60);
            // yiji[0] is the day's yi text; the message prints the date and that text on failure.
            assertTrue(day.getTime() + " " + yiji[0], yiji[0].contains("入宅"));
            assertFalse(yiji[0].contains("搬家"));
        }
    }
}
