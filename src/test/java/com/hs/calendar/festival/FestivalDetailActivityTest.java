/*
 * Opens the festival detail screen for a chosen date and festival id, then checks the texts it
 * shows and whether the empty-notice layout is hidden. Each test first agrees to the privacy terms
 * and polls until the detail database answers for id 12. It then calls the companion's
 * startWithFestivalId and builds the activity from the intent that call queued. The screen
 * therefore receives the same extras the app itself would send.
 */
package com.hs.calendar.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.lunar.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FestivalDetailActivityTest
{
    /** The festival database answers only off the main thread. */
    private static boolean detailsLoaded() throws Exception
    {
        // A one-element array lets the lambda hand its result back, since a lambda may only
        // capture effectively final locals.
        boolean[] loaded = new boolean[1];
        Thread query = new Thread(() -> loaded[0] = FestivalDetailRepository.getFestivalDetail(12) != null);
        query.start();
        // join waits for the query to end, so the value read next is the finished result.
        query.join();
        return loaded[0];
    }

    /** Agrees to the privacy terms (the festival details are then read into the database) and opens the detail of a day as the festival lists do. */
    private static FestivalDetailActivity open(int year, int month, int day, int festivalId) throws Exception
    {
        Application app = TestSupport.agreePrivacy();
        // Polls at most 100 times with 100 ms of idle in between, about ten seconds. If the
        // details never load, the loop simply ends and the later text checks fail.
        for (int i = 0; i < 100 && !detailsLoaded(); i++) TestSupport.idle(100);
        Calendar date = Calendar.getInstance();
        // month is a zero-based Calendar month, so callers pass constants such as
        // Calendar.OCTOBER. The time of day stays at the current time.
        date.set(year, month, day);
        FestivalDetailActivity.Companion.startWithFestivalId(app, date, festivalId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FestivalDetailActivity screen = Robolectric.buildActivity(FestivalDetailActivity.class, intent).setup().get();
        // Two seconds of looper time let the screen load and bind the festival detail before the
        // tests read its views.
        TestSupport.idle(2000);
        return screen;
    }

    @Test
    public void nationalDayShowsItsNameAndDate() throws Exception
    {
        FestivalDetailActivity screen = open(Calendar.getInstance().get(Calendar.YEAR), Calendar.OCTOBER, 1, 12);
        List<String> shown = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("国庆节"));
        assertTrue(shown.toString(), shown.contains("国庆节：每年公历10月1日"));
        assertEquals(View.GONE, screen.findViewById(R.id.one_festival_detail_empty_layout).getVisibility());
    }

    @Test
    public void aSolarTermShowsItsPage() throws Exception
    {
        // Index 4 of this year's list must be the term named on the next line, so a change in
        // where the list starts shows up there first.
        FestivalSolarTermItem term = LunarCalendar.buildSolarTerms(Calendar.getInstance().get(Calendar.YEAR), 24).get(4);
        assertEquals("惊蛰", term.getName());
        Calendar date = term.getCalendar();
        // The year, month and date are taken from the term's own calendar, so the screen opens on
        // the term's exact day with the term's own id.
        FestivalDetailActivity screen = open(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), term.getId());
        List<String> shown = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("惊蛰"));
        // Only the opening of the description is fixed, so the match is by prefix.
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("惊蛰：二十四节气之一")));
        assertEquals(View.GONE, screen.findViewById(R.id.one_festival_detail_empty_layout).getVisibility());
    }

    @Test
    public void aDayWithoutFestivalShowsTheEmptyNotice() throws Exception
    {
        // Id -1 and a date expected to hold no festival must bring up the empty notice.
        FestivalDetailActivity screen = open(Calendar.getInstance().get(Calendar.YEAR), Calendar.JULY, 9, -1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.one_festival_detail_empty_layout).getVisibility());
    }
}
