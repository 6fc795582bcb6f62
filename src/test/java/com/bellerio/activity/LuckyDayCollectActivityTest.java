/*
 * Robolectric tests of collecting a lucky day and viewing the collection, plus static helpers that
 * the result-screen test reuses. A test agrees to privacy, opens the inquiry page, taps 嫁娶 among
 * the hot matters to reach the result list and collects its first day. It then taps the collection
 * entry, builds the collection activity it started, and compares that row with the date texts read
 * earlier. A last test opens the collection with nothing collected and expects the empty state.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HuangLiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuckyDayCollectActivityTest
{
    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Set by collectFirstDayAndOpenCollection, which later presses the collection entry on this
     * same page.
     */
    private LuckyDayInquiryActivity inquiry;

    /**
     * The 200000-pixel exact height lets the RecyclerView lay out every row at once, so
     * findViewHolderForAdapterPosition finds any position.
     */
    static void layOut(View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 200000);
    }

    /**
     * Shared with the result-screen test for reading date and count texts out of rows.
     */
    static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The user opens the inquiry page and picks 嫁娶 as a yi matter; returns the result screen. */
    static LuckyDayInquiryResultActivity openMarriageResult(LuckyDayInquiryActivity inquiry) throws InterruptedException
    {
        ViewPager pager = inquiry.findViewById(R.id.all_important_view_pager);
        // The pager may get its pages only after setup, so the test polls until the adapter has at
        // least one.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // the ji page hides its hot matters: the shown ones are the yi page's
        GridView hot = pager.getChildAt(0).findViewById(R.id.lucky_inquiry_hot_gridview);
        if (!hot.isShown())
        {
            hot = pager.getChildAt(1).findViewById(R.id.lucky_inquiry_hot_gridview);
        }
        assertEquals("嫁娶", hot.getAdapter().getItem(0));
        TestSupport.idle(700);
        // performItemClick goes straight to the grid's item listener with position 0, so no layout
        // of the grid is needed.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        TestSupport.idle(100);
        // Takes the intent the inquiry page started and builds the result screen from it.
        Intent open = TestSupport.started(LuckyDayInquiryResultActivity.class);
        LuckyDayInquiryResultActivity result = Robolectric.buildActivity(LuckyDayInquiryResultActivity.class, open).setup().get();
        RecyclerView list = result.findViewById(R.id.lucky_inquiry_listview);
        // More than one item means at least one day besides the header row at 0.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        layOut(list);
        return result;
    }

    /** Collects the first day of the 嫁娶 result, then opens the collected days from the inquiry page; returns the date texts of the collected row. */
    private String[] collectFirstDayAndOpenCollection() throws InterruptedException
    {
        TestSupport.agreePrivacy();
        inquiry = Robolectric.buildActivity(LuckyDayInquiryActivity.class).setup().get();
        RecyclerView list = openMarriageResult(inquiry).findViewById(R.id.lucky_inquiry_listview);
        // position 0 is the days header, the first day comes next
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        String[] date = {text(first, R.id.tv_date_year_month), text(first, R.id.tv_date_day)};
        TestSupport.idle(700);
        // Collecting shows a toast; the test waits for any toast text before comparing it with the
        // collected string.
        first.findViewById(R.id.ll_collect).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.collected), ShadowToast.getTextOfLatestToast());
        TestSupport.idle(700);
        // The collection entry is on the inquiry page, not the result screen; collectedList then
        // builds the activity it started.
        inquiry.findViewById(R.id.tv_yi_collect).performClick();
        TestSupport.idle(100);
        return date;
    }

    private RecyclerView collectedList() throws InterruptedException
    {
        LuckyDayCollectActivity collect = Robolectric.buildActivity(LuckyDayCollectActivity.class, TestSupport.started(LuckyDayCollectActivity.class)).setup().get();
        RecyclerView list = collect.findViewById(R.id.rv);
        // The adapter is polled for, and the list laid out, before any row is read.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        layOut(list);
        return list;
    }

    @Test
    public void aCollectedDayIsListedUnderItsMatter() throws Exception
    {
        String[] date = collectFirstDayAndOpenCollection();
        RecyclerView list = collectedList();
        // One collected day gives exactly one row, with no header row, unlike the result list.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("嫁娶", text(row, R.id.tv_left_top_label));
        assertEquals(date[0], text(row, R.id.tv_date_year_month));
        assertEquals(date[1], text(row, R.id.tv_date_day));
    }

    @Test
    public void aCollectedDayOpensItsHuangli() throws Exception
    {
        String[] date = collectFirstDayAndOpenCollection();
        View row = collectedList().findViewHolderForAdapterPosition(0).itemView;
        TestSupport.idle(700);
        row.performClick();
        TestSupport.idle(100);
        Intent huangli = TestSupport.started(HuangLiActivity.class);
        // The year-month text is dot-separated; if it reads 2024.02 with a day of 05, the expected
        // extra is 2024-2-5, zeros dropped by parseInt.
        String[] yearMonth = date[0].split("\\.");
        assertEquals(yearMonth[0] + "-" + Integer.parseInt(yearMonth[1]) + "-" + Integer.parseInt(date[1]),
                huangli.getStringExtra("single_page_date_string"));
    }

    @Test
    public void nothingCollectedShowsTheEmptyState() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Starts through the companion on the application, then reads the started intent from the
        // application's shadow.
        LuckyDayCollectActivity.Companion.start(app);
        LuckyDayCollectActivity collect = Robolectric.buildActivity(LuckyDayCollectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View empty = collect.findViewById(R.id.rl_empty);
        // The empty state shows only once loading ends, so the test polls for it before checking
        // that the list is gone.
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, collect.findViewById(R.id.rv).getVisibility());
    }
}
