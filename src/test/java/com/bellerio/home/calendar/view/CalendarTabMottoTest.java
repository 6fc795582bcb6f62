package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** The daily motto panel under the calendar: pulled down by the user, or opened as a web page's "sign" link does (home with scrollTo=signLucky). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h720dp")
public class CalendarTabMottoTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    private static ActivityController<HomeActivity> home() throws Exception
    {
        ActivityController<HomeActivity> controller = CalendarTabFragmentTest.homeAt("2025-01-10");
        // The host reports the window's visibility as the system does once the screen shows.
        controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return controller;
    }

    /** Whether the calendar has moved down out of the way, so the motto panel under it shows. */
    private static boolean mottoShown(HomeActivity home)
    {
        return home.findViewById(R.id.layout_calendar_main).getTranslationY() >= home.findViewById(R.id.calendar_pull_layout).getHeight();
    }

    /** The user's finger moves over the home screen from one height to another, in the middle of the screen. */
    private static void swipe(HomeActivity home, float fromY, float toY) throws InterruptedException
    {
        long down = SystemClock.uptimeMillis();
        float x = home.getWindow().getDecorView().getWidth() / 2f;
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++)
        {
            home.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        home.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, toY, 0));
        TestSupport.idle(500);
    }

    @Test
    public void pullingTheCalendarDownShowsTodaysMottoAndPushingUpOrBackHidesIt() throws Exception
    {
        HomeActivity home = home().get();
        int[] at = new int[2];
        home.findViewById(R.id.calendar_pull_layout).getLocationInWindow(at);
        assertTrue(!mottoShown(home));
        swipe(home, at[1] + 50, at[1] + 450);
        TestSupport.idle(1000);
        assertTrue(mottoShown(home));
        assertTrue(TestSupport.texts(home.findViewById(R.id.motto_layout)).contains(LocalDate.now().toString()));
        swipe(home, at[1] + 450, at[1] + 50);
        assertEquals(0f, home.findViewById(R.id.layout_calendar_main).getTranslationY(), 0f);
        swipe(home, at[1] + 50, at[1] + 450);
        assertTrue(mottoShown(home));
        home.onBackPressed();
        TestSupport.idle(500);
        assertEquals(0f, home.findViewById(R.id.layout_calendar_main).getTranslationY(), 0f);
        assertTrue(!home.isFinishing());
    }

    @Test
    public void signLuckyOpensTodaysMotto() throws Exception
    {
        ActivityController<HomeActivity> controller = home();
        String today = LocalDate.now().toString();
        assertTrue(!TestSupport.texts(controller.get().findViewById(R.id.motto_layout)).contains(today));
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.EXTRA_SCROLL_TO, "signLucky"));
        TestSupport.idle(1500);
        assertTrue(mottoShown(controller.get()));
        assertTrue(TestSupport.texts(controller.get().findViewById(R.id.motto_layout)).contains(today));
    }
}
