package com.hs.calendar.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.utils.CalendarUtils;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest
{
    @Before
    public void startServer() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    @Test
    public void showsTheMeritTheServerHoldsAndItsEmptyTaskList() throws Exception
    {
        // Three reported tasks earn the signed-out user 30 merit at the stand-in.
        for (int i = 0; i < 3; i++)
        {
            ApiProvider.Companion.getApiList().reportTaskMerit("", "1", ApiList.Companion.getIndexUrl() + "?c=reportTaskMerit&m=reportTaskMerit").execute();
        }
        TaskCenterActivity screen = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View retry = screen.findViewById(R.id.star_task_center_empty_retry_button);
        for (int i = 0; i < 50 && retry.getVisibility() != View.VISIBLE; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stand-in has no tasks, so the empty layout stays; the header shows the merit it reported.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.star_task_center_empty_layout).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        RecyclerView rv = screen.findViewById(R.id.task_center_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView total = rv.findViewById(R.id.tv_total_merit);
        assertNotNull(total);
        assertEquals(CalendarUtils.formatCount(30), total.getText().toString());
        assertEquals("- -", ((TextView) rv.findViewById(R.id.tv_merit_sort)).getText().toString());
        assertEquals(View.GONE, rv.findViewById(R.id.ll_merit_exchange).getVisibility());
    }
}
