/*
 * Plays the lucky-day search on a phone-sized screen: it waits for the inquiry pager, taps the
 * first hot item, builds the result activity from the intent that tap started, then checks the
 * result page's text and collects the first found day. Each step needs the one before it. The
 * result activity gets its extras only from the captured intent, and the collect check needs the
 * list filled and scrolled into view.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellerio.luckyday.LuckyDayLoader;
import com.bellerio.view.consecutivescrollview.ConsecutiveScrollerLayout;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The lucky-day result as a phone shows it: the found days can be seen and collected, and no "nothing found" beside them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h720dp")
public class LuckyDayResultScreenTest
{
    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void aFoundDayCanBeSeenAndCollected() throws Exception
    {
        // Clears the loader's loaded flag first, so the inquiry fetches its data from the test
        // backend instead of reusing state an earlier test left in the singleton.
        LuckyDayLoader.INSTANCE.setDataLoaded(false);
        TestSupport.agreePrivacy();
        LuckyDayInquiryActivity inquiry = Robolectric.buildActivity(LuckyDayInquiryActivity.class).setup().get();
        ViewPager pager = inquiry.findViewById(R.id.all_important_view_pager);
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        GridView hot = pager.getChildAt(0).findViewById(R.id.lucky_inquiry_hot_gridview);
        // The hot grid may sit on the pager's first or second page. isShown is false for the one
        // not on screen, so the other page's grid is used then.
        if (!hot.isShown())
        {
            hot = pager.getChildAt(1).findViewById(R.id.lucky_inquiry_hot_gridview);
        }
        TestSupport.idle(700);
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        TestSupport.idle(100);
        LuckyDayInquiryResultActivity result = Robolectric.buildActivity(LuckyDayInquiryResultActivity.class,
                TestSupport.started(LuckyDayInquiryResultActivity.class)).setup().get();
        RecyclerView list = result.findViewById(R.id.lucky_inquiry_listview);
        // Waits for more than one item because position 1 is read below as the first found day.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        TestSupport.idle(300);
        // Keeps only the first space-separated word of the empty message, formatted with blank
        // arguments, so the check matches that message whatever would fill its placeholders.
        String nothing = result.getString(R.string.huangli_inquiry_empty, "", "").trim().split(" ")[0];
        for (String text : TestSupport.texts(result.getWindow().getDecorView()))
        {
            assertFalse(text, text.contains(nothing));
        }
        // the user scrolls the page down to the list
        ConsecutiveScrollerLayout page = result.findViewById(R.id.csl);
        // Scrolling the outer layout to the list's top brings the rows on screen; without it the
        // visibility assertion below has nothing visible to find.
        page.scrollTo(0, list.getTop());
        TestSupport.idle(300);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        // getGlobalVisibleRect is true only when some part of the row lies within the visible
        // window.
        assertTrue(first.getHeight() > 0 && first.getGlobalVisibleRect(new Rect()));
        TestSupport.idle(700);
        first.findViewById(R.id.ll_collect).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The collect click must end with the collected text as the latest toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.collected), ShadowToast.getTextOfLatestToast());
    }
}
