package com.hs.calendar.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FestivalDetailActivityTest
{
    private static void settle(int rounds) throws Exception
    {
        for (int i = 0; i < rounds; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void texts(View view, List<String> out)
    {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The festival database answers only off the main thread. */
    private static boolean detailsLoaded() throws Exception
    {
        boolean[] loaded = new boolean[1];
        Thread query = new Thread(() -> loaded[0] = FestivalDetailRepository.getFestivalDetail(12) != null);
        query.start();
        query.join();
        return loaded[0];
    }

    /** Agrees to the privacy terms (the festival details are then read into the database) and opens the detail of a day as the festival lists do. */
    private static FestivalDetailActivity open(int year, int month, int day, int festivalId) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        SwitchPrefs.INSTANCE.markPrivacyAgreed();
        CalendarApplication.initAfterPrivacy(app);
        for (int i = 0; i < 100 && !detailsLoaded(); i++) settle(1);
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        FestivalDetailActivity.Companion.startWithFestivalId(app, date, festivalId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FestivalDetailActivity screen = Robolectric.buildActivity(FestivalDetailActivity.class, intent).setup().get();
        settle(20);
        return screen;
    }

    /** The festival database is a process-wide single instance: each test opens its own app's. */
    @After
    public void forgetTheOpenDatabase() throws Exception
    {
        java.lang.reflect.Field open = com.hs.calendar.database.CalendarDatabase.class.getDeclaredField("instance");
        open.setAccessible(true);
        open.set(null, null);
    }

    @Test
    public void nationalDayShowsItsNameAndDate() throws Exception
    {
        FestivalDetailActivity screen = open(Calendar.getInstance().get(Calendar.YEAR), Calendar.OCTOBER, 1, 12);
        List<String> shown = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("国庆节"));
        assertTrue(shown.toString(), shown.contains("国庆节：每年公历10月1日"));
        assertEquals(View.GONE, screen.findViewById(R.id.one_festival_detail_empty_layout).getVisibility());
    }

    @Test
    public void aDayWithoutFestivalShowsTheEmptyNotice() throws Exception
    {
        FestivalDetailActivity screen = open(Calendar.getInstance().get(Calendar.YEAR), Calendar.JULY, 9, -1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.one_festival_detail_empty_layout).getVisibility());
    }
}
