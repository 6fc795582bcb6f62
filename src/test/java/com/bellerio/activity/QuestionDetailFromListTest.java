/*
 * Opens the Q&A list, taps the first question on a given tab and builds the detail activity from
 * the intent that tap started, so the detail fetches the question by the id the row passed. One
 * test compares the detail's text with the tapped title. The other stops the server after the tap,
 * so the list has loaded but the detail fetch fails.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.QuestionAndAnswerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** A question tapped in the Q&A list opens its detail, fetched by its id. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailFromListTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Returns the intent the tap started and hands the tapped row's title back through title[0],
     * so callers pass an array of at least one element. Fails if the row started no detail screen.
     */
    private static Intent tapFirstQuestion(int tab, String[] title) throws InterruptedException
    {
        QuestionAndAnswerActivity screen = Robolectric.buildActivity(QuestionAndAnswerActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        TestSupport.waitFor(() -> pager.getAdapter().getCount() > 0);
        pager.setCurrentItem(tab);
        TestSupport.idle(700);
        // The tab's fragment view is cast to a RecyclerView, so its root view must be the list
        // itself.
        RecyclerView list = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its rows;
        // without a layout findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        title[0] = ((TextView) row.findViewById(R.id.title)).getText().toString();
        row.findViewById(R.id.layout).performClick();
        Intent started = TestSupport.started(QuestionDetailActivity.class);
        assertNotNull("the row opens the question's detail", started);
        return started;
    }

    @Test
    public void showsTheTappedQuestion() throws Exception
    {
        String[] title = new String[1];
        Intent started = tapFirstQuestion(1, title);
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, started).setup().get();
        TestSupport.idle(2000);
        assertEquals(title[0], ((TextView) detail.findViewById(R.id.tv_question_desc)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sv_container).getVisibility());
    }

    @Test
    public void showsTheErrorViewWhenTheDetailCannotBeFetched() throws Exception
    {
        Intent started = tapFirstQuestion(0, new String[1]);
        // Stopped after the tap and before the detail is built, so only the detail fetch meets a
        // stopped server.
        ApiServer.stop();
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, started).setup().get();
        View error = detail.findViewById(R.id.v_error_container);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sv_container).getVisibility());
    }
}
