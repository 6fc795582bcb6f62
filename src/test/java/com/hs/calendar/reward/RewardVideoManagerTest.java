/*
 * Checks that RewardVideoManager.INSTANCE, a shared singleton, drops a second open made while the
 * first video is still running. The two opens are identical and made back to back, and the
 * activity starts are counted through Robolectric's application shadow. tearDown calls reset so
 * that the running state does not carry into the next test.
 */
package com.hs.calendar.reward;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reward video opens its page once; a second tap before that video ends opens nothing more. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest
{
    @After
    public void tearDown()
    {
        RewardVideoManager.INSTANCE.reset();
    }

    @Test
    public void aSecondOpenWhileTheFirstVideoRunsIsDropped()
    {
        Application app = RuntimeEnvironment.getApplication();
        RewardVideoManager.INSTANCE.open(1, "com.bellerio://holiday/android", new RewardVideoCallback("任务页"));
        RewardVideoManager.INSTANCE.open(1, "com.bellerio://holiday/android", new RewardVideoCallback("任务页"));
        // Exactly one start was recorded: the first read consumes it and the second finds none.
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
