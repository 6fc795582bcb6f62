/*
 * Drives the activity center screen against the local test server: it opens through the deep link
 * router, waits for either rows or the error view, then checks sorting, taps, paging, error retry
 * and the retry of a failed page. The `open`, `layout` and `title` helpers are shared by all three
 * tests. `layout` must run before `title` or any `findViewByPosition` call, because rows that were
 * never laid out come back null. Load-more is started by calling the refresh layout's private
 * listener directly, so the tests depend on that field's name in the library.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.task.view.TaskCenterActivity;
import com.rj.http.HttpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterPagingTest
{
    /**
     * An instance rule, so JUnit wraps every test in this class with it.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Returns in both outcomes, a filled list or a visible error view, so the tests for a failing
     * backend can use it too.
     */
    private static ActivityCenterActivity open() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://activitycenter/android"));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityCenterActivity screen = Robolectric.buildActivity(ActivityCenterActivity.class, started).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_activity_center);
        // The wait ends as soon as either condition holds; callers must check which one happened.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0 || screen.findViewById(R.id.rl_network_error).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void layout(RecyclerView rv)
    {
        // A 40000-pixel-tall exact size lays out every row at once, so positions 0 to 11 all have
        // views after paging.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
    }

    private static String title(RecyclerView rv, int position)
    {
        // Throws a NullPointerException if the row at `position` has no view, so call `layout`
        // first.
        return ((TextView) rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theCenterListsTheServersFirstPageWithEndedCampaignsLastAndLoadsTheNextPage() throws Exception
    {
        ActivityCenterActivity screen = open();
        RecyclerView rv = screen.findViewById(R.id.rv_activity_center);
        layout(rv);
        // Page 1 holds campaigns 1-10; the 9th ("春节集福") has ended, so it moves to the end under the "ended" header.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("签到领福", title(rv, 0));
        // The count comes from the server data and is put into the format string as the text "37".
        assertEquals(screen.getString(R.string.activity_participant_count, "37"),
                ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_pc)).getText().toString());
        assertEquals("春节集福", title(rv, 9));
        // The ended header shows on the first ended row (position 9) and not on running rows.
        assertEquals(View.VISIBLE, rv.getLayoutManager().findViewByPosition(9).findViewById(R.id.tv_pre_activities).getVisibility());
        assertEquals(View.GONE, rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_pre_activities).getVisibility());

        // An ended campaign only says so; a running one opens its link (the task center).
        TestSupport.idle(700);
        // The layout is run again before each tap, so the row views read next come from the
        // current layout pass.
        layout(rv);
        rv.getLayoutManager().findViewByPosition(9).performClick();
        assertEquals(screen.getString(R.string.activity_already_end), ShadowToast.getTextOfLatestToast());
        TestSupport.idle(700);
        layout(rv);
        rv.getLayoutManager().findViewByPosition(0).performClick();
        assertNotNull(TestSupport.started(TaskCenterActivity.class));

        // Loading more appends page 2 (campaigns 11 and 12; "端午赛龙舟" has ended too).
        // (the pull-up gesture's end: the layout calls its load-more listener)
        SmartRefreshLayout srl = screen.findViewById(R.id.srl_activityCenter);
        // SmartRefreshLayout keeps the listener in a private field, and there is no gesture in
        // this test to fire it, so reflection reaches it; renaming the field in the library breaks
        // this line.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(srl)).onLoadMore(srl);
        // Waits for the appended rows instead of a fixed delay, since the page arrives
        // asynchronously.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 10);
        layout(rv);
        assertEquals(12, rv.getAdapter().getItemCount());
        // After the append, running campaigns still come before ended ones: 9 running from page 1
        // and 1 from page 2 take positions 0 to 9, so the new running one is at 9, page 1's ended
        // one is at 10, and page 2's ended one is at 11.
        assertEquals("中秋赏月", title(rv, 9));
        assertEquals("端午赛龙舟", title(rv, 11));
    }

    @Test
    public void withTheBackendDownTheErrorViewShowsAndRetryLoadsTheList() throws Exception
    {
        // Stopping the server before opening makes the first load fail, so `open` returns on the
        // error view.
        ApiServer.stop();
        ActivityCenterActivity screen = open();
        View error = screen.findViewById(R.id.rl_network_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Port 0 lets the server choose a free port; the returned port is put into the base URL
        // the HTTP client uses.
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        TestSupport.idle(700);
        // The error text is the retry button; a successful reload must hide the error view.
        screen.findViewById(R.id.tv_network_error).performClick();
        RecyclerView rv = screen.findViewById(R.id.rv_activity_center);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception
    {
        ActivityCenterActivity screen = open();
        RecyclerView rv = screen.findViewById(R.id.rv_activity_center);
        SmartRefreshLayout srl = screen.findViewById(R.id.srl_activityCenter);
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        // A failed load-more leaves the row count unchanged, so the private `mIsRequesting` flag
        // is the only sign, visible here, that the failed request has ended.
        Field requesting = ActivityCenterActivity.class.getDeclaredField("mIsRequesting");
        requesting.setAccessible(true);

        ApiServer.stop();
        ((OnLoadMoreListener) listener.get(srl)).onLoadMore(srl);
        TestSupport.waitFor(() -> {
            try { return !requesting.getBoolean(screen); } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        // The failed page added nothing.
        assertEquals(10, rv.getAdapter().getItemCount());

        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        ((OnLoadMoreListener) listener.get(srl)).onLoadMore(srl);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 10);
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
