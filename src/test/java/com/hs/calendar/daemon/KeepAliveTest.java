/*
 * Checks that an ACTION_POWER_CONNECTED broadcast makes the app start both DaemonService and
 * RemoteDaemonService. startedServices drains Robolectric's started-service queue. It is called
 * once to discard services started during startup and once to collect those started by the
 * broadcast.
 */
package com.hs.calendar.daemon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hs.calendar.TestSupport;
import com.hs.calendar.daemon.service.RemoteDaemonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest
{
    /**
     * Each getNextStartedService call removes one intent from the queue, and the loop stops at
     * null, so the queue is left empty.
     */
    private static List<String> startedServices(Application app)
    {
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService())
        {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void pluggingInThePowerStartsTheDaemonServices() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Startup may start services of its own; idling and then draining the queue discards them,
        // so only the broadcast's services are counted.
        TestSupport.idle(1000);
        startedServices(app);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestSupport.idle(100);
        List<String> started = startedServices(app);
        assertTrue(started.toString(), started.contains(DaemonService.class.getName()));
        assertTrue(started.toString(), started.contains(RemoteDaemonService.class.getName()));
    }
}
