/*
 * Checks that tapping the yi line of one day's almanac opens the term explanation screen, and that
 * this screen lists that day's yi and ji terms, each with its meaning from the term table. The
 * almanac screen is opened for a fixed date, and the intent it starts is fed into the explanation
 * screen. The test then works out the same table keys the app uses for that date, reads the
 * expected terms from HuangliDataManager, and compares them with the adapter's rows in order.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.HuangliTrans;
import com.hs.calendar.bean.YiJiItem;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The almanac term explanations: tapping a day's yi in its almanac opens each of its terms with the term table's meaning. */
@RunWith(RobolectricTestRunner.class)
public class HuangliTransActivityTest
{
    /**
     * Runs TestSupport.finishTasks after every test in this class, so work the screens left
     * pending is ended before the next test starts.
     */
    @After
    public void finishTasks() throws InterruptedException
    {
        TestSupport.finishTasks();
    }

    @Test
    public void tappingYiExplainsTheTermsOfThatDay() throws Exception
    {
        // The returned Application is the context for the almanac table queries below.
        Application app = TestSupport.agreePrivacy();
        // The screen reads the almanac table, so the test waits until a query for keys 0 and 0
        // returns data before it builds the screen.
        TestSupport.waitFor(() -> HuangliDataManager.queryHuangli(app, 0, 0) != null);
        // The date extra is a yyyy-MM-dd string, so the page shows that single day.
        HuangLiActivity almanac = Robolectric.buildActivity(HuangLiActivity.class,
                new Intent().putExtra("single_page_date_string", "2025-01-16")).setup().get();
        TextView yi = almanac.findViewById(R.id.tv_yi);
        // The yi text is filled in after setup, so the test waits for it before tapping.
        TestSupport.waitFor(() -> yi.getText().length() > 0);
        yi.performClick();
        Intent next = TestSupport.started(HuangliTransActivity.class);
        assertNotNull(next);
        // Position 1 is the row the explanation list opens at for a yi tap.
        assertEquals(1, next.getIntExtra("huangli_trans_pos", -1));

        // The explanation screen is built from the intent the almanac started, so it sees the same
        // extras the tap produced.
        HuangliTransActivity page = Robolectric.buildActivity(HuangliTransActivity.class, next).setup().get();
        ListView list = page.findViewById(R.id.listview);
        TestSupport.waitFor(() -> list.getAdapter() != null);

        // The 12-way key is the serial day shifted by the month index minus 2, taken mod 12. The
        // 60-way key is serial % 60. For example, month index 5 gives a shift of 3, so serial 100
        // maps to (100 - 3) % 12 = 1 and 100 % 60 = 40.
        int serial = LunarCalendar.getSerialDay(2025, Calendar.JANUARY, 16);
        String[] yiji = HuangliDataManager.queryHuangli(app,
                (serial - (LunarCalendar.getMonthIndex(2025, Calendar.JANUARY, 16) - 2) % 12) % 12, serial % 60);
        // Index 0 of the row is the yi string and index 1 the ji string, both space-separated. The
        // yi terms come first, in the same order the adapter shows them.
        List<String> terms = new ArrayList<>(Arrays.asList(yiji[0].split(" ")));
        terms.addAll(Arrays.asList(yiji[1].split(" ")));
        List<String> shown = new ArrayList<>();
        // Adapter item 0 is itself a list of YiJiItem, one per term.
        for (Object item : (List<?>) list.getAdapter().getItem(0))
        {
            YiJiItem term = (YiJiItem) item;
            shown.add(term.getTitle());
            // Each term's description must be the term table's meaning for that title.
            assertEquals(HuangliDataManager.queryTrans(app, term.getTitle()), term.getDesc());
        }
        // Equality of the two lists checks both which terms are shown and their order.
        assertEquals(terms, shown);
        // The clash row names the day's clash.
        assertEquals(HuangLiUtils.getClashText(serial) + HuangLiUtils.getHourGod(serial),
                ((HuangliTrans) list.getAdapter().getItem(2)).getTransTitle1());
    }
}
