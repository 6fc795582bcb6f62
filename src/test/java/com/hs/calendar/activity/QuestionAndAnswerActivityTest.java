/*
 * Runs the question-and-answer screen under Robolectric against the server that the
 * TestSupport.Backend rule provides. The first test waits until the pager's adapter has pages,
 * then checks the page count, a tab title and that the content layout is shown. It then lays out
 * the first page's list so that its first row exists and can be read. The second test stops the
 * server before the screen is built and checks that the network-error layout replaces the content.
 */
package com.hs.calendar.activity;

import static com.hs.calendar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void showsTheTabsAndTheirQuestionsFromTheServer() throws Exception
    {
        QuestionAndAnswerActivity screen = Robolectric.buildActivity(QuestionAndAnswerActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The pages come from the server asynchronously, so the count is polled until it is
        // non-zero instead of being read right after setup.
        waitFor(() -> pager.getAdapter().getCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("事业", pager.getAdapter().getPageTitle(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content_layout).getVisibility());
        // Draining the main looper lets the first page's fragment create its view before
        // getItem(0).getView() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        // A RecyclerView binds no rows until it is measured and laid out, so this fixed 1080x1920
        // pass makes the row at position 0 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("感情：今年何时转运？", title.getText().toString());
    }

    @Test
    public void showsTheNetworkErrorWhenTheServerIsDown() throws Exception
    {
        // The server is stopped before the screen is built, so the screen's first request already
        // fails.
        ApiServer.stop();
        QuestionAndAnswerActivity screen = Robolectric.buildActivity(QuestionAndAnswerActivity.class).setup().get();
        View error = screen.findViewById(R.id.network_error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.content_layout).getVisibility());
    }
}
