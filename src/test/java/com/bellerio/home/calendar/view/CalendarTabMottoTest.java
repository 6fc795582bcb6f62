package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** The daily motto panel of the calendar tab, opened as a web page's "sign" link does (home with scrollTo=signLucky). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarTabMottoTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void signLuckyOpensTodaysMotto() throws Exception
    {
        ActivityController<HomeActivity> controller = CalendarTabFragmentTest.homeAt("2025-01-10");
        // The host reports the window's visibility as the system does once the screen shows.
        controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        String today = LocalDate.now().toString();
        assertTrue(!TestSupport.texts(controller.get().findViewById(R.id.motto_layout)).contains(today));
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.EXTRA_SCROLL_TO, "signLucky"));
        TestSupport.idle(1500);
        assertTrue(TestSupport.texts(controller.get().findViewById(R.id.motto_layout)).contains(today));
    }
}
