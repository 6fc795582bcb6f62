/*
 * Tests the lucky day inquiry page. Picking a matter from the yi page's life grid must start the
 * result screen with that matter as the key and the appropriate flag set. A separate check feeds
 * an empty Response to LuckyDayCallback and expects the view's failure callback, not its success
 * callback.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.bellerio.activity.LuckyDayInquiryActivity;
import com.bellerio.activity.LuckyDayInquiryResultActivity;
import com.bellerio.luckyday.ILuckyDayView;
import com.bellerio.luckyday.LuckyDayCallback;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.LuckDayInquiryEntity;
import com.rj.http.Call;
import com.rj.http.bean.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * The Backend rule serves the page's requests during each test.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDayInquiryActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void pickingAMatterOpensItsResult() throws Exception
    {
        // The screen fills its pager from the backend reply, so the test waits until the pager has
        // an adapter with at least one page.
        LuckyDayInquiryActivity screen = Robolectric.buildActivity(LuckyDayInquiryActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.all_important_view_pager);
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // The pager's first page lists the matters as yi; picking the first life matter opens its result.
        GridView life = ((View) ReflectionHelpers.getField(screen, "goodView")).findViewById(R.id.lucky_inquiry_life_gridview);
        // The first life matter is the key the result intent must carry.
        assertEquals("安床", life.getAdapter().getItem(0));
        Thread.sleep(600); // the app drops a tap that comes within 500 ms of the one before
        // The item view comes from the adapter itself, and position and id are both 0, so the
        // grid's click listener sees the first matter.
        life.performItemClick(life.getAdapter().getView(0, null, life), 0, 0);
        // Idling the main looper runs the work the click posted, including the activity start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LuckyDayInquiryResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("安床", next.getStringExtra("inquiry_key"));
        // The default of false means the assert only passes if the extra is present and true.
        assertTrue(next.getBooleanExtra("inquiry_appropriate_flag", false));
    }

    /** A reply that carries no data is reported to the page as a failure, so it shows what it has. */
    @Test
    public void aReplyWithoutDataIsAFailure() throws Exception
    {
        // A one-element array lets the anonymous view record the callback, since a local captured
        // by it cannot be reassigned.
        boolean[] failed = {false};
        // The Call is only passed through to onResponse. The empty id and empty map do not affect
        // the check.
        Call call = ApiProvider.Companion.getApiList().fetchLuckDayData("", new HashMap<>(), ApiList.Companion.getIndexUrl() + "?c=LuckyDay&m=Index");
        new LuckyDayCallback(new ILuckyDayView()
        {
            @Override
            public void onFetchFailed()
            {
                failed[0] = true;
            }

            @Override
            public void onFetchSuccess(LuckDayInquiryEntity data)
            {
            }
        }).onResponse(call, new Response<>());
        assertTrue(failed[0]);
    }
}
