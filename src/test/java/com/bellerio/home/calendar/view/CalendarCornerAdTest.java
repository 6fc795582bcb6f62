/*
 * Robolectric tests of the month grid's corner ads. plainDay picks a coming day that is no holiday
 * or working day, homeAt opens home at that day through CalendarTabFragmentTest, and tapTwice taps
 * the day's cell twice. The tests check the ad that AdCornerCache holds for the day and whether
 * HolidayOfficialActivity was started. The second test replaces the cache with an ad whose show
 * window has already ended.
 */
package com.bellerio.home.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bellerio.home.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.hs.calendar.database.entity.AdCornerEntity;
import com.hs.calendar.holiday.HolidayManager;
import com.hs.calendar.home.corner.AdCornerCache;
import com.hs.calendar.http.entity.base.OldVerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The month grid's corner ads, from the calendar tab answer (the ad database): a second tap on the day opens the ad's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class CalendarCornerAdTest
{
    /**
     * A fresh backend for each test; it serves the calendar tab answer that carries the corner ad.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();


    /** A day of the coming week that is no official holiday or working day (a corner ad shows only there). */
    private static Calendar plainDay()
    {
        // Starts from today, but the loop advances at least once, so today is never chosen.
        Calendar day = Calendar.getInstance();
        do
        {
            day.add(Calendar.DATE, 1);
        }
        while (HolidayManager.getDayStatus(day) != -1);
        return day;
    }

    private static HomeActivity homeAt(Calendar day) throws Exception
    {
        // Locale.US keeps the digits of the yyyy-MM-dd text in ASCII.
        return CalendarTabFragmentTest.homeAt(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime())).get();
    }

    private static void tapTwice(HomeActivity home, Calendar day) throws Exception
    {
        // The first tap selects the day and the second opens its ad. There is a 700 ms wait after
        // each tap.
        for (int i = 0; i < 2; i++)
        {
            CalendarTabFragmentTest.tap(home, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
            TestSupport.idle(700);
        }
    }

    @Test
    public void theBackendsCornerAdIsStoredAndATapOnItsDayOpensItsLink() throws Exception
    {
        Calendar day = plainDay();
        tapTwice(homeAt(day), day);
        // The backend's ad for the day is stored under the name "福利".
        assertEquals("福利", AdCornerCache.getByDate(day).getName());
        assertNotNull(TestSupport.started(HolidayOfficialActivity.class));
    }

    /** Past its show window the corner ad no longer opens. */
    @Test
    public void anAdPastItsShowWindowDoesNotOpen() throws Exception
    {
        Calendar day = plainDay();
        HomeActivity home = homeAt(day);
        // Epoch seconds, the unit the after and before fields use.
        long now = System.currentTimeMillis() / 1000;
        // The JSON month is 1-based while Calendar.MONTH is 0-based, hence the +1. The window runs
        // from now - 7200 to now - 3600, so it ended an hour ago.
        String ad = "{\"year\":" + day.get(Calendar.YEAR) + ",\"month\":" + (day.get(Calendar.MONTH) + 1) + ",\"day\":" + day.get(Calendar.DATE)
                + ",\"name\":\"福利\",\"url\":\"com.bellerio://holiday/android\",\"after\":" + (now - 7200) + ",\"before\":" + (now - 3600) + "}";
        OldVerData<List<AdCornerEntity>> expired = new Gson().fromJson("{\"ver\":\"2\",\"data\":[" + ad + "]}",
                new TypeToken<OldVerData<List<AdCornerEntity>>>() {}.getType());
        // refresh runs on its own thread, and join waits for it to finish before the cache is
        // read.
        Thread save = new Thread(() -> AdCornerCache.refresh(expired));
        save.start();
        save.join();
        // The cache now holds the expired ad for this day.
        assertFalse(AdCornerCache.getByDate(day).isInShowPeriod());
        TestSupport.started(HolidayOfficialActivity.class);
        tapTwice(home, day);
        // With the window over, the two taps must not start the holiday page.
        assertNull(TestSupport.started(HolidayOfficialActivity.class));
    }
}
