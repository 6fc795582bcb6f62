/*
 * Checks the start-up switch request from start to end against the server that the Backend rule
 * manages. A direct call is parsed into a StartupSwitch for a signed-out user and for a signed-in
 * user. The app's own start-up fetch writes its result into the switch preferences. A stopped
 * server makes the request reach the failure callback. The first and third tests build their call
 * through ApiProvider's shared ApiList, while the second goes through StartupConfig, which fetches
 * in the background and so is polled until the success time it records changes.
 */
package com.hs.calendar.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hs.calendar.TestSupport;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.StartupSwitch;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiListTest
{
    /**
     * Each test talks to the server this rule manages.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void startSwitchReachesTheServerAndParses() throws Exception
    {
        // The fixed fallback address the code names is routed to the same server.
        Response<StartupSwitch> signedOut = (Response<StartupSwitch>) ApiProvider.Companion.getApiList()
                .fetchStartSwitchSwitch("", null, "http://203.0.113.8:8000/mjb/v1/index?c=StartSwitch&m=StartSwitch").execute();
        // execute() blocks until the response is parsed, so the data can be checked straight away.
        assertTrue(HttpUtils.isSuccess(signedOut));
        assertEquals(5, signedOut.getData().getTabs().size());
        assertEquals(1, signedOut.getData().getIncense().getNeedLogin());

        // The same request with a user id, sent this time to the configured index URL, must come
        // back with needLogin set to 0.
        Response<StartupSwitch> signedIn = (Response<StartupSwitch>) ApiProvider.Companion.getApiList()
                .fetchStartSwitchSwitch("user-1", null, ApiList.Companion.getIndexUrl() + "?c=StartSwitch&m=StartSwitch").execute();
        assertEquals(0, signedIn.getData().getIncense().getNeedLogin());
    }

    @Test
    public void theAppActsOnTheStartupSwitch() throws Exception
    {
        // Setting the success time to zero first makes the wait below a real signal, because it
        // can only pass once this fetch stores a new time.
        StartupConfig.INSTANCE.setMStartSwitchFetchSuccessTime(0);
        StartupConfig.INSTANCE.initStartupSwitchConfig(false);
        TestSupport.waitFor(() -> StartupConfig.INSTANCE.getMStartSwitchFetchSuccessTime() != 0);
        // A signed-out user is told that burning incense needs a login.
        assertTrue(SwitchPrefs.INSTANCE.isIncenseNeedLogin());
        assertTrue(SwitchPrefs.INSTANCE.isFortuneEnabled());
    }

    @Test
    public void aFailedRequestReachesTheFailureCallback() throws Exception
    {
        // The server is stopped before the call is enqueued, so the request cannot connect and
        // onFailure must run rather than onResponse.
        ApiServer.stop();
        // enqueue returns at once, and this holder carries the error from the callback to the
        // polling test thread.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        ApiProvider.Companion.getApiList().fetchStartSwitchSwitch("", null, ApiList.Companion.getIndexUrl() + "?c=StartSwitch&m=StartSwitch").enqueue(new HttpCallback<Response<StartupSwitch>>()
        {
            @Override
            public void onResponse(Call<Response<StartupSwitch>> call, Response<StartupSwitch> response)
            {
            }

            @Override
            public void onFailure(Call<Response<StartupSwitch>> call, Throwable t)
            {
                failure.set(t);
            }
        });
        TestSupport.waitFor(() -> failure.get() != null);
        assertNotNull(failure.get());
    }
}
