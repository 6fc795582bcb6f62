/*
 * Opens home with the guide's display time set some days back, then looks up notification id
 * 10022020 to see whether the fortune guide was posted. For a user with no saved birthday the
 * notification has the notification_open_fortune_title title, and tapping it opens
 * FortuneActivity. Once a full birthday is saved, no such notification is posted.
 */
package com.hs.calendar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bellerio.activity.FortuneActivity;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.UserInformation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fortune guide notification home posts for a user who has not given a birthday. */
@RunWith(RobolectricTestRunner.class)
public class FortuneGuideHelperTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private Notification openHomeDaysAfterTheFirstVisit(int days) throws InterruptedException
    {
        Application app = RuntimeEnvironment.getApplication();
        // The product is computed in long because of 24L: 2 days gives 172,800,000 ms back from
        // now, and from 25 days up an int product would overflow.
        FortuneGuideHelper.setDisplayTime(app, System.currentTimeMillis() - days * 24L * 3600 * 1000);
        // Saves a tab config that points at the Backend rule's base before home is built.
        TestSupport.saveTabConfig(backend.base, 0);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Gives home 500 ms after creation to post the guide.
        TestSupport.idle(500);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification with this id was posted.
        return shadowOf(manager).getNotification(10022020);
    }

    @Test
    public void aUserWithoutABirthdayIsInvitedToTheFortuneNextDay() throws Exception
    {
        Notification guide = openHomeDaysAfterTheFirstVisit(2);
        assertNotNull(guide);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.notification_open_fortune_title), guide.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Sends the notification's PendingIntent as a tap would.
        guide.contentIntent.send();
        TestSupport.idle(300);
        Intent started = TestSupport.started(FortuneActivity.class);
        assertNotNull("tapping the guide opens the fortune", started);
    }

    @Test
    public void aUserWithABirthdayGetsNoGuide() throws Exception
    {
        // A full birthday is saved before home opens, so no guide is expected even two days after
        // the display time.
        UserInformation user = new UserInformation();
        user.setName("郑十一");
        user.setBornYear(1991);
        user.setBornMonth(7);
        user.setBornDay(9);
        UserInfoManager.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        assertNull(openHomeDaysAfterTheFirstVisit(2));
    }
}
