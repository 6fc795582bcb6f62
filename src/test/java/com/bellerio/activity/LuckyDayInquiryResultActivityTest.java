/*
 * Robolectric tests of the lucky-day result list for 嫁娶, each starting from a fresh load reached
 * through the collection test's helper. The days helper parses every listed row back into a
 * Calendar so filters can be checked by weekday and date range. matchCount reads the count shown
 * in the header row. The tests toggle the weekend and advanced switches, share the list as an
 * image, and check that an empty matter launches nothing.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.luckyday.LuckyDayLoader;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.ShareActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyDayInquiryResultActivityTest
{
    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    private LuckyDayInquiryResultActivity result;
    private RecyclerView list;

    @Before
    public void openMarriageResult() throws Exception
    {
        // Clears the loader singleton's loaded flag so each test loads the lucky-day data again.
        LuckyDayLoader.INSTANCE.setDataLoaded(false);
        TestSupport.agreePrivacy();
        LuckyDayInquiryActivity inquiry = Robolectric.buildActivity(LuckyDayInquiryActivity.class).setup().get();
        result = LuckyDayCollectActivityTest.openMarriageResult(inquiry);
        list = result.findViewById(R.id.lucky_inquiry_listview);
    }

    /** The listed days (after the header row), each as a Calendar read from its row's date texts. */
    private List<Calendar> days()
    {
        LuckyDayCollectActivityTest.layOut(list);
        List<Calendar> days = new ArrayList<>();
        // Starts at 1 because adapter position 0 is the header row.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++)
        {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String[] yearMonth = LuckyDayCollectActivityTest.text(row, R.id.tv_date_year_month).split("\\.");
            Calendar day = Calendar.getInstance();
            // clear() zeroes the time fields, so the days compare by date alone in assertNotEquals
            // below.
            day.clear();
            // Month text is 1-based and Calendar months 0-based, hence the minus one: 2024.02
            // becomes FEBRUARY.
            day.set(Integer.parseInt(yearMonth[0]), Integer.parseInt(yearMonth[1]) - 1, Integer.parseInt(LuckyDayCollectActivityTest.text(row, R.id.tv_date_day)));
            days.add(day);
        }
        return days;
    }

    private String matchCount()
    {
        // After layOut the first child is the header row, which holds the match count text.
        return ((TextView) list.getChildAt(0).findViewById(R.id.lucky_inquiry_current_month_match)).getText().toString();
    }

    @Test
    public void theWeekendFilterKeepsSaturdaysAndSundays() throws Exception
    {
        int all = days().size();
        TestSupport.idle(700);
        result.findViewById(R.id.sb_weekend).performClick();
        TestSupport.idle(300);
        List<Calendar> weekend = days();
        // The weekend list must be non-empty and strictly shorter, so the filter has removed some
        // days.
        assertTrue(weekend.size() > 0 && weekend.size() < all);
        for (Calendar day : weekend)
        {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            assertTrue(day.getTime().toString(), weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY);
        }
        // The header count must equal the rows left after filtering.
        assertEquals(String.valueOf(weekend.size()), matchCount());
    }

    @Test
    public void theAdvancedQueryListsTheDaysTheServerPicksForTheBirthdays() throws Exception
    {
        // the server's config turns the two-birthday query on for 嫁娶
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_advanced_inquiry_title_container).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_woman_side).getVisibility());
        List<Calendar> local = days();
        TestSupport.idle(700);
        result.findViewById(R.id.sb_advanced_inquiry).performClick();
        // Polls until the screen reports it is no longer loading before reading the new rows.
        TestSupport.waitFor(() -> !result.isLoading());
        List<Calendar> advanced = days();
        assertTrue(advanced.size() > 0);
        // The list must differ from the one shown before the switch, so the advanced answer
        // replaced it.
        assertNotEquals(local, advanced);
        Calendar end = Calendar.getInstance();
        // The limit is six months from now; every advanced day must fall on or before it.
        end.add(Calendar.MONTH, 6);
        for (Calendar day : advanced)
        {
            assertTrue(day.getTime().toString(), !day.after(end));
        }
        assertEquals(String.valueOf(advanced.size()), matchCount());
    }

    @Test
    public void sharingSavesTheResultAsAnImageAndOpensTheShareScreen() throws Exception
    {
        LuckyDayCollectActivityTest.layOut(list);
        TestSupport.idle(700);
        result.findViewById(R.id.iv_share).performClick();
        Intent[] share = new Intent[1];
        TestSupport.waitFor(() -> (share[0] = TestSupport.started(ShareActivity.class)) != null);
        File image = new File(share[0].getStringExtra("share_image_path"));
        assertTrue(image.getPath(), image.length() > 0);
        // The decoded image is as wide as the laid-out list, 1080 from layOut.
        assertEquals(list.getWidth(), BitmapFactory.decodeFile(image.getPath()).getWidth());
    }

    @Test
    public void anEmptyMatterOpensNoResult()
    {
        Application app = RuntimeEnvironment.getApplication();
        // The return is ignored: this call takes any result-screen start recorded earlier, so the
        // null check below concerns launch alone.
        TestSupport.started(LuckyDayInquiryResultActivity.class);
        LuckyDayInquiryResultActivity.launch(app, "", true, false);
        assertNull(TestSupport.started(LuckyDayInquiryResultActivity.class));
    }
}
