/*
 * Checks the task center screen against the backend. Merit is first reported three times through
 * the API, then TaskCenterActivity is built and the test waits until the empty layout's retry
 * button shows. With no tasks the list stays empty, but the RecyclerView still holds a header with
 * the merit total, a placeholder sort text and a hidden exchange row.
 */
package com.hs.calendar.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.utils.CalendarUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void showsTheMeritTheServerHoldsAndItsEmptyTaskList() throws Exception
    {
        // Three reported tasks earn the signed-out user 30 merit at the stand-in.
        for (int i = 0; i < 3; i++)
        {
            // Each call reports task 1 for an empty user id and blocks until the server answers;
            // at 10 merit each, three calls give 30.
            ApiProvider.Companion.getApiList().reportTaskMerit("", "1", ApiList.Companion.getIndexUrl() + "?c=reportTaskMerit&m=reportTaskMerit").execute();
        }
        TaskCenterActivity screen = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View retry = screen.findViewById(R.id.star_task_center_empty_retry_button);
        // The retry button turning visible marks the end of the screen's asynchronous load.
        TestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // The stand-in has no tasks, so the empty layout stays; the header shows the merit it reported.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.star_task_center_empty_layout).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        RecyclerView rv = screen.findViewById(R.id.task_center_rv);
        // The RecyclerView is measured and laid out by hand at 1080 × 1920 so that its adapter
        // binds the header and findViewById can reach its views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView total = rv.findViewById(R.id.tv_total_merit);
        assertNotNull(total);
        // formatCount makes the expected text follow the app's own number formatting for 30.
        assertEquals(CalendarUtils.formatCount(30), total.getText().toString());
        // The sort text shows the dash placeholder.
        assertEquals("- -", ((TextView) rv.findViewById(R.id.tv_merit_sort)).getText().toString());
        assertEquals(View.GONE, rv.findViewById(R.id.ll_merit_exchange).getVisibility());
    }
}
