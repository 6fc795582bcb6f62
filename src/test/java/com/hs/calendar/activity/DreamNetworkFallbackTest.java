/*
 * Tests the dream detail screen for an id that DreamDbManager does not have, reached through
 * DeepLinkRouter with a dreamdetail link. The content must then come from the HTTP backend whose
 * address is set with HttpUtils.setBaseUrl. ApiServer serves that backend on a free port and is
 * stopped after each test. One test serves the dream directly. The other first points at a closed
 * port to get the failure view, then restarts the server and uses the retry button.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** A dream the shipped database lacks is fetched from the backend. */
@RunWith(RobolectricTestRunner.class)
public class DreamNetworkFallbackTest
{
    @After
    public void tearDown()
    {
        // Stopping here also covers the failure test, whose second server is still running when
        // the test ends.
        ApiServer.stop();
    }

    private static DreamDetailActivity openDream(int id) throws Exception
    {
        DreamMainActivityTest.agreePrivacyAndWaitForDreams();
        Application app = RuntimeEnvironment.getApplication();
        // Precondition: the chosen id is absent from the local database.
        assertNull(DreamDbManager.getDreamById(id));
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://dreamdetail/android?dreamId=" + id));
        // The router starts the activity rather than returning it, so the intent is taken from the
        // application's queue of started activities and built into a full screen.
        return Robolectric.buildActivity(DreamDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aDreamMissingLocallyShowsTheBackendsMeaning() throws Exception
    {
        // Port 0 lets the server pick a free port, and start returns the port it got.
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        DreamDetailActivity screen = openDream(4242);
        TextView name = screen.findViewById(R.id.dream_detail_key);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        // The expected name and content both carry the id, matching what the backend serves for
        // 4242.
        assertEquals("第4242号梦", name.getText().toString());
        assertEquals("第4242号梦，多表示心有所念。", ((TextView) screen.findViewById(R.id.dream_detail_content)).getText().toString());
    }

    @Test
    public void aFailedFetchShowsTheFailureAndRetryShowsTheDream() throws Exception
    {
        // Starting a server and stopping it at once yields a port that now has no listener, so the
        // first fetch cannot connect.
        int deadPort = ApiServer.start(0);
        ApiServer.stop();
        HttpUtils.setBaseUrl("http://127.0.0.1:" + deadPort);
        DreamDetailActivity screen = openDream(4343);
        View failure = screen.findViewById(R.id.dream_detail_empty_layout);
        TestSupport.waitFor(() -> failure.getVisibility() == View.VISIBLE);
        assertEquals("网络请求失败", ((TextView) failure.findViewById(R.id.empty_data_detail_text_view)).getText().toString());

        // A fresh server gets its own port, so the base URL must be switched to it before the
        // retry.
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        TestSupport.idle(700);
        failure.findViewById(R.id.empty_data_retry_button).performClick();
        TextView name = screen.findViewById(R.id.dream_detail_key);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("第4343号梦", name.getText().toString());
        // Once the dream is shown, the failure view must be hidden again.
        assertEquals(View.GONE, failure.getVisibility());
    }
}
