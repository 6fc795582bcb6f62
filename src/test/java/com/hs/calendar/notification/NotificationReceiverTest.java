/*
 * Feeds a click broadcast straight into NotificationReceiver and checks which activity it starts.
 * A link in the "click" extra selects the screen it names, and an empty link falls back to
 * HomeActivity. tap builds the intent, calls onReceive synchronously, and takes the next activity
 * start recorded by Robolectric's application shadow.
 */
package com.hs.calendar.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import org.robolectric.Robolectric;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.wish.WriteWishActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static Intent tap(String click)
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("action_notification_click_calendar2345").putExtra("click", click);
        new NotificationReceiver().onReceive(app, intent);
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each tap's result can be read only once.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNotificationOpensTheScreenItsLinkNames()
    {
        // The godId query parameter reaches WriteWishActivity inside the started intent. Building
        // the screen from that same intent checks that id 3 selects the expected title text.
        Intent started = tap("com.bellerio://writewish/android?godId=3");
        assertEquals(WriteWishActivity.class.getName(), started.getComponent().getClassName());
        WriteWishActivity screen = Robolectric.buildActivity(WriteWishActivity.class, started).setup().get();
        assertEquals("月老", ((TextView) screen.findViewById(R.id.title_text_view)).getText().toString());
    }

    @Test
    public void aNotificationWithoutALinkOpensHome()
    {
        // An empty click string is the no-link case.
        Intent started = tap("");
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
    }
}
