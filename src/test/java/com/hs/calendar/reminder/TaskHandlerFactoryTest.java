/*
 * Checks that TaskHandlerFactory.dispatchStatus reports a task to the server once and records it
 * in TaskPreferences. Before each test, signIn saves a login for "task-user" and loads the task
 * center. merit reads the user's total merit straight from the API with a blocking execute, so
 * each test compares totals before and after a dispatch and waits for the asynchronous report in
 * between.
 */
package com.hs.calendar.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.hs.calendar.TestSupport;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.prefs.TaskPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TaskHandlerFactoryTest
{
    private Application app;

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void signIn() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        CalendarUserCenterHelper.saveLoginInfo(app, "task-user", "13900000000", "cookie");
        // The task center is loaded before any dispatch, and the idle after it lets that load
        // finish.
        TaskCenterPresenter.Companion.loadTaskCenter();
        TestSupport.idle(2000);
    }

    private static int merit() throws Exception
    {
        // Calls the endpoint directly with an empty parameter map and the TaskCenter query on the
        // index URL, so the total does not depend on any screen's state.
        return ApiProvider.Companion.getApiList().fetchTaskCenterData("task-user", new HashMap<>(),
                com.hs.calendar.http.api.ApiList.Companion.getIndexUrl() + "?c=TaskCenter&m=TaskCenter")
                .execute().getData().getUserMeritInfo().getTotalMerit();
    }

    @Test
    public void aTriggeredTaskIsReportedOnceAndEarnsItsMerit() throws Exception
    {
        int before = merit();
        TaskHandlerFactory.dispatchStatus(app, "8", 0);
        TestSupport.idle(2000);
        // Task 8 earns exactly 10 at this backend, and its id is now stored as completed.
        assertEquals(before + 10, merit());
        assertTrue(TaskPreferences.INSTANCE.isTaskCompleted("8"));
        // A completed task is not reported again.
        TaskHandlerFactory.dispatchStatus(app, "8", 0);
        // The same wait as before, so that a second report, had it been sent, would show in the
        // total.
        TestSupport.idle(2000);
        assertEquals(before + 10, merit());
    }

    @Test
    public void aTaskTheUserDoesNotHaveEarnsNothing() throws Exception
    {
        int before = merit();
        // Id 99 is not among the user's tasks, so nothing is reported and the total stays the
        // same.
        TaskHandlerFactory.dispatchStatus(app, "99", 0);
        TestSupport.idle(2000);
        assertEquals(before, merit());
    }
}
