/*
 * Robolectric test that points the HTTP base URL at a local port with nothing listening, then
 * opens the toolbox through its deep link. It checks the failure text and the hidden list. A local
 * server is then started and the base URL repointed to it, so pressing retry must fill the list
 * and swap the views back.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The toolbox when its request fails: the failure view, and a retry once the backend answers. */
@RunWith(RobolectricTestRunner.class)
public class FreeToolsRetryTest
{
    /**
     * Stops the local server after the test, including the one started for the retry.
     */
    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    @Test
    public void aFailedRequestShowsTheFailureAndRetryListsTheTools() throws Exception
    {
        // Port 0 lets the server take a free port; stopping it at once leaves that port with
        // nothing listening, so requests to it fail.
        int deadPort = ApiServer.start(0);
        ApiServer.stop();
        HttpUtils.setBaseUrl("http://127.0.0.1:" + deadPort);
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://freetools/android"));
        FreeToolsActivity screen = Robolectric.buildActivity(FreeToolsActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View failure = screen.findViewById(R.id.activity_empty_data_view);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals("网络请求失败", ((TextView) screen.findViewById(R.id.empty_data_detail_text_view)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        // The server restarts on a fresh free port, which may differ from the dead one, and the
        // base URL is switched before retry is pressed.
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        TestSupport.idle(700);
        screen.findViewById(R.id.empty_data_retry_button).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Eight rows: section headers and tools together, the same count the toolbox test expects.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
