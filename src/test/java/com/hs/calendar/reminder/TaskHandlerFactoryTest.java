package com.hs.calendar.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.prefs.TaskPreferences;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TaskHandlerFactoryTest
{
    private Application app;

    @Before
    public void startServerAndSignIn() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
        app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "task-user", "13900000000", "cookie");
        TaskCenterPresenter.Companion.loadTaskCenter();
        waitFor(20);
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    private static void waitFor(int rounds) throws Exception
    {
        for (int i = 0; i < rounds; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int merit() throws Exception
    {
        return ApiProvider.Companion.getApiList().fetchTaskCenterData("task-user", new HashMap<>(),
                com.hs.calendar.http.api.ApiList.Companion.getIndexUrl() + "?c=TaskCenter&m=TaskCenter")
                .execute().getData().getUserMeritInfo().getTotalMerit();
    }

    @Test
    public void aTriggeredTaskIsReportedOnceAndEarnsItsMerit() throws Exception
    {
        int before = merit();
        TaskHandlerFactory.dispatchStatus(app, "5", 0);
        waitFor(20);
        assertEquals(before + 10, merit());
        assertTrue(TaskPreferences.INSTANCE.isTaskCompleted("5"));
        // A completed task is not reported again.
        TaskHandlerFactory.dispatchStatus(app, "5", 0);
        waitFor(20);
        assertEquals(before + 10, merit());
    }

    @Test
    public void aTaskTheUserDoesNotHaveEarnsNothing() throws Exception
    {
        int before = merit();
        TaskHandlerFactory.dispatchStatus(app, "99", 0);
        waitFor(20);
        assertEquals(before, merit());
    }
}
